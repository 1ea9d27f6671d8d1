/*
 * Starts the game on one full-screen canvas. The first startApp copies the canvas size into
 * Constants and ScreenInfo, loads images and saved state, and then starts the canvas loop with a
 * new GameScene. Each later startApp only resumes that scene. pauseApp and destroyApp pass the
 * life-cycle events to the scene and the canvas, and getInstance gives other code the running
 * MIDlet.
 */
package com.mg.smsgame.main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Constants;
import unnamed.DrawUtil;
import unnamed.GameImages;
import unnamed.GameScene;
import unnamed.HelpText;
import unnamed.RecordStoreUtil;
import unnamed.ScreenInfo;
import unnamed.SoundBank;
import unnamed.StageLoader;

/**
 * The game's MIDlet: one full-screen canvas (DrawUtil) whose loop runs the GameScene.
 */
public class MGMIDlet extends MIDlet
{
	private static MGMIDlet instance;

	private DrawUtil canvas;

	public MGMIDlet()
	{
		instance = this;
	}

	public static MGMIDlet getInstance()
	{
		return instance;
	}

	protected void startApp()
	{
		// A non-null canvas means startApp has already run once, so returning from a pause resumes
		// the existing scene instead of building a second one.
		if (canvas != null)
		{
			canvas.getScene().resume();
			return;
		}
		canvas = DrawUtil.getInstance();
		canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(canvas);

		Constants.screenWidth = canvas.getWidth();
		Constants.screenHeight = canvas.getHeight();
		ScreenInfo.startX = 0;
		ScreenInfo.startY = 0;
		ScreenInfo.screenWidth = canvas.getWidth();
		ScreenInfo.screenHeight = canvas.getHeight();
		ScreenInfo.originX = 0;
		ScreenInfo.originY = 0;

		GameImages.init();
		SoundBank.loadLives();
		boolean saved = RecordStoreUtil.hasRecord(SoundBank.storeName, 1001);
		// closeStore closes every open record store whose name starts with storeName, including
		// the one hasRecord just opened.
		RecordStoreUtil.closeStore(SoundBank.storeName);
		// The main stage is loaded only when isGameOver holds and record 1001 does not exist.
		if (SoundBank.isGameOver() && !saved)
		{
			StageLoader.loadMainStage();
		}
		canvas.setScene(new GameScene());
		canvas.start();
	}

	protected void pauseApp()
	{
		if (canvas != null)
		{
			canvas.getScene().pause();
		}
	}

	protected void destroyApp(boolean unconditional)
	{
		if (canvas != null)
		{
			canvas.stop();
		}
	}

	public void quit()
	{
		// destroyApp stops the canvas loop before notifyDestroyed tells the platform that the
		// MIDlet has ended.
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Shows the info text ("Tổng Đài") in an alert, then goes back to the game.
	 */
	public void showInfo()
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < HelpText.helpLines.length; i++)
		{
			// Every help line, the last one included, is followed by a newline.
			text.append(HelpText.helpLines[i]).append('\n');
		}
		Alert alert = new Alert("Tổng Đài", text.toString(), null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		// With a FOREVER timeout the alert stays until the user dismisses it, and then setCurrent
		// brings the canvas back.
		Display.getDisplay(this).setCurrent(alert, canvas);
	}
}
