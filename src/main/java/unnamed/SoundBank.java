package unnamed;

/**
 * The player's profile: the record store name, the lives (kept in record 999 of the store), the
 * stage flag and the reward items opened. The reset and clear methods reset it for a new game.
 */
public class SoundBank
{
	public static final int START_LIVES = 3;

	private static final int RECORD = 999;

	public static String mainStoreName = "dingo";

	public static String altStoreName = "altdingo";

	public static String storeName = mainStoreName;

	private static int lives = START_LIVES;

	private static int stage;

	private static int itemCount;

	/**
	 * The lives left, and one more from a stage clear (setStage(1)) to the next map's start: the HUD
	 * shows getLives() - 1 while the item dialog is open, which is then the next map's count.
	 */
	public static int getLives()
	{
		// After a stage clear stage is 1, so 2 lives left read as 3 until the next map's start
		// takes the mark off.
		return lives + stage;
	}

	/**
	 * Starts a session: a fresh stage or a respawn spends one life; the start of the map after a
	 * cleared stage (marked by setStage(1)) spends none and takes the mark off.
	 */
	public static void resetSession()
	{
		// Stage 1 marks a cleared stage: the next start is free and clears the mark.
		if (stage == 1)
		{
			stage = 0;
			return;
		}
		lives--;
		saveLives();
	}

	/**
	 * True when the next session would spend a life that is not left: the game is over.
	 */
	public static boolean isGameOver()
	{
		// With no lives left but a clear mark, the next map still starts.
		return lives <= 0 && stage != 1;
	}

	/**
	 * Reads the lives kept by an earlier run; a new profile starts with START_LIVES.
	 */
	public static void loadLives()
	{
		byte[] data = RecordStoreUtil.readRecord(storeName, RECORD);
		// Only the first byte is read. saveLives casts to byte, so counts outside -128..127 wrap.
		lives = data == null ? START_LIVES : data[0];
		// The store is closed after every read and write.
		RecordStoreUtil.closeStore(storeName);
	}

	private static void saveLives()
	{
		RecordStoreUtil.writeRecord(storeName, RECORD, new byte[] {(byte) lives});
		RecordStoreUtil.closeStore(storeName);
	}

	public static void setStage(int s)
	{
		stage = s;
	}

	public static int getItemCount()
	{
		return itemCount;
	}

	public static void addItem()
	{
		itemCount++;
	}

	public static void resetLives()
	{
		lives = START_LIVES;
		saveLives();
	}

	public static void clearStageMark()
	{
		stage = 0;
	}

	public static void resetItemCount()
	{
		itemCount = 0;
	}

	public static void saveResumeStage()
	{
		// Copies the stage mark for a later resume.
		Constants.resumeStage = stage;
	}
}
