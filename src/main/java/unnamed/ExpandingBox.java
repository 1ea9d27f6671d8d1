/*
 * Shrinks a box to 18x18 around a fixed center: start() clamps sizes to at least 18, centers the
 * box on the start rectangle and makes that center the target; update() halves each size gap,
 * snapping once under 10.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ExpandingBox extends AnimatedBox {

	private boolean resizing;

	public void start(int startX, int startY, int targetLeft, int targetTop, int w, int h) {
		if (h < 18) {
			h = 18;
		}
		if (w < 18) {
			w = 18;
		}
		centerX = startX + w / 2;
		centerY = startY + h / 2;
		targetX = targetLeft + w / 2;
		targetY = targetTop;
		targetWidth = 18;
		targetHeight = 18;
		width = w;
		height = h;
		targetX = centerX;
		targetY = centerY;
		resizing = true;
		done = false;
	}

	public void update() {
		if (!done) {
			int delta;
			if (resizing) {
				if (width != targetWidth) {
					delta = targetWidth - width;
					// Example, width 100: gaps -82, -41, -21, -11 give 59, 39, 29, 24 (division
					// truncates toward zero), then -6 snaps to 18.
					if (Math.abs(delta) < 10) {
						width += delta;
					} else {
						width += delta / 2;
					}
				}
				if (height != targetHeight) {
					delta = targetHeight - height;
					if (Math.abs(delta) < 10) {
						height += delta;
					} else {
						height += delta / 2;
					}
				}
				done = height == targetHeight && width == targetWidth;
			} else {
				delta = targetY - centerY;
				if (Math.abs(delta) < 2) {
					centerY += delta;
					done = true;
				} else {
					centerY += delta / 2;
				}
			}
		}
	}

	public void paint(Graphics g) {
		DrawUtil.drawBox(g, ScreenInfo.originX, ScreenInfo.originY, getLeft(), getTop(), getWidth(), getHeight());
	}
}
