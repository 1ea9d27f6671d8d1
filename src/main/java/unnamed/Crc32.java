/*
 * Computes the standard CRC-32 with reflected polynomial 0xEDB88320 through a precomputed
 * 256-entry table. The running value lives in one static field shared by all callers.
 */
package unnamed;

public class Crc32 {

	
	private static int[] table = buildTable() ;
	private static int crc = 0 ;
	
	
	private static int[] buildTable() {
		int[] table = new int[256] ;
		for (int i=0 ; i < 256 ; i++) {
			int c = i ;
			for (int j = 8 ; --j >= 0 ;) {
				if ((c & 1) != 0)
					c = 0xEDB88320 ^ (c>>>1) ;
				else
					c = c>>>1 ;
			}
			table[i] = c ;
		}
		return table ;
	}
	
	private static long getValue()
	{     
	    return crc & 0xffffffffL ;
	}
	
	public static void reset()
	{
	    crc = 0 ;
	}
	
	/**
	 * Continues from the stored value, so successive calls over consecutive chunks give the
	 * checksum of their concatenation; checksum resets first.
	 */
	public static long update(byte[] buf, int off, int len)
	{
	    int c = ~crc;
	    while (--len >= 0)
	        c = table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
	    crc = ~c ;
	    return getValue() ;
	}
	
	public static long checksum(byte[] buf)
	{
	    reset() ;
	    update(buf, 0, buf.length) ;
	    return getValue() ;
	}
}
