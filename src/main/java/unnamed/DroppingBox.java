/*
 * Drops an 18x18 box vertically onto a target rectangle, then grows it to the target size; start()
 * clamps sizes to at least 18 and pins centerX to the target center, so only centerY moves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DroppingBox extends AnimatedBox {

	private boolean landed;
	// true when the box's center lies below the requested top edge
	private boolean startsBelow;

	public void start(int startX, int startY, int targetLeft, int targetTop, int w, int h) {
		if (h < 18) {
			h = 18;
		}
		if (w < 18) {
			w = 18;
		}
		centerX = startX + w / 2;
		centerY = startY;
		targetX = targetLeft + w / 2;
		targetY = targetTop + h / 2;
		targetWidth = w;
		targetHeight = h;
		height = 18;
		width = 18;
		centerX = targetX;
		if (centerY > targetTop) {
			startsBelow = true;
		} else {
			startsBelow = false;
		}
		landed = false;
		done = false;
	}

	public void update() {
		if (done) return;
		int delta;
		if (landed) {
			centerY = targetY;
			if (height != targetHeight) {
				delta = targetHeight - height;
				if (Math.abs(delta) < 10) {
					height += delta;
				} else {
					height += delta / 2;
				}
			}
			if (width != targetWidth) {
				delta = targetWidth - width;
				if (Math.abs(delta) < 10) {
					width += delta;
				} else {
					width += delta / 2;
				}
			}
			done = height == targetHeight && width == targetWidth;
		} else {
			// The aim is 2 pixels past targetY. Example: centerY 0, targetY 50, aim 52 gives 26,
			// 39, 45, 48, 50, 51, then a gap of 1 snaps to 52 and sets landed; the next frame sets
			// centerY to 50.
			delta = startsBelow ? targetY - 2 : targetY + 2;
			delta -= centerY;
			if (Math.abs(delta) < 2) {
				centerY += delta;
				landed = true;
			} else {
				centerY += delta / 2;
			}
		}
	}

	public void paint(Graphics g) {
		DrawUtil.drawBox(g, ScreenInfo.originX, ScreenInfo.originY, getLeft(), getTop(), getWidth(), getHeight());
	}
}
