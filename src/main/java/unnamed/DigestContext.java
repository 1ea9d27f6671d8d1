/*
 * Holds a digest's running state: a 64-byte buffer, four state words and a count.
 */
package unnamed;

class DigestContext {
	
	byte[] buffer = new byte[64];
	int[] state;
	long count ;
	public DigestContext() {
		count = 0;
		state = new int[4];
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
	}

	/**
	 * Makes an independent copy of another context's arrays and count.
	 */
	public DigestContext(DigestContext o) {
		 this();
		int i;
		for(i = 0; i < buffer.length; i++)
			buffer[i] = o.buffer[i];
		for(i = 0; i < state.length; i++)
			state[i] = o.state[i];
		count = o.count ;
	}
}
