package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.mg.smsgame.billing.SmsBilling;
import com.mg.smsgame.main.MidletListener;

/**
 * The shop, shown as a dialog: it lists the four items that the game delivers through
 * handleCommand(item, 16). Buying (left soft key, SELECT or 5) asks the SMS billing service;
 * only a paid item is delivered. The right soft key closes the shop.
 */
public class InfoScreen extends Panel
{
	/**
	 * The index is the item number sent to billing and to handleCommand, so reordering changes
	 * what is bought.
	 */
	private static final String[] ITEMS = {"+10 quả bom", "Hồi đầy máu", "Súng rocket 60 giây", "Súng shotgun 60 giây"};

	public GameListener listener;

	private MidletListener midletListener;

	private MenuItem buyItem = new MenuItem(0, GameImages.buyIconPressed, GameImages.buyIcon);

	private MenuItem closeItem = new MenuItem(0, GameImages.cancelIconPressed, GameImages.cancelIcon);

	private int selected;

	private String message;

	public InfoScreen()
	{
		// Id 9 is what isModalOpen(9) looks for to find the shop.
		id = 9;
	}

	public void setGameListener(GameListener listener)
	{
		this.listener = listener;
	}

	public void setMidletListener(MidletListener midletListener)
	{
		this.midletListener = midletListener;
	}

	public void open()
	{
		// Each opening starts at the first item with no message.
		selected = 0;
		message = null;
	}

	public void handleKey(int key)
	{
		if (key == InputManager.UP || key == InputManager.KEY_2)
		{
			// Wraps around: from item 0, UP selects item 3, since (0 + 4 - 1) % 4 = 3.
			selected = (selected + ITEMS.length - 1) % ITEMS.length;
		} else if (key == InputManager.DOWN || key == InputManager.KEY_8)
		{
			selected = (selected + 1) % ITEMS.length;
		} else if (key == InputManager.SOFT_LEFT || key == InputManager.SELECT || key == InputManager.KEY_5)
		{
			buy(selected);
		} else
		{
			// Every other key goes to the Panel handler.
			super.handleKey(key);
		}
	}

	private void buy(int item)
	{
		// sending the billing SMS suspends the MIDlet, which the game must allow
		if (midletListener != null && !midletListener.canPause())
		{
			message = "Không thể mua lúc này.";
		} else if (SmsBilling.pay(item))
		{
			// Delivered only when pay returns true; listener must be set by then.
			listener.handleCommand(item, 16);
			message = "Đã mua: " + ITEMS[item];
		} else
		{
			message = "Chưa thanh toán, không nhận được vật phẩm.";
		}
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		int rowHeight = TextUtil.font.getHeight() + 4;
		TextUtil.font.drawText(g, "Cửa hàng", x + w / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < ITEMS.length; i++)
		{
			// Row 0 holds the title; with a 12-pixel font rowHeight is 16 and the first item is at
			// y + 24.
			int rowY = y + 8 + (i + 1) * rowHeight;
			if (i == selected)
			{
				g.setColor(0x3060C0);
				g.fillRect(x + 4, rowY, w - 8, rowHeight);
			}
			TextUtil.font.drawText(g, ITEMS[i], x + 8, rowY + 2, Graphics.TOP | Graphics.LEFT);
		}
		if (message != null)
		{
			Vector lines = TextUtil.font.wrap(message, w - 12);
			for (int i = 0; i < lines.size(); i++)
			{
				// Message lines start one row below the last item.
				TextUtil.font.drawText(g, (String) lines.elementAt(i), x + w / 2,
						y + 12 + (ITEMS.length + 1 + i) * rowHeight, Graphics.TOP | Graphics.HCENTER);
			}
		}
		// The buttons sit in the bottom corners, 48 by 28 like the canvas soft keys.
		buyItem.paint(g, x, y + h - 28, 48, 28);
		closeItem.paint(g, x + w - 48, y + h - 28, 48, 28);
	}
}
