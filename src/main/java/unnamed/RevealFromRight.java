/*
 * Reveals the source right to left in 14-pixel columns, each widening leftward from its right edge
 * as SliceReveal raises its progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RevealFromRight extends SliceReveal {

	public void layout() {
		sliceCount = width / 14 + 1;
		sliceProgress = new int[sliceCount];
	}

	public void render(Graphics g, Image source) {
		int sx = width;
		for (int i = 0; i < sliceCount; i++) {
			if (sliceProgress[i] <= 0) return;
			int w = sliceProgress[i];
			int dx = sx - w;
			if (i == sliceCount - 1) {
				// The last column can extend past the left edge. It is clipped at zero, or skipped
				// when none of it lies inside.
				if (dx + w <= 0) continue;
				if (dx < 0) {
					w = dx + w;
					dx = 0;
				}
			}
			Painter.drawRegion(g, source, dx, 0, w, height, x + dx, y, Graphics.LEFT | Graphics.TOP);
			sx -= 14;
		}
	}
}
