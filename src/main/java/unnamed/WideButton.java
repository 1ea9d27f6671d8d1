package unnamed;

/**
 * Fire of the final boss's beam; hurts the hero (type 40).
 */
public class WideButton extends ControlSprite
{
	public WideButton()
	{
		super(GameImages.getEffBeam(), 1, 7);
		setType(40);
	}
}
