/*
 * Base for screen transitions. It holds drawing bounds, which default to the ScreenInfo screen,
 * and a finished flag; subclasses advance their state in update, draw it in render and restart it
 * in reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TransitionEffect {

	protected int x = ScreenInfo.startX;
	protected int y = ScreenInfo.startY;
	protected int width = ScreenInfo.screenWidth;
	protected int height = ScreenInfo.screenHeight;
	protected boolean finished;

	public abstract void update();

	public abstract void render(Graphics g, Image source);

	public abstract void reset();

	public abstract void layout();

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Calls layout after the bounds are stored, so subclasses recompute their slice or stripe
	 * counts for the new size.
	 */
	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		layout();
	}
}
