package unnamed;

public class MathUtil
{
	/** Integer square root: the largest r with r * r <= n (0 for n <= 0). */
	public static int sqrt(int n)
	{
		int r = 0;
		int bit = 1 << 30;
		while (bit > n && bit != 0)
		{
			bit >>= 2;
		}
		while (bit != 0)
		{
			if (n >= r + bit)
			{
				n -= r + bit;
				r = (r >> 1) + bit;
			}
			else
			{
				r >>= 1;
			}
			bit >>= 2;
		}
		return r;
	}
}
