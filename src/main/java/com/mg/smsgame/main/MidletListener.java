package com.mg.smsgame.main;

/**
 * The game's side of the MIDlet's life cycle.
 */
public interface MidletListener
{
	boolean canPause();

	void onResume();

	void onHide();
}
