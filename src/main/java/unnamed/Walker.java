/*
 * Machine-gun bullet whose flight state is kept in originX and whose facing direction is kept in
 * originY. update() moves it once per tick according to that state. The straight state 101 uses
 * the inherited moves, and the angled states step by fixed amounts that GameWorld's trap limits
 * cut short. onStateChange keeps the image in step with the state and handles a hit or leaving the
 * screen. super.update() runs last on every tick.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Machine-gun bullet (type 7): 101 straight, 10 up, 12 up steep, 15 up shallow,
 * 16 down shallow, 13 down steep; 102 hit, 150 off-screen.
 */
public class Walker extends WalkingSprite
{
	public Walker()
	{
		super(GameImages.getMachineBullet1(), 1, 1);
		setBounds(new Rect(posX, posY, width, height));
		setSpeed(5);
		setDelay(1);
		setType(7);
	}

	/**
	 * Returns the bounds field after rewriting it in place from the current position and size, so
	 * a caller that keeps the Rect will see it change as the shot moves.
	 */
	public Rect getBounds()
	{
		bounds.x = posX;
		bounds.y = posY;
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}

	/**
	 * Any state without its own image, 101 included, gets the first bullet image.
	 */
	private static Image flightImage(int state)
	{
		Image image = null;

		switch (state)
		{
			case 10:
				image = GameImages.getMachineBullet2();
				break;
			case 12:
				image = GameImages.getMachineBullet3();
				break;
			case 13:
				image = GameImages.getMachineBullet4();
				break;
			case 15:
				image = GameImages.getMachineBullet5();
				break;
			case 16:
				image = GameImages.getMachineBullet6();
				break;
			default:
				image = GameImages.getMachineBullet1();
		}

		return image;
	}

	protected void onStateChange(int fromState, int fromDir, int toState, int toDir)
	{
		switch (toState)
		{
			case 10:
			case 12:
			case 13:
			case 15:
			case 16:
			case 101:
				setSheet(Walker.flightImage(toState), 1, 1);
				break;
			case 102:
				// A hit removes the shot at once, while 150 only hides it and leaves the removal
				// to update() once the animation ends.
				GameWorld.getInstance().spawnHitSpark(this);
				GameWorld.getInstance().removeShot(this);
				break;
			case 150:
				setVisible(false);
				break;
		}
	}

	// dx, dy: step forward (in the direction faced) and down; negative dy goes up
	private void fly(int dx, int dy)
	{
		// Each axis is cut separately by GameWorld's limit calls, so a shot blocked sideways can
		// still rise or fall. For example, fly(5, -5) facing left moves at most 5 px left and 5 px
		// up.
		GameWorld w = GameWorld.getInstance();

		// A facing other than LEFT or RIGHT gives no sideways step, only the vertical one.
		if (originY == LEFT)
			posX -= w.limitTrapLeftBy(this, dx);
		else if (originY == RIGHT)
			posX += w.limitTrapRightBy(this, dx);

		if (dy > 0)
			posY += w.limitTrapDownBy(this, dy);
		else if (dy < 0)
			posY -= w.limitTrapUpBy(this, -dy);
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
					case DOWN: moveDown(); break;
				}
				checkBounds();
				break;
			case 10:
				// Straight up by speed, which is 5 from the constructor, clamped by the ceiling
				// limit.
				posY -= GameWorld.getInstance().limitTrapUpBy(this, speed);
				checkBounds();
				break;
			case 12:
				fly(5, -5);
				checkBounds();
				break;
			case 15:
				fly(6, -3);
				checkBounds();
				break;
			case 16:
				fly(6, 3);
				checkBounds();
				break;
			case 13:
				fly(5, 5);
				checkBounds();
				break;
			case 150:
				// State 150 skips checkBounds and only waits for its animation to finish before
				// removing the shot.
				if (isAnimationDone())
				{
					GameWorld.getInstance().removeShot(this);
				}
				break;
		}
		super.update();
	}
}
