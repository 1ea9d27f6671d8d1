package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One-shot effect: plays its frames once, then removes itself from the level.
 * Direction 1/2 mirrors the drawing.
 */
public class ControlSprite extends TriggerSprite
{
	protected int damage = 1;

	public ControlSprite(Image image, int rows, int cols)
	{
		super(image, rows, cols);
		setBounds(new Rect(posX, posY, width, height));
		// It does not loop, so isAnimationDone can turn true; a looping effect would never be
		// removed.
		setLoop(false);
	}

	public Rect getBounds()
	{
		// Only the position is refreshed; width and height keep their values from construction.
		bounds.x = posX;
		bounds.y = posY;
		return bounds;
	}

	public int getDamage()
	{
		return damage;
	}

	public void update()
	{
		if (isAnimationDone())
		{
			GameWorld.getInstance().removeEffect(this);
		}
		super.update();
	}
}
