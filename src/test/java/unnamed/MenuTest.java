/*
 * Drives whole games through Play's canvas by pressing keys and counting ticks, and reads or
 * writes private state through reflection helpers. Those helpers climb the class chain and treat a
 * Class argument as a request for static fields. Some tests start the real MIDlet through
 * MicroEmulator's bridge, then stop the canvas's own thread so that only the test advances and
 * paints frames. Sound is checked with Proxy players that record each call. Paid state and the
 * sound toggles are static, so tearDown puts them back for the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.mg.smsgame.billing.SmsBilling;
import com.mg.smsgame.main.MGMIDlet;

/** The pause menu, dialogs, save and resume, shop, navigation and sound, driven through the canvas. */
public class MenuTest
{
	private static final int SOFT_LEFT = InputManager.SOFT_LEFT, SOFT_RIGHT = InputManager.SOFT_RIGHT,
			SELECT = InputManager.SELECT;

	private Play p;

	@After
	public void tearDown()
	{
		// Static settings outlast a test inside the same JVM, so each one is reset here.
		SmsBilling.setPaid(false);
		Constants.musicOn = true;
		Constants.soundOn = true;
	}

	/** The named field of o (or of the class o), found in its class or a super-class. */
	private static Field at(Object o, String name) throws Exception
	{
		// A Class argument means its static fields. When the name is missing from a class, the
		// loop moves on to the superclass.
		Class c = o instanceof Class ? (Class) o : o.getClass();
		while (true)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
			}
		}
	}

	private static Object field(Object o, String name) throws Exception
	{
		// A static field is read with a null receiver.
		return at(o, name).get(o instanceof Class ? null : o);
	}

	private static void set(Object o, String name, Object value) throws Exception
	{
		at(o, name).set(o instanceof Class ? null : o, value);
	}

	private GameScene scene()
	{
		return (GameScene) p.current();
	}

	private OptionMenu menu()
	{
		return (OptionMenu) scene().menu;
	}

	private void key(int k)
	{
		// Press, release, then one tick, so the scene handles the key before the test checks
		// anything.
		p.press(k);
		p.release(k);
		p.ticks(1);
	}

	/** Opens the pause menu if needed, moves down to the entry and picks it. */
	private void pick(int id)
	{
		if (!menu().isOpen())
		{
			key(SOFT_LEFT);
		}
		// The id must be an entry in the menu, since this loop ends only when that entry is
		// selected.
		while (menu().getSelectedId() != id)
		{
			key(InputManager.DOWN);
		}
		key(SELECT);
	}

	/** Whether a saved game (record 1001) is there. */
	private static boolean saved()
	{
		// Record 1001 holds the saved game, and the store is closed again after the check.
		boolean saved = RecordStoreUtil.hasRecord(SoundBank.storeName, 1001);
		RecordStoreUtil.closeStore(SoundBank.storeName);
		return saved;
	}

	private static boolean dialogOpen(int id)
	{
		return DrawUtil.getDialogs().isModalOpen(id);
	}

	/** Starts the MIDlet as the phone does, then drives its canvas tick by tick. */
	private MGMIDlet startMidlet() throws Exception
	{
		MGMIDlet m = new MGMIDlet();
		// startApp runs the MIDlet the way the phone would. The canvas loop is then stopped and
		// given 200 ms to end, so that only the test's ticks move the game.
		MIDletBridge.getMIDletAccess(m).startApp();
		p.canvas.stop();
		Thread.sleep(200);
		set(p.canvas, "currentDisplay", null); // the headless display cannot paint: the test draws instead
		return m;
	}

	/** Leaves no enemy and puts the hero at the map's right edge. */
	private void clearStage()
	{
		// With no enemies and the hero at the level's right edge, one tick ends the stage.
		p.world().enemies = new EntityList();
		Hero h = p.hero();
		h.setPosition(scene().player.levelWidth - h.getWidth(), h.getPosY());
		p.ticks(1);
	}

	/** A player that records the calls made to it; it fails to start when broken. */
	private static Player fakePlayer(final Vector calls, final boolean broken)
	{
		return (Player) Proxy.newProxyInstance(MenuTest.class.getClassLoader(), new Class[] {Player.class},
				new InvocationHandler()
				{
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
					{
						// Every call is recorded by name. A broken player throws MediaException on
						// start, methods that return long or int give 0, and all others return
						// null.
						calls.addElement(m.getName());
						if (broken && m.getName().equals("start"))
						{
							throw new MediaException("no sound device");
						}
						if (m.getReturnType() == long.class)
						{
							return Long.valueOf(0);
						}
						return m.getReturnType() == int.class ? (Object) Integer.valueOf(0) : null;
					}
				});
	}

	private static String last(Vector calls)
	{
		return calls.isEmpty() ? null : (String) calls.lastElement();
	}

	private int[] listSizes()
	{
		GameWorld w = p.world();
		// The nine entity lists whose sizes must survive a save and a resume.
		EntityList[] lists = {w.enemies, w.hostileBullets, w.fallingHazards, w.bombs, w.mines, w.pickups, w.coins, w.effects, w.powerUps};
		int[] sizes = new int[lists.length];
		for (int i = 0; i < lists.length; i++)
		{
			sizes[i] = lists[i].size();
		}
		return sizes;
	}

	@Test
	public void pauseMenuMovesPicksRelabelsAndCloses() throws Exception
	{
		p = new Play(0, 0);
		int x = p.hero().getPosX();
		key(SOFT_LEFT);
		assertTrue(menu().isOpen());
		assertTrue(scene().paused);
		p.hold(InputManager.RIGHT, 10);
		assertEquals(x, p.hero().getPosX());
		// Three DOWN presses reach the entry with id 4, the fourth in the list. Picking it turns
		// Constants.musicOn off and changes its label, and picking it again changes the label
		// back.
		key(InputManager.DOWN);
		key(InputManager.DOWN);
		key(InputManager.DOWN);
		assertEquals(4, menu().getSelectedId());
		key(SELECT);
		Object entry = ((Vector) field(menu(), "items")).elementAt(3);
		assertEquals("Bật nhạc nền", field(entry, "label"));
		assertFalse(Constants.musicOn);
		key(SELECT);
		assertEquals("Tắt nhạc nền", field(entry, "label"));
		key(InputManager.UP);
		assertEquals(3, menu().getSelectedId());
		// SOFT_RIGHT closes the menu and unpauses, so the hero moves again.
		key(SOFT_RIGHT);
		assertFalse(menu().isOpen());
		p.hold(InputManager.RIGHT, 10);
		assertTrue(p.hero().getPosX() > x);
	}

	@Test
	public void returnToMenuAsksThenSavesAndResumes() throws Exception
	{
		p = new Play(0, 0);
		GameScene first = scene();
		// SOFT_RIGHT opens dialog 1 and a second SOFT_RIGHT declines it; after that, pick(0) opens
		// it again and SOFT_LEFT confirms.
		key(SOFT_RIGHT);
		assertTrue(dialogOpen(1));
		key(SOFT_RIGHT);
		assertFalse(dialogOpen(1));
		p.hold(InputManager.RIGHT, 10);
		int x = p.hero().getPosX();
		pick(0);
		assertTrue(dialogOpen(1));
		key(SOFT_LEFT);
		p.ticks(1);
		// Confirming builds a new scene with the hero at the same x. Resuming uses up the save, so
		// record 1001 is gone.
		assertNotSame(first, scene());
		assertEquals(x, p.hero().getPosX());
		assertFalse(saved());
	}

	@Test
	public void saveAndExitAsksThenSavesAndQuits() throws Exception
	{
		p = new Play(0, 0);
		MGMIDlet m = startMidlet();
		p.ticks(40);
		pick(5);
		assertTrue(dialogOpen(1));
		// Declining keeps the MIDlet running, while confirming writes record 1001 and sets the
		// MIDlet's destroyed flag.
		key(SOFT_RIGHT);
		assertFalse(dialogOpen(1));
		assertFalse(((Boolean) field(m, "destroyed")).booleanValue());
		pick(5);
		key(SOFT_LEFT);
		assertTrue(saved());
		assertTrue(((Boolean) field(m, "destroyed")).booleanValue());
	}

	@Test
	public void nextStartResumesTheSavedGameAndItsLives() throws Exception
	{
		p = new Play(0, 0);
		// Moving and holding keys first makes the saved state differ from a fresh stage.
		p.hold(InputManager.RIGHT, 15);
		p.hold(InputManager.KEY_5, 4);
		p.hold(InputManager.KEY_POUND, 2);
		Hero h = p.hero();
		int x = h.getPosX(), y = h.getPosY(), bombs = h.maxHp, lives = SoundBank.getLives();
		int[] sizes = listSizes();
		scene().saveGame();
		// a restart: a fresh run holds the default lives until the MIDlet reads the profile
		set(SoundBank.class, "lives", Integer.valueOf(SoundBank.START_LIVES));
		startMidlet();
		h = p.hero();
		assertEquals(x, h.getPosX());
		assertEquals(y, h.getPosY());
		assertEquals(bombs, h.maxHp);
		// The entity list sizes must match those at save time, and the resumed game removes record
		// 1001.
		assertEquals(java.util.Arrays.toString(sizes), java.util.Arrays.toString(listSizes()));
		assertEquals(lives, SoundBank.getLives());
		assertFalse(saved());
		p.hold(InputManager.RIGHT, 10);
		assertTrue(p.hero().getPosX() > x);
		// a save that can't be read is dropped: the stage starts afresh and spends a life
		RecordStoreUtil.writeRecord(SoundBank.storeName, 1001, new byte[] {1, 2, 3});
		p.start();
		assertFalse(saved());
		assertEquals(lives - 1, SoundBank.getLives());
		assertTrue(p.world().enemies.size() > 0);
		assertSame(p.hero(), p.world().getPlayer());
	}

	@Test
	public void aStartWithNoLifeLeftAndNoSaveBeginsANewGame() throws Exception
	{
		p = new Play(0, 2);
		// Spends lives until none are left. The next start then begins a new game at area 0 with
		// START_LIVES minus the one life the first session spends.
		while (SoundBank.getLives() > 0)
		{
			SoundBank.resetSession();
		}
		startMidlet();
		assertEquals(0, WaveTracker.getWaveCount());
		assertEquals(SoundBank.START_LIVES - 1, SoundBank.getLives());
	}

	@Test
	public void shopDeliversOnlyPaidItems() throws Exception
	{
		p = new Play(0, 0);
		Hero h = p.hero();
		int bombs = h.maxHp;
		// The shop is dialog 9 and closes the pause menu. Unpaid, SOFT_LEFT delivers nothing and
		// sets the unpaid message; paid, SELECT adds 10 to maxHp. Later entries raise hp from 1 to
		// 3, then set state 3 with cooldown 1500, then state 1.
		pick(9);
		assertTrue(dialogOpen(9));
		assertFalse(menu().isOpen());
		key(SOFT_LEFT);
		assertEquals(bombs, h.maxHp);
		assertTrue(((String) field(scene().shopScreen, "message")).startsWith("Chưa thanh toán"));
		SmsBilling.setPaid(true);
		key(SELECT);
		assertEquals(bombs + 10, h.maxHp);
		h.hp = 1;
		key(InputManager.DOWN);
		key(InputManager.KEY_5);
		assertEquals(3, h.hp);
		key(InputManager.DOWN);
		key(SOFT_LEFT);
		assertEquals(3, h.getState());
		assertEquals(1500, h.cooldown);
		key(InputManager.DOWN);
		key(SOFT_LEFT);
		assertEquals(1, h.getState());
		key(SOFT_RIGHT);
		assertFalse(dialogOpen(9));
	}

	@Test
	public void rewardItemIsPaidOrDeclinedThenNextStage() throws Exception
	{
		p = new Play(0, 1);
		// Clearing area 1 and accepting the paid reward leads to area 2 with maxHp raised by 10.
		// Clearing area 3 and declining leads to area 4 with maxHp unchanged.
		clearStage();
		assertTrue(dialogOpen(1));
		SmsBilling.setPaid(true);
		int bombs = p.hero().maxHp;
		key(SOFT_LEFT);
		p.ticks(1);
		assertEquals(2, WaveTracker.getWaveCount());
		assertEquals(bombs + 10, p.hero().maxHp);
		SmsBilling.setPaid(false);
		p = new Play(0, 3);
		clearStage();
		bombs = p.hero().maxHp;
		key(SOFT_RIGHT);
		p.ticks(1);
		assertEquals(4, WaveTracker.getWaveCount());
		assertEquals(bombs, p.hero().maxHp);
	}

	@Test
	public void switchboardShowsTheHelpTextInAnAlert() throws Exception
	{
		p = new Play(0, 0);
		MGMIDlet m = startMidlet();
		pick(3);
		// pick(3) puts an Alert on the display, and its text starts with the first help line.
		Alert alert = (Alert) Display.getDisplay(m).getCurrent();
		assertTrue(alert.getString().startsWith(HelpText.helpLines[0]));
	}

	@Test
	public void gameOverAndEndingStartANewGameWithATransition() throws Exception
	{
		p = new Play(0, 2);
		GameScene first = scene();
		// A frame is painted first so the transition has a picture to start from.
		pixel(0, 0); // a frame drawn: the transition starts from it
		while (SoundBank.getLives() > 0)
		{
			SoundBank.resetSession();
		}
		p.hero().setVisible(false);
		// With no lives left and the hero hidden, the first tick keeps the scene. The second
		// switches to a new game at area 0 with START_LIVES - 1 lives, revealed from the right,
		// and the overlay is gone 40 ticks later.
		p.ticks(1);
		assertSame(first, scene());
		p.ticks(1);
		assertNotSame(first, scene());
		assertEquals(0, WaveTracker.getWaveCount());
		assertEquals(SoundBank.START_LIVES - 1, SoundBank.getLives());
		assertTrue(field(scene().overlay, "effect") instanceof RevealFromRight);
		p.ticks(40);
		assertNull(scene().overlay);
		p = new Play(5, 0);
		// Clearing world 5 area 0 wraps progress back to world 0 area 0.
		clearStage();
		p.ticks(1);
		assertEquals(0, WaveTracker.getWaveIndex());
		assertEquals(0, WaveTracker.getWaveCount());
	}

	/** The colour at (x, y) of the canvas as it draws now. */
	private int pixel(int x, int y)
	{
		// Paints the canvas into an offscreen image of the same size and reads one pixel, with
		// alpha masked off.
		Image img = Image.createImage(p.canvas.getWidth(), p.canvas.getHeight());
		p.canvas.paint(img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void dialogsDropOpenAndShrinkClosed() throws Exception
	{
		p = new Play(0, 0);
		// A point 12 px in and a quarter of the height plus 2 down. By these asserts it takes
		// colour 0x102040 only while the dialog is fully open, 15 ticks after opening. It keeps
		// that colour on the frame after the close key and loses it 15 ticks later.
		int x = 12, y = p.canvas.getHeight() / 4 + 2;
		key(SOFT_RIGHT);
		assertTrue(pixel(x, y) != 0x102040);
		p.ticks(15);
		assertEquals(0x102040, pixel(x, y));
		p.press(SOFT_RIGHT);
		p.release(SOFT_RIGHT);
		assertEquals(0x102040, pixel(x, y));
		p.ticks(15);
		assertTrue(pixel(x, y) != 0x102040);
	}

	@Test
	public void soundFollowsPauseDialogsAndToggles() throws Exception
	{
		p = new Play(0, 0);
		Vector music = new Vector(), bomb = new Vector();
		SoundManager sm = SoundManager.getInstance();
		set(sm, "music", fakePlayer(music, false));
		set(sm, "bombSound", fakePlayer(bomb, false));
		// Pausing and opening a dialog stop the music, while resuming and closing the dialog start
		// it again.
		scene().pause();
		assertEquals("stop", last(music));
		scene().resume();
		assertEquals("start", last(music));
		key(SOFT_RIGHT);
		assertEquals("stop", last(music));
		key(SOFT_RIGHT);
		assertEquals("start", last(music));
		// The first pick of entry 8 leaves the bomb silent through 60 ticks after KEY_POUND, and
		// the second pick makes it start.
		pick(8);
		key(SOFT_RIGHT);
		p.hold(InputManager.KEY_POUND, 2);
		p.ticks(60);
		assertFalse(bomb.contains("start"));
		pick(8);
		key(SOFT_RIGHT);
		p.hold(InputManager.KEY_POUND, 2);
		p.ticks(60);
		assertEquals("start", last(bomb));
		// Entry 4 turns music off, so it stops and a later resume does not start it.
		pick(4);
		assertEquals("stop", last(music));
		music.removeAllElements();
		scene().resume();
		assertFalse(music.contains("start"));
		Constants.musicOn = true;
		set(sm, "music", fakePlayer(music, true));
		// The broken player throws on start, and resume must still return quietly.
		scene().resume(); // no sound device: quiet
	}

	@Test
	public void phonePausesAndResumesTheMidlet() throws Exception
	{
		p = new Play(0, 0);
		startMidlet();
		p.ticks(40);
		Vector music = new Vector();
		set(SoundManager.getInstance(), "music", fakePlayer(music, false));
		int x = p.hero().getPosX();
		// The phone's pause stops the music and holds the game, and the next startApp restarts
		// both.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals("stop", last(music));
		p.hold(InputManager.RIGHT, 10);
		assertEquals(x, p.hero().getPosX());
		MIDletBridge.getMIDletAccess().startApp();
		assertEquals("start", last(music));
		p.hold(InputManager.RIGHT, 10);
		assertTrue(p.hero().getPosX() > x);
	}

	@Test
	public void imageScalerPicksNearestPixels()
	{
		int[] small = new int[4], big = new int[16];
		// Halving a 4x4 image keeps every second pixel in each axis, which gives indices 0, 2, 8
		// and 10. Doubling a 2x2 image repeats each pixel in a 2x2 block.
		ImageScaler.scalePixels(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, small, 4, 4, 2, 2);
		assertEquals("[0, 2, 8, 10]", java.util.Arrays.toString(small));
		ImageScaler.scalePixels(new int[] {1, 2, 3, 4}, big, 2, 2, 4, 4);
		assertEquals("[1, 1, 2, 2, 1, 1, 2, 2, 3, 3, 4, 4, 3, 3, 4, 4]", java.util.Arrays.toString(big));
	}

	@Test
	public void backgroundPaintsItsViewAtItsOffset()
	{
		Emu.init(240, 320);
		Image src = Image.createImage(20, 20);
		Graphics g = src.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 20, 20);
		Image dst = Image.createImage(60, 60);
		// The 10x10 view of the red source is painted at (30, 40), so x 30..39 and y 40..49 turn
		// red. Pixels just outside that area keep the new image's white.
		new Background(src, new Rect(5, 5, 10, 10), 30, 40).paint(dst.getGraphics());
		int[] rgb = new int[4];
		dst.getRGB(rgb, 0, 1, 30, 40, 1, 1);
		dst.getRGB(rgb, 1, 1, 39, 49, 1, 1);
		dst.getRGB(rgb, 2, 1, 29, 40, 1, 1);
		dst.getRGB(rgb, 3, 1, 40, 49, 1, 1);
		assertEquals("ff0000 ff0000 ffffff ffffff", Integer.toHexString(rgb[0] & 0xFFFFFF) + " " + Integer.toHexString(rgb[1] & 0xFFFFFF) + " "
				+ Integer.toHexString(rgb[2] & 0xFFFFFF) + " " + Integer.toHexString(rgb[3] & 0xFFFFFF));
	}

	@Test
	public void altStageResetsProgressAndSavesButKeepsLives() throws Exception
	{
		p = new Play(1, 2);
		// With a saved game in place and one session spent, the alternate stage resets world and
		// area to 0, removes the save and keeps the lives count.
		scene().saveGame();
		SoundBank.resetSession();
		int lives = SoundBank.getLives();
		StageLoader.loadAltStage();
		WaveTracker.loadState();
		assertEquals(0, WaveTracker.getWaveIndex() + WaveTracker.getWaveCount());
		assertFalse(saved());
		assertEquals(lives, SoundBank.getLives());
	}
}
