package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A UI element: a soft-key button, a menu or a dialog. Its id is the action a soft key sends,
 * or the id of a dialog.
 */
public abstract class Widget
{
	protected int id;

	protected boolean open;

	public boolean isOpen()
	{
		return open;
	}

	public void close()
	{
		open = false;
	}

	/**
	 * Draws the element inside the given rectangle.
	 */
	public abstract void paint(Graphics g, int x, int y, int w, int h);
}
