/*
 * Base for a box animated frame by frame: subclasses set center, size and targets in start() and
 * step them in update() until done; getLeft/getTop turn the center into a top-left corner with
 * truncating halves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class AnimatedBox {

	protected int centerX;
	protected int centerY;
	protected int targetX;
	protected int targetY;
	protected int width;
	protected int height;
	protected int targetWidth;
	protected int targetHeight;
	protected boolean done;

	public abstract void start(int x, int y, int targetLeft, int targetTop, int w, int h);

	public boolean isDone() {
		return done;
	}

	public void update() {
		if (done) return;
	}

	public void paint(Graphics g) {
	}

	public int getLeft() {
		return centerX - width / 2;
	}

	public int getTop() {
		return centerY - height / 2;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
