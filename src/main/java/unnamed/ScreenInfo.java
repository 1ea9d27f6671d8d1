package unnamed;

/**
 * The screen area used by the scene transitions and the dialog boxes. The MIDlet sets it from its
 * canvas: the whole screen, origin 0.
 */
public class ScreenInfo
{
	public static int startX;

	public static int startY;

	public static int screenWidth;

	public static int screenHeight;

	public static int originX;

	public static int originY;
}
