/*
 * Caches images by path, loading each one through ImageLoader; a null result is not stored, so the
 * load is tried again.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ObjectImageBank
{
	private Hashtable images = new Hashtable();

	public Image getImage(String path)
	{
		Image image = (Image) images.get(path);
		if (image == null)
		{
			image = ImageLoader.loadImage(path);
			if (image != null)
			{
				images.put(path, image);
			}
		}
		return image;
	}
}
