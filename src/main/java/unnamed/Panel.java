package unnamed;

/**
 * A widget that can be shown as a dialog and take keys while it is on top.
 */
public abstract class Panel extends Widget
{
	/**
	 * Handles a raw key code while this panel is the open dialog: the right soft key closes it.
	 */
	public void handleKey(int key)
	{
		if (key == InputManager.SOFT_RIGHT)
		{
			DrawUtil.getDialogs().dismissDialog();
		}
	}
}
