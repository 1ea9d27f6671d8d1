/*
 * Draws image regions with no transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Painter
{
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int dx, int dy, int anchor)
	{
		// A zero or negative width or height draws nothing and never reaches Graphics.drawRegion.
		if (w <= 0 || h <= 0)
		{
			return;
		}
		g.drawRegion(img, sx, sy, w, h, Sprite.TRANS_NONE, dx, dy, anchor);
	}

	public static void drawTile(Graphics g, Image img, int sx, int sy, int w, int h, int dx, int dy, int anchor)
	{
		// Behaves exactly like drawRegion.
		drawRegion(g, img, sx, sy, w, h, dx, dy, anchor);
	}
}
