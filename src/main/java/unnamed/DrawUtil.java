package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.mg.smsgame.billing.SmsBilling;

/**
 * The game canvas and its loop (one tick = 40 ms): it runs the current scene, draws it with its
 * soft keys, the open menu list and the dialogs, and routes the keys. It also switches scenes
 * (navigate, applied on the next tick) and is the dialog manager (getDialogs): while a dialog is
 * open the scene does not update and the keys go to the dialog.
 */
public class DrawUtil extends Canvas implements Runnable
{
	/**
	 * Milliseconds per tick; run sleeps only what is left, so a slow tick is followed at once by
	 * the next.
	 */
	public static final int TICK = 40;

	/** The shop item delivered when a reward item is opened (navigate id -100004). */
	private static final int REWARD_ITEM = 0;

	private static final int SOFT_KEY_WIDTH = 48;

	private static final int SOFT_KEY_HEIGHT = 28;

	private static DrawUtil instance;

	private Scene scene;

	private boolean navPending;

	private int navKind;

	private int navId;

	private Vector dialogs = new Vector();

	private boolean inputEnabled = true;

	private AnimatedBox openBox;

	private AnimatedBox closeBox;

	private Image frame;

	private volatile Thread thread;

	private int consumedKey;

	private MenuItem pressedItem;

	public static DrawUtil getInstance()
	{
		if (instance == null)
		{
			instance = new DrawUtil();
		}
		return instance;
	}

	/**
	 * The dialog manager is the canvas itself.
	 */
	public static DrawUtil getDialogs()
	{
		return getInstance();
	}

	public Scene getScene()
	{
		return scene;
	}

	public void setScene(Scene scene)
	{
		this.scene = scene;
	}

	/**
	 * Goes to another screen on the next tick. kind picks the transition. Ids: 0 (menu) and 1
	 * (next stage) start a GameScene, which resumes the saved game or the next stage; 7 (last map
	 * cleared), or game over (no life left to spend), first starts a new game; -100004 opens the
	 * reward item, if paid, and goes on like 1.
	 */
	public void navigate(int kind, int screenId)
	{
		// Only recorded here; a second call before the next tick replaces the first.
		navKind = kind;
		navId = screenId;
		navPending = true;
	}

	private void go(int kind, int id)
	{
		// The old screen is copied before the scene is swapped so the transition can draw it; on
		// the first navigation there is no frame and no transition.
		Image from = frame == null ? null : Image.createImage(frame);
		// Id 0 never starts a new game, even on game over.
		if (id == 7 || (id != 0 && SoundBank.isGameOver()))
		{
			StageLoader.loadMainStage();
		}
		// pay is called only for -100004; any other id skips billing.
		boolean paid = id == -100004 && SmsBilling.pay(REWARD_ITEM);
		Scene next = new GameScene();
		setScene(next);
		if (paid)
		{
			// The item goes to the new scene, so this must follow setScene.
			SoundBank.addItem();
			next.handleCommand(REWARD_ITEM, 16);
		}
		// An unknown kind gives null and no transition.
		TransitionEffect effect = createEffect(kind);
		if (effect != null && from != null)
		{
			next.setOverlay(new Overlay(effect, from));
		}
	}

	private static TransitionEffect createEffect(int kind)
	{
		switch (kind)
		{
			case 0:
				return new RevealFromLeft();
			case 1:
				return new RevealFromRight();
			case 2:
				return new RevealFromTop();
			case 3:
				return new RevealFromBottom();
			case 4:
				return new WipeHorizontal();
			case 5:
				return new WipeVertical();
		}
		return null;
	}

	public boolean isModalOpen(int id)
	{
		for (int i = 0; i < dialogs.size(); i++)
		{
			if (((Panel) dialogs.elementAt(i)).id == id)
			{
				return true;
			}
		}
		return false;
	}

	public void showDialog(Panel dialog)
	{
		// Dialogs form a stack: the newest is drawn on top and gets the keys. Opening one
		// re-enables input.
		dialogs.addElement(dialog);
		dialog.open = true;
		inputEnabled = true;
		openBox = new DroppingBox();
		// The box drops from y 0 to dialogY.
		openBox.start(dialogX(), 0, dialogX(), dialogY(), dialogWidth(), dialogHeight());
	}

	/**
	 * Closes the top dialog, if any.
	 */
	public void dismissDialog()
	{
		// With no dialog open this does nothing.
		if (dialogs.isEmpty())
		{
			return;
		}
		Panel dialog = (Panel) dialogs.lastElement();
		dialogs.removeElement(dialog);
		dialog.close();
		// Any unfinished opening animation is dropped; the closing box starts and ends at the same
		// place.
		openBox = null;
		closeBox = new ExpandingBox();
		closeBox.start(dialogX(), dialogY(), dialogX(), dialogY(), dialogWidth(), dialogHeight());
	}

	public void setInputEnabled(boolean enabled)
	{
		inputEnabled = enabled;
	}

	private int dialogX()
	{
		return 10;
	}

	private int dialogY()
	{
		// On a 320-pixel-high screen the box is at y 80 and 160 high; the width leaves 10 pixels
		// on each side.
		return getHeight() / 4;
	}

	private int dialogWidth()
	{
		return getWidth() - 20;
	}

	private int dialogHeight()
	{
		return getHeight() / 2;
	}

	/**
	 * Draws a dialog frame.
	 */
	public static void drawBox(Graphics g, int originX, int originY, int left, int top, int w, int h)
	{
		g.setColor(0x102040);
		g.fillRect(originX + left, originY + top, w, h);
		g.setColor(0xFFFFFF);
		// drawRect covers one pixel more than its width and height, hence w - 1 and h - 1.
		g.drawRect(originX + left, originY + top, w - 1, h - 1);
	}

