package unnamed;

/**
 * Holds the keys the player keeps pressed. Movement: the arrows, or the keypad 2/4/6/8 folded into
 * them. Fire: 5 (or SELECT when no soft key sits on it); jump: 0; bomb: # (or 9,
 * for a PC keyboard in the emulator, where # comes with Shift).
 */
public class InputManager
{
	/**
	 * Soft keys and arrows use negative codes; the digit keys use their character codes.
	 */
	public static final int SOFT_LEFT = -6;

	public static final int SOFT_RIGHT = -7;

	public static final int SELECT = -5;

	public static final int UP = -1;

	public static final int DOWN = -2;

	public static final int LEFT = -3;

	public static final int RIGHT = -4;

	public static final int KEY_0 = 48;

	public static final int KEY_2 = 50;

	public static final int KEY_4 = 52;

	public static final int KEY_5 = 53;

	public static final int KEY_6 = 54;

	public static final int KEY_8 = 56;

	public static final int KEY_9 = 57;

	public static final int KEY_POUND = 35;

	private static InputManager instance;

	private int heldKey;

	private boolean fire;

	private boolean jump;

	private boolean bomb;

	private boolean combatMode;

	public static InputManager getInstance()
	{
		if (instance == null)
		{
			instance = new InputManager();
		}
		return instance;
	}

	public void clearInput()
	{
		heldKey = 0;
		fire = false;
		jump = false;
		bomb = false;
		combatMode = false;
	}

	/**
	 * A key was pressed.
	 */
	public void pressKey(int rawKey)
	{
		setHeld(rawKey, true);
	}

	/**
	 * A key was released.
	 */
	public void releaseKey(int rawKey)
	{
		setHeld(rawKey, false);
	}

	private void setHeld(int rawKey, boolean down)
	{
		switch (rawKey)
		{
			case KEY_5:
			case SELECT:
				// Fire, jump and bomb are single flags: releasing either of their two keys clears
				// the flag, even if the other is still held.
				fire = down;
				break;
			case KEY_0:
				jump = down;
				break;
			case KEY_POUND:
			case KEY_9:
				bomb = down;
				break;
			default:
				// Keypad digits are folded first, so pressing 2 and releasing UP counts as the
				// same key.
				int key = fold(rawKey);
				if (down)
				{
					// Only one movement key is kept; the newest press wins.
					heldKey = key;
				} else if (heldKey == key)
				{
					// Releasing an older key keeps a newer one held; releasing the newest clears
					// it even if an older one is still down.
					heldKey = 0;
				}
		}
	}

	private static int fold(int rawKey)
	{
		switch (rawKey)
		{
			case KEY_2:
				return UP;
			case KEY_4:
				return LEFT;
			case KEY_6:
				return RIGHT;
			case KEY_8:
				return DOWN;
		}
		return rawKey;
	}

	/**
	 * 0 when no key is held, else 100 + the held key's code (arrows 96..99).
	 */
	public int getPressedKey()
	{
		if (heldKey == 0)
		{
			return 0;
		}
		// UP (-1) gives 99 and RIGHT (-4) gives 96; unfolded codes are shifted the same way.
		return 100 + heldKey;
	}

	public boolean isFirePressed()
	{
		return fire;
	}

	public boolean isJumpPressed()
	{
		return jump;
	}

	public boolean isBombPressed()
	{
		return bomb;
	}

	public void setCombatMode(boolean combatMode)
	{
		this.combatMode = combatMode;
	}
}
