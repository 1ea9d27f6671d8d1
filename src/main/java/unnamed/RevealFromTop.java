/*
 * Reveals the source top to bottom in 14-pixel bands, each growing downward from its upper edge as
 * SliceReveal raises its progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RevealFromTop extends SliceReveal {

	public void layout() {
		sliceCount = height / 14 + 1;
		sliceProgress = new int[sliceCount];
	}

	public void render(Graphics g, Image source) {
		int sy = 0;
		for (int i = 0; i < sliceCount; i++) {
			if (sliceProgress[i] <= 0) return;
			int h = sliceProgress[i];
			int dy = sy;
			if (i == sliceCount - 1) {
				if (sy >= height) continue;
				if (sy + h > height) {
					h = height - sy;
				}
			}
			// The same offsets are used for source and destination, so each band of the image
			// appears in place within the bounds.
			Painter.drawRegion(g, source, 0, sy, width, h, x, y + dy, Graphics.LEFT | Graphics.TOP);
			sy += 14;
		}
	}
}