	public void start()
	{
		thread = new Thread(this);
		thread.start();
	}

	public void stop()
	{
		// The loop in run sees the change and ends; start makes a new thread.
		thread = null;
	}

	public void run()
	{
		Thread me = Thread.currentThread();
		while (thread == me)
		{
			long begin = System.currentTimeMillis();
			tick();
			// A tick taking 15 ms sleeps 25 ms; one taking 50 ms does not sleep.
			long rest = TICK - (System.currentTimeMillis() - begin);
			if (rest > 0)
			{
				try
				{
					Thread.sleep(rest);
				} catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}

	/**
	 * One turn of the loop: a pending navigation, the box animations and the transition, the
	 * scene's update (not while a dialog is open), then a repaint.
	 */
	public void tick()
	{
		// Keys and paint take the same lock; repaint and serviceRepaints stay outside it, since
		// waiting for paint while holding it could block.
		synchronized (this)
		{
			if (navPending)
			{
				navPending = false;
				go(navKind, navId);
			}
			if (openBox != null)
			{
				openBox.update();
			}
			if (closeBox != null)
			{
				closeBox.update();
				if (closeBox.isDone())
				{
					closeBox = null;
				}
			}
			if (scene != null)
			{
				if (scene.overlay != null)
				{
					scene.overlay.update();
					if (scene.overlay.isFinished())
					{
						scene.setOverlay(null);
					}
				}
				// The scene is frozen while any dialog is open, or when its update is disabled or
				// suspended.
				if (dialogs.isEmpty() && scene.updateEnabled && !scene.suspended)
				{
					scene.update();
				}
			}
		}
		repaint();
		serviceRepaints();
	}

	public synchronized void keyPressed(int key)
	{
		if (!dialogs.isEmpty())
		{
			// The key is remembered so its release is swallowed too; it is swallowed even while
			// input is disabled.
			consumedKey = key;
			if (inputEnabled)
			{
				((Panel) dialogs.lastElement()).handleKey(key);
			}
			return;
		}
		if (scene == null)
		{
			return;
		}
		// Soft keys come first; SELECT reaches the scene only when no centre item is set.
		Widget item = getSoftKeyItem(key);
		if (item != null)
		{
			consumedKey = key;
			if (item instanceof OptionMenu)
			{
				((OptionMenu) item).toggle();
			}
			if (item instanceof MenuItem)
			{
				pressedItem = (MenuItem) item;
				pressedItem.pressed = true;
			}
			scene.onMenuAction(key, item.id);
			return;
		}
		scene.onKey(key);
	}

	public synchronized void keyReleased(int key)
	{
		// Only the release of the last swallowed key is absorbed, and it clears the pressed look.
		if (key == consumedKey)
		{
			consumedKey = 0;
			if (pressedItem != null)
			{
				pressedItem.pressed = false;
				pressedItem = null;
			}
			return;
		}
		if (scene != null)
		{
			scene.onKeyReleased(key);
		}
	}

	private Widget getSoftKeyItem(int key)
	{
		switch (key)
		{
			case InputManager.SOFT_LEFT:
				return scene.leftItem;
			case InputManager.SOFT_RIGHT:
				return scene.rightItem;
			case InputManager.SELECT:
				return scene.centreItem;
		}
		return null;
	}

	public synchronized void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		// The offscreen frame is rebuilt when the canvas size changes.
		if (frame == null || frame.getWidth() != w || frame.getHeight() != h)
		{
			frame = Image.createImage(w, h);
		}
		if (scene != null && scene.paintEnabled)
		{
			// The scene paints into the offscreen frame; with painting disabled the last frame is
			// shown again.
			scene.paint(frame.getGraphics());
		}
		g.setClip(0, 0, w, h);
		if (scene != null && scene.overlay != null)
		{
			scene.overlay.paint(g, frame);
		} else
		{
			g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		// The clip is reset because the overlay may have changed it.
		g.setClip(0, 0, w, h);
		// Soft keys and the menu list are hidden while any dialog is open.
		if (scene != null && dialogs.isEmpty())
		{
			int y = h - SOFT_KEY_HEIGHT;
			if (scene.leftItem != null)
			{
				scene.leftItem.paint(g, 0, y, SOFT_KEY_WIDTH, SOFT_KEY_HEIGHT);
			}
			if (scene.rightItem != null)
			{
				scene.rightItem.paint(g, w - SOFT_KEY_WIDTH, y, SOFT_KEY_WIDTH, SOFT_KEY_HEIGHT);
			}
			if (scene.centreItem != null)
			{
				scene.centreItem.paint(g, (w - SOFT_KEY_WIDTH) / 2, y, SOFT_KEY_WIDTH, SOFT_KEY_HEIGHT);
			}
			if (scene.leftItem instanceof OptionMenu && scene.leftItem.isOpen())
			{
				((OptionMenu) scene.leftItem).paintList(g, 2, y - 2, w / 2 + 20);
			}
		}
		for (int i = 0; i < dialogs.size(); i++)
		{
			// Only the top dialog is drawn by its opening box until that animation is done.
			if (i == dialogs.size() - 1 && openBox != null && !openBox.isDone())
			{
				openBox.paint(g);
			} else
			{
				drawBox(g, ScreenInfo.originX, ScreenInfo.originY, dialogX(), dialogY(), dialogWidth(), dialogHeight());
				((Panel) dialogs.elementAt(i)).paint(g, dialogX(), dialogY(), dialogWidth(), dialogHeight());
			}
		}
		if (closeBox != null)
		{
			closeBox.paint(g);
		}
	}
}
