package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Ballistic motion: speeds and accelerations in tenths of a pixel per tick.
 */
public class Jumper
{
	private int vx;
	private int vy;
	private int ax;
	private int ay;
	private Sprite owner;

	public Jumper(int vx, int vy, int ax, int ay, Sprite owner)
	{
		this.owner = owner;
		reset(vx, vy, ax, ay);
	}

	public void reset(int vx, int vy, int ax, int ay)
	{
		this.vx = vx;
		this.vy = vy;
		this.ax = ax;
		this.ay = ay;
	}

	public void update()
	{
		// Speed changes before the move, so the first update already moves by v + a.
		vx += ax;
		vy += ay;

		// projectiles are carried along the arc; the hero moves itself
		if (owner instanceof TriggerSprite)
		{
			// Integer division truncates toward zero, so a speed of 15 moves 1 pixel and -15 moves
			// -1. The remainder never carries over to the next tick.
			owner.translate(vx / 10, vy / 10);
		}
	}

	public int getVelocityY()
	{
		return vy;
	}

	public void save(DataOutputStream dos) throws IOException
	{
		dos.writeInt(vx);
		dos.writeInt(vy);
		dos.writeInt(ax);
		dos.writeInt(ay);
	}

	public void load(DataInputStream dis) throws IOException
	{
		// Reads the four values in the order save writes them.
		vx = dis.readInt();
		vy = dis.readInt();
		ax = dis.readInt();
		ay = dis.readInt();
	}
}
