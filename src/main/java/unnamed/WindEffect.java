package unnamed;

/**
 * Rocket (type 6): 101 straight, 10 up, 12 up slanted; 102 bursts with a blast
 * that hurts enemies, 150 off-screen.
 */
public class WindEffect extends WalkingSprite
{
	public WindEffect()
	{
		super(GameImages.getRocketBullet(), 1, 1);
		setBounds(new Rect(posX, posY, width, height));
		setSpeed(5);
		setDelay(1);
		setType(6);
	}

	public Rect getBounds()
	{
		// The same Rect is refilled and returned on every call.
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
			case 101:
				setSheet(GameImages.getRocketBullet(), 1, 1);
				break;
			// Both upward states share the slanted image.
			case 10:
			case 12:
				setSheet(GameImages.getRocketBullet1(), 1, 1);
				break;
			case 102:
				// The flash is spawned from the rocket before it leaves the shot list.
				GameWorld.getInstance().spawnEdgeFlash(this);
				GameWorld.getInstance().removeShot(this);
				break;
			case 150:
				setVisible(false);
				break;
		}
	}

	public void update()
	{
		switch (originX)
		{
			case 101:
				switch (originY)
				{
					case LEFT: moveLeft(); break;
					case RIGHT: moveRight(); break;
				}
				checkBounds();
				break;
			case 10:
				posY -= GameWorld.getInstance().limitTrapUpBy(this, speed);
				checkBounds();
				break;
			case 12:
				switch (originY)
				{
					// Climbs 4 across and 4 up a tick. Facing neither LEFT nor RIGHT, it climbs
					// straight up.
					case LEFT: posX -= GameWorld.getInstance().limitTrapLeftBy(this, 4); break;
					case RIGHT: posX += GameWorld.getInstance().limitTrapRightBy(this, 4); break;
				}
				posY -= GameWorld.getInstance().limitTrapUpBy(this, 4);
				checkBounds();
				break;
			case 150:
				if (isAnimationDone())
				{
					GameWorld.getInstance().removeShot(this);
				}
				break;
		}
		super.update();
	}
}
