/*
 * Launches the MIDlet through the emulator's Headless entry on a 240x320 resizable device, waits
 * for a current displayable, then reaches the scene, hero and camera by reflection, because the
 * test knows the canvas only as a Canvas.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet headless as the README does, holds RIGHT and sees the hero walk and the camera follow. */
public class StartTest
{
	private static Object field(Object o, String name) throws Exception
	{
		// The loop climbs the superclass chain, so private fields declared on a parent class are
		// found too.
		Class c = o.getClass();
		while (true)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
			}
		}
	}

	@Test
	public void heroWalksRightOnKeyPress() throws Exception
	{
		Headless.main(new String[] {"com.mg.smsgame.main.MGMIDlet", "--resizableDevice", "240", "320"});
		MIDlet midlet = null;
		// This polls every 100 ms, up to ten seconds in all, until the bridge reports a MIDlet
		// whose display has a current screen.
		for (int i = 0; i < 100 && (midlet == null || Display.getDisplay(midlet).getCurrent() == null); i++)
		{
			Thread.sleep(100);
			midlet = MIDletBridge.getCurrentMIDlet();
		}
		Canvas canvas = (Canvas) Display.getDisplay(midlet).getCurrent();
		Thread.sleep(2000); // the intro board
		Object scene = canvas.getClass().getMethod("getScene").invoke(canvas);
		Object hero = field(scene, "mapView");
		Object camera = field(field(scene, "player"), "view");
		int heroX = ((Integer) field(hero, "posX")).intValue();
		int viewX = ((Integer) field(camera, "x")).intValue();
		canvas.getClass().getMethod("keyPressed", int.class).invoke(canvas, Integer.valueOf(Canvas.KEY_NUM6));
		// This also waits up to ten seconds, stopping early once the hero has moved more than 100
		// px right.
		for (int i = 0; i < 100 && ((Integer) field(hero, "posX")).intValue() <= heroX + 100; i++)
		{
			Thread.sleep(100);
		}
		assertTrue(((Integer) field(hero, "posX")).intValue() > heroX + 100);
		assertTrue(((Integer) field(camera, "x")).intValue() > viewX);
	}
}
