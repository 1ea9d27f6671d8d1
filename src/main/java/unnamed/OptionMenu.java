package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The soft-key menu button. Pressing it opens or closes its list of entries; up and down move
 * the selection.
 */
public class OptionMenu extends MenuItem
{
	private Vector items = new Vector();

	private int selected;

	public OptionMenu(int id, Image pressedIcon, Image icon)
	{
		super(id, pressedIcon, icon);
	}

	public void addItem(MenuItem item)
	{
		items.addElement(item);
	}

	public void toggle()
	{
		open = !open;
	}

	public void handleKey(int key)
	{
		int n = items.size();
		// Any other key leaves the selection where it is.
		if (key == InputManager.UP || key == InputManager.KEY_2)
		{
			// Adding n before subtracting keeps the result non-negative: from 0 with 3 entries it
			// gives 2. The list needs at least one entry, since % 0 throws ArithmeticException.
			selected = (selected + n - 1) % n;
		} else if (key == InputManager.DOWN || key == InputManager.KEY_8)
		{
			selected = (selected + 1) % n;
		}
	}

	public int getSelectedId()
	{
		// Needs a non-empty list: selected indexes into items.
		return ((MenuItem) items.elementAt(selected)).id;
	}

	/**
	 * The menu button has no label of its own: this relabels the selected entry.
	 */
	public void setLabel(String label)
	{
		((MenuItem) items.elementAt(selected)).setLabel(label);
	}

	/**
	 * Draws the open list, its bottom edge at the given y.
	 */
	public void paintList(Graphics g, int x, int bottom, int w)
	{
		int rowHeight = TextUtil.font.getHeight() + 4;
		// Four pixels of padding, 2 above and 2 below the rows: 3 entries with a 12 px font give
		// rows of 16 and a top 52 above bottom.
		int top = bottom - items.size() * rowHeight - 4;
		DrawUtil.drawBox(g, 0, 0, x, top, w, bottom - top);
		for (int i = 0; i < items.size(); i++)
		{
			int y = top + 2 + i * rowHeight;
			if (i == selected)
			{
				g.setColor(0x3060C0);
				g.fillRect(x + 2, y, w - 4, rowHeight);
			}
			((MenuItem) items.elementAt(i)).paint(g, x + 2, y, w - 4, rowHeight);
		}
	}
}
