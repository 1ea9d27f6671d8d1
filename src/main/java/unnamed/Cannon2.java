/*
 * A power-up dropped by an enemy, whose stage chooses both its picture and what it gives. Each
 * tick, update acts on originX before Sprite2's own update runs. At 2 it drops as far as GameWorld
 * allows, and at 3 it spawns a burst and leaves the power-up list. Save and load write the stage
 * after Sprite2's fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Power-up dropped by an enemy: 1 rocket, 2 bombs, 3 shotgun, 4 gold.
 * State 2 falls to the floor and waits, state 3 is collected.
 */
public class Cannon2 extends Sprite2
{
	private int stage = 4;

	public Cannon2()
	{
		// Starts with the gold picture, which matches the default stage 4.
		super(Cannon2.stageImage(4), 1, 1);
		setBounds(new Rect(posX, posY, width, height));
		setSpeed(5);
	}

	private static Image stageImage(int stage)
	{
		Image image = null;

		switch (stage)
		{
			case 1:
				image = GameImages.getViewRocket();
				break;
			case 2:
				image = GameImages.getViewBomb();
				break;
			case 3:
				image = GameImages.getShotgun();
				break;
			// Any stage other than 1 to 3, including 4, shows gold.
			default:
				image = GameImages.getMoney();
		}

		return image;
	}

	public int getStage()
	{
		return stage;
	}

	public void setStage(int stage)
	{
		this.stage = stage;
		setSheet(Cannon2.stageImage(stage), 1, 1);
	}

	public Rect getBounds()
	{
		// Refilled from the current position on every call, so the one shared Rect matches the
		// sprite.
		bounds.x = posX;
		bounds.y = posY;
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}

	protected void onStateChange(int fromState, int fromDir, int toState, int toDir)
	{
		switch (toState)
		{
			case 3:
				// collected: hide at once so it is applied only once
				setVisible(false);
				break;
		}
	}

	public void update()
	{
		switch (originX)
		{
			case 2:
				posY += GameWorld.getInstance().limitDownMove(this);
				break;
			case 3:
				GameWorld.getInstance().spawnCenterBurst(this);
				GameWorld.getInstance().unregisterPowerUp(this);
				break;
		}
		super.update();
	}

	public void save(DataOutputStream dos) throws IOException
	{
		super.save(dos);
		dos.writeInt(stage);
	}

	public void load(DataInputStream dis) throws IOException
	{
		super.load(dis);
		// Uses setStage rather than a plain assignment, so the loaded stage also gets its picture.
		setStage(dis.readInt());
	}
}
