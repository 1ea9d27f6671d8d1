package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A yes/no dialog: the left soft key sends the yes item's id, the right one the no item's id, to
 * the listener's onMenuAction. The dialog closes itself first. Its id is its type (1 = yes/no).
 */
public class MessageDialog extends Panel
{
	private MenuItem yes;

	private MenuItem no;

	private String text;

	private String title;

	private GameListener listener;

	public MessageDialog(MenuItem yes, MenuItem no, String text, int type, String title)
	{
		this.yes = yes;
		this.no = no;
		this.text = text;
		this.id = type;
		this.title = title;
	}

	public void setListener(GameListener listener)
	{
		this.listener = listener;
	}

	public void handleKey(int key)
	{
		if (key == InputManager.SOFT_LEFT)
		{
			fire(yes);
		} else if (key == InputManager.SOFT_RIGHT)
		{
			fire(no);
		}
	}

	private void fire(MenuItem item)
	{
		DrawUtil.getDialogs().dismissDialog();
		if (listener != null)
		{
			listener.onMenuAction(id, item.id);
		}
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		int lineHeight = TextUtil.font.getHeight() + 2;
		TextUtil.font.drawText(g, title, x + w / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
		Vector lines = TextUtil.font.wrap(text, w - 12);
		for (int i = 0; i < lines.size(); i++)
		{
			TextUtil.font.drawText(g, (String) lines.elementAt(i), x + 6, y + 8 + (i + 1) * lineHeight,
					Graphics.TOP | Graphics.LEFT);
		}
		yes.paint(g, x, y + h - 28, 48, 28);
		no.paint(g, x + w - 48, y + h - 28, 48, 28);
	}
}
