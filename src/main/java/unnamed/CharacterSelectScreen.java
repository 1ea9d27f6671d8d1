package unnamed;

/**
 * The hero chosen by the player (0 = Dingo, 1 = Lili), kept in record 100 of the profile's
 * store; Dingo when nothing was chosen.
 */
public class CharacterSelectScreen
{
	private static final int RECORD = 100;

	private static int selectedIndex;

	public static void loadSelection()
	{
		byte[] data = RecordStoreUtil.readRecord(SoundBank.storeName, RECORD);
		selectedIndex = data == null ? 0 : data[0];
		RecordStoreUtil.closeStore(SoundBank.storeName);
	}

	public static int getSelectedIndex()
	{
		return selectedIndex;
	}
}
