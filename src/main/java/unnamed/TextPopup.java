package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Grenade lobbed by an enemy (types 10, 23, 35 after its owner): flies in an arc
 * (state 103) and bursts when it hits a wall, the ground or the hero (102).
 */
public class TextPopup extends WalkingSprite
{
	Jumper motion;
	private final static byte[] seqIdle = { 0 };
	private final static byte[] seqFire = { 0, 1 };

	public TextPopup(Actor owner)
	{
		super(GameImages.getBullet2(), 1, 2);
		setBounds(new Rect(posX, posY, width, height));
		setDelay(1);
		setSpeed(5);

		// the type follows the owner: SpikeEnemy 16, Vehicle 22, StageScene 34
		switch (owner.getType())
		{
			case 16:
				setZOrder(10);
				break;
			case 22:
				setZOrder(23);
				break;
			case 34:
				setZOrder(35);
				break;
		}

		switch (owner.getOriginY())
		{
			case 1:
				setOriginY(1);
				motion = new Jumper(-30, -70, 0, 5, this);
				break;
			case 2:
				setOriginY(2);
				motion = new Jumper(30, -70, 0, 5, this);
				break;
		}
	}

	public Rect getBounds()
	{
		bounds.x = posX;
		bounds.y = posY;
		return bounds;
	}

	protected void setBounds(int fromState, int fromDir, int toState, int dir)
	{
		switch (toState)
		{
			case 102:
				GameWorld.getInstance().spawnBelowEntity(this, 15);
				GameWorld.getInstance().registerTrap(this);
				break;
			case 103:
				setFrameSequence(seqFire);
				break;
			case 150:
				setVisible(false);
				setFrameSequence(seqIdle);
				break;
		}
	}

	public void update()
	{
		switch (originX)
		{
			case 103:
				motion.update();
				if ((originY == 1 && !GameWorld.getInstance().canMoveLeft(this, 5))
					|| (originY == 2 && !GameWorld.getInstance().canMoveRight(this, 5)))
					setOriginX(102);
				if (motion.getVelocity() >= 0 && !GameWorld.getInstance().canMoveDown(this, 10))
				{
					posY += GameWorld.getInstance().limitVerticalMove(this);
					setOriginX(102);
				}
				checkBounds();
				break;
			case 150:
				if (isAnimationDone())
					GameWorld.getInstance().registerTrap(this);
				break;
		}
		super.update();
	}

	public void save(DataOutputStream dos) throws IOException
	{
		super.save(dos);
		if (motion != null)
			motion.save(dos);
	}

	public void load(DataInputStream dis) throws IOException
	{
		super.load(dis);
		if (motion != null)
			motion.load(dis);
	}
}
