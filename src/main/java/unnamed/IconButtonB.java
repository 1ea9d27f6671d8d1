package unnamed;

/**
 * Explosion spark of a burst or hit (type 3).
 */
public class IconButtonB extends ControlSprite
{
	public IconButtonB()
	{
		// Five frames in one row, played once; then ControlSprite removes it.
		super(GameImages.getEffEx(), 1, 5);
		setType(3);
	}
}
