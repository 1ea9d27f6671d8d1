/*
 * Reveals the source from the bottom up in 14-pixel bands, each growing upward from its band's
 * lower edge as SliceReveal raises its progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RevealFromBottom extends SliceReveal {

	public void layout() {
		sliceCount = height / 14 + 1;
		sliceProgress = new int[sliceCount];
	}

	public void render(Graphics g, Image source) {
		int sy = height;
		for (int i = 0; i < sliceCount; i++) {
			// Slices start in order, so an unstarted slice means no later slice has started
			// either.
			if (sliceProgress[i] <= 0) return;
			int dy = sy - sliceProgress[i];
			int h = sliceProgress[i];
			if (i == sliceCount - 1) {
				// Only the topmost band can reach above the top. It is clipped at row zero, or
				// skipped if it lies wholly outside.
				if (dy + h <= 0) continue;
				if (dy < 0) {
					h = dy + h;
					dy = 0;
				}
			}
			Painter.drawRegion(g, source, 0, dy, width, h, x, y + dy, Graphics.LEFT | Graphics.TOP);
			sy -= 14;
		}
	}
}
