package unnamed;

/**
 * Game-wide settings. The MIDlet sets the screen size from its canvas before the first scene.
 */
public class Constants
{
	public static int screenWidth;

	public static int screenHeight;

	public static boolean keepScreenOn;

	public static boolean fullScreen;

	public static boolean musicOn = true;

	public static boolean soundOn = true;

	public static int resumeStage;
}
