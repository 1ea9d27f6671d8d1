/*
 * Walks the PNG chunks that follow the 8-byte signature, each laid out as length, type, data and
 * CRC. The input array is changed in place, and the same array is returned, or null for null
 * input.
 */
package unnamed;

// Shifts the palette (PLTE chunk) of a PNG by delta and rewrites that chunk's CRC
public class ByteTransform
{
	public static byte[] transform(byte[] data, int delta)
	{
		if (data == null)
		{
			return null;
		}
		int pos = 8;
		while (pos + 12 <= data.length)
		{
			int len = ByteUtil.bytesToInt(data, pos);
			// A negative length or a chunk running past the array stops the walk and leaves the
			// data unchanged.
			if (len < 0 || pos + 12 + len > data.length)
			{
				break;
			}
			if (data[pos + 4] == 'P' && data[pos + 5] == 'L' && data[pos + 6] == 'T' && data[pos + 7] == 'E')
			{
				for (int i = pos + 8; i < pos + 8 + len; i++)
				{
					// Byte addition wraps, so 250 plus 10 stores 4.
					data[i] = (byte)(data[i] + delta);
				}
				Crc32.reset();
				// The CRC covers the 4 type bytes plus the len data bytes, starting at the type.
				int crc = (int) Crc32.update(data, pos + 4, len + 4);
				byte[] b = ByteUtil.intToBytes(crc);
				System.arraycopy(b, 0, data, pos + 8 + len, 4);
				// Only the first PLTE chunk is changed.
				break;
			}
			pos += 12 + len;
		}
		return data;
	}
}
