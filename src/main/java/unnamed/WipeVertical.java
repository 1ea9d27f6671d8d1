/*
 * Wipes the source in 10-pixel rows. Even rows are revealed leftward from the right edge and odd
 * ones rightward from the left, by wiped columns each.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WipeVertical extends StepWipe {

	public void layout() {
		stepCount = height / 10 + 1;
		maxWipe = width;
	}

	public void render(Graphics g, Image source) {
		int sy = 0;
		for (int i = 0; i < stepCount; i++) {
			int h = 10;
			// The last row is clipped to the bottom edge. With height 320 there are 33 rows and
			// the last gets zero height.
			if (h + sy > height) {
				h = height - sy;
			}
			if (i % 2 == 0) {
				Painter.drawRegion(g, source, width - wiped, sy, wiped, h, x + width - wiped, y + sy, Graphics.LEFT | Graphics.TOP);
			} else {
				Painter.drawRegion(g, source, 0, sy, wiped, h, x, y + sy, Graphics.LEFT | Graphics.TOP);
			}
			sy += h;
		}
	}
}
