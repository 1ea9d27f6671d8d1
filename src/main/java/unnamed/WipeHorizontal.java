/*
 * Wipes the source in 10-pixel columns. Even columns are revealed upward from the bottom and odd
 * ones downward from the top, by wiped rows each.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WipeHorizontal extends StepWipe {

	public void layout() {
		stepCount = width / 10 + 1;
		maxWipe = height;
	}

	public void render(Graphics g, Image source) {
		int sx = 0;
		for (int i = 0; i < stepCount; i++) {
			int w = 10;
			// The last column is clipped to the right edge. With width 240 there are 25 columns
			// and the last gets zero width.
			if (w + sx > width) {
				w = width - sx;
			}
			if (i % 2 == 0) {
				Painter.drawRegion(g, source, sx, height - wiped, w, wiped, x + sx, y + height - wiped, Graphics.LEFT | Graphics.TOP);
			} else {
				Painter.drawRegion(g, source, sx, 0, w, wiped, x + sx, y, Graphics.LEFT | Graphics.TOP);
			}
			sx += w;
		}
	}
}
