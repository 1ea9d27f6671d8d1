package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A soft-key button (id and icon; the recoloured icon shows while it is pressed) or an entry
 * of an OptionMenu list (label and id).
 */
public class MenuItem extends Panel
{
	private String label;

	private Image icon;

	private Image pressedIcon;

	boolean pressed;

	public MenuItem(int id, Image pressedIcon, Image icon)
	{
		this.id = id;
		this.pressedIcon = pressedIcon;
		this.icon = icon;
	}

	public MenuItem(String label, int id)
	{
		this.label = label;
		this.id = id;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		// A labelled entry draws its text only, never an icon.
		if (label != null)
		{
			// Centres the text in the row: a row of 20 with a 12 px font puts its top at y + 4.
			TextUtil.font.drawText(g, label, x + 4, y + (h - TextUtil.font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			return;
		}
		// The recoloured icon shows only when one was given; otherwise the plain icon stays while
		// pressed or open.
		Image img = (pressed || isOpen()) && pressedIcon != null ? pressedIcon : icon;
		if (img != null)
		{
			g.drawImage(img, x + w / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
