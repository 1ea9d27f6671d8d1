package unnamed;

/**
 * The player's progress: the world (0..5: natural, forest, road, tunnel, map, final) and the
 * area in it (0..5), kept in record 998 of the profile's store.
 */
public class WaveTracker
{
	private static final int RECORD = 998;

	private static final int AREAS = 6;

	private static int world;

	private static int area;

	public static void loadState()
	{
		byte[] data = RecordStoreUtil.readRecord(SoundBank.storeName, RECORD);
		if (data == null)
		{
			reset();
		} else
		{
			world = data[0];
			area = data[1];
		}
		RecordStoreUtil.closeStore(SoundBank.storeName);
	}

	public static void saveState()
	{
		RecordStoreUtil.writeRecord(SoundBank.storeName, RECORD, new byte[] {(byte) world, (byte) area});
		RecordStoreUtil.closeStore(SoundBank.storeName);
	}

	public static void reset()
	{
		world = 0;
		area = 0;
	}

	public static int getWaveIndex()
	{
		return world;
	}

	public static int getWaveCount()
	{
		return area;
	}

	/**
	 * Moves on by n areas; after the last area of a world comes the first of the next.
	 */
	public static void addProgress(int n)
	{
		area += n;
		while (area >= AREAS)
		{
			area -= AREAS;
			world++;
		}
	}
}
