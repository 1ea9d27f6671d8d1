/*
 * Keeps calling read because a single read may return fewer bytes than asked for.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil
{
	// fills buf from off to its end
	public static void readFully(InputStream is, byte[] buf, int off) throws IOException
	{
		while (off < buf.length)
		{
			int n = is.read(buf, off, buf.length - off);
			if (n < 0)
			{
				// A stream that ends before buf is full raises EOFException, leaving buf partly
				// filled.
				throw new EOFException();
			}
			off += n;
		}
	}
}
