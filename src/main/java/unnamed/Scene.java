package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen run by the canvas loop (DrawUtil): it is updated and painted once a tick and gets the
 * keys. Its soft keys are the items set by setLeftItem, setRightItem and setCentreItem (SELECT);
 * a pressed soft key sends its item's id to onMenuAction.
 */
public abstract class Scene implements GameListener
{
	boolean updateEnabled;

	boolean paintEnabled;

	boolean suspended;

	Overlay overlay;

	Widget leftItem;

	Panel rightItem;

	Panel centreItem;

	int phase;

	/**
	 * This and setPaintEnabled only store the switch.
	 */
	public void setUpdateEnabled(boolean enabled)
	{
		updateEnabled = enabled;
	}

	public void setPaintEnabled(boolean enabled)
	{
		paintEnabled = enabled;
	}

	/**
	 * The transition played into this scene; null = none.
	 */
	public void setOverlay(Overlay overlay)
	{
		this.overlay = overlay;
	}

	public void setLeftItem(Widget item)
	{
		leftItem = item;
	}

	public void setRightItem(Panel item)
	{
		rightItem = item;
	}

	public void setCentreItem(Panel item)
	{
		centreItem = item;
	}

	/**
	 * Makes the scene the one the canvas runs, shows and sends keys to.
	 */
	public void setScene(Scene scene)
	{
		// Switches to the given scene, which need not be this one.
		DrawUtil.getInstance().setScene(scene);
	}

	public void setPhase(int phase)
	{
		this.phase = phase;
	}

	public void pause()
	{
		// Here pause and resume only set the flag.
		suspended = true;
	}

	public void resume()
	{
		suspended = false;
	}

	public abstract void paint(Graphics g);

	public abstract void update();

	public abstract void onKey(int key);

	public abstract void onKeyReleased(int key);
}
