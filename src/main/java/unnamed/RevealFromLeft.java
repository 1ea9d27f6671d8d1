/*
 * Reveals the source left to right in 14-pixel columns, each widening rightward from its left edge
 * as SliceReveal raises its progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RevealFromLeft extends SliceReveal {

	public void layout() {
		sliceCount = width / 14 + 1;
		sliceProgress = new int[sliceCount];
	}

	public void render(Graphics g, Image source) {
		int sx = 0;
		for (int i = 0; i < sliceCount; i++) {
			if (sliceProgress[i] <= 0) return;
			int w = sliceProgress[i];
			if (i == sliceCount - 1) {
				// With width 98 there are 8 columns and the last starts at 98, so it is skipped.
				// Otherwise an overrunning last column is clipped to the right edge.
				if (sx >= width) continue;
				if (sx + w > width) {
					w = width - sx;
				}
			}
			Painter.drawRegion(g, source, sx, 0, w, height, x + sx, y, Graphics.LEFT | Graphics.TOP);
			sx += 14;
		}
	}
}
