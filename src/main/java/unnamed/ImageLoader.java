/*
 * Loads images and raw bytes from classpath resources in one of two forms, chosen by the static
 * usePng flag. The forms are plain .png files, or files with the compressedExt suffix whose first
 * four bytes give the total length. For the second form the length header is replaced by the four
 * pngSignature bytes before the buffer goes to Image.createImage. Failures are printed and
 * returned as null rather than thrown.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ImageLoader {

	/**
	 * Chooses the form used by loadImage and loadBytes; false selects the compressedExt format.
	 */
	public static boolean usePng = false;
	
	public static String compressedExt   = ".mg";
	
	private static byte pngSignature[] = {(byte)-119, 80, 78, 71};

	private static Image decodeCompressedImage(String path) {

		
	  Image image = null;
	  // The suffix is appended here, so callers pass the path without an extension.
	  path = path + compressedExt;	  
		try { 
			InputStream is = ImageLoader.class.getResourceAsStream(path);

			byte sizeBytes[] = new byte[pngSignature.length];
			is.read(sizeBytes, 0, sizeBytes.length);						
			
			// The header gives the full buffer length, including its own four slots; a header
			// value of 500 gives a 500-byte array, with stream data read in from index 4 on.
			int size = ByteUtil.bytesToInt(sizeBytes);
			byte bytes[] = new byte[size];
						
			StreamUtil.readFully(is,bytes, pngSignature.length);
			
			is.close();
			is = null;
						
			// The first four slots are left unfilled by the read, so the signature is written into
			// them afterwards.
			for (int i=0 ; i<pngSignature.length ; i++)
				bytes[i] = pngSignature[i];

			image = ImageLoader.createImage(bytes, 0, size);
			
			
		} catch (Exception ex) {
		  // Any exception, including one caused by a missing resource, ends with a null result.
		  System.out.println("[ERROR] Create image: " + path);
			ex.printStackTrace();
			
			image = null;
		}		
		
		return (image);		
	}

	private static Image loadPngImage(String path) {		
		Image image = null;
		path = path + ".png";
		try {			
			image = Image.createImage(path);
		} catch (Throwable t) {
		  System.out.println("[ERROR] Create image: " + path);
			t.printStackTrace();
			image = null;
		}	
		return (image);		
	}

	public static byte[] loadBytes(String path) {
		return (usePng == true ? loadPngBytes(path): loadCompressedBytes(path));
	}

	
	public static byte[] loadPngBytes(String path) {
		path = path + ".png";
		return (readBytes(path, false));		
	}

	
	public static byte[] loadCompressedBytes(String path) {
		path = path + compressedExt;		
		return (readBytes(path, true));		
	}

	
	/**
	 * hasSizeHeader selects the compressed layout, with the size taken from the first four bytes
	 * and the signature written into slots 0 to 3; without it the buffer is sized by
	 * is.available().
	 */
	public static byte[] readBytes(String path, boolean hasSizeHeader) {
		byte[] bytes = null;
		
		int offset = 0;
		try {						
			
			InputStream is = ImageLoader.class.getResourceAsStream(path);
			if (hasSizeHeader) {
				byte sizeBytes[] = new byte[pngSignature.length];
				is.read(sizeBytes, 0, sizeBytes.length);	
				
				bytes = new byte[ByteUtil.bytesToInt(sizeBytes)];
				
				for (int i=0 ; i<pngSignature.length ; i++)
					bytes[i] = pngSignature[i];
				
				offset = 4;
			}					
			else bytes = new byte[is.available()];
								
			StreamUtil.readFully(is,bytes, offset);			
			is.close();
			is = null;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			bytes = null;
		}		
		
		return bytes;
	}
	
	public static Image createImage(byte[] bytes) {
		if (bytes == null) return null;
		return ImageLoader.createImage(bytes, 0, bytes.length);
	}
	
	public static Image createImage(byte[] b, int offset, int length) {
		// Null input and any decode error both give null.
		if (b == null) return null;
		try {
			return Image.createImage(b, offset, length);
		} catch (Throwable t) {
			t.printStackTrace();
			return (null);
		}
	}
	
	public static Image loadCompressedImage(String path) {
		return (decodeCompressedImage(path));
	}
	
	public static Image loadImage(String path) {
		return usePng ? loadPngImage(path) : decodeCompressedImage(path);
	}
}
