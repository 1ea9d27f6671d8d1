package unnamed;

/**
 * Shotgun blast (type 41): stays at the muzzle, fans out five pellets at its first
 * frame (state 101 forward, 10 upward), hurts what it covers once, then goes.
 */
public class ChoiceIcon extends WalkingSprite
{
	public ChoiceIcon()
	{
		super(GameImages.getEffShot(), 1, 4);
		setBounds(new Rect(posX, posY, width, height));
		// It does not loop, so isAnimationDone eventually turns true and ends the blast.
		setLoop(false);
		setDelay(1);
		setType(41);
	}

	public Rect getBounds()
	{
		bounds.x = posX;
		bounds.y = posY;
		return bounds;
	}

	public void update()
	{
		// Pellets are spawned while isAtOrigin holds; both checks run before super.update advances
		// the frame.
		if (isAtOrigin())
		{
			GameWorld.getInstance().spawnShotgunPellets(this);
		}
		if (isAnimationDone())
		{
			GameWorld.getInstance().removeShot(this);
		}
		super.update();
	}
}
