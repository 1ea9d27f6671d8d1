package unnamed;

/**
 * Blast of the hero's bomb; hurts the enemies it covers (pickups list).
 */
public class IconButtonA extends ControlSprite
{
	public IconButtonA()
	{
		super(GameImages.getEffRocket(), 1, 5);
		damage = 5;
	}
}
