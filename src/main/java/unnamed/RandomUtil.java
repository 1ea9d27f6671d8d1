package unnamed;

import java.util.Random;

public class RandomUtil
{
	private static Random random = new Random();

	/** A random number in [lo, hi], both ends included. */
	public static int nextInt(int lo, int hi)
	{
		return lo + random.nextInt(hi - lo + 1);
	}

	/** A random number in [0, n). */
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}
}
