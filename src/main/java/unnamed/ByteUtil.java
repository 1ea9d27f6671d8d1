/*
 * Converts between an int and four big-endian bytes; for example, 0x01020304 becomes {1, 2, 3, 4}.
 */
package unnamed;

public class ByteUtil
{
	public static int bytesToInt(byte[] b)
	{
		return bytesToInt(b, 0);
	}

	public static int bytesToInt(byte[] b, int off)
	{
		// Masking with 0xFF keeps negative bytes from sign-extending into the higher bits.
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	public static byte[] intToBytes(int v)
	{
		return new byte[] { (byte)(v >> 24), (byte)(v >> 16), (byte)(v >> 8), (byte)v };
	}
}
