/*
 * Checks rules that the menus rely on, with no game running: record keys in the profile store,
 * area and world progress, wrap-around in OptionMenu, and dialog key handling on a Play stage.
 * Record store tests call Emu.init first, so the in-memory stores exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules under the menus: record keys, progress through areas and themes, menu selection, dialog keys. */
public class MenuRulesTest
{
	/**
	 * Read when the class loads, so this is the profile store name in use at that point.
	 */
	private static final String STORE = SoundBank.storeName;

	@Test
	public void eachRecordKeyIsItsOwnRecord()
	{
		Emu.init(240, 320);
		// Writing 1001 a second time replaces it with two bytes and leaves 1002 untouched. The
		// close before reading shows the records outlast a reopen, and deleting 1001 makes it read
		// back as null.
		RecordStoreUtil.writeRecord(STORE, 1001, new byte[] {1});
		RecordStoreUtil.writeRecord(STORE, 1002, new byte[] {2});
		RecordStoreUtil.writeRecord(STORE, 1001, new byte[] {3, 4});
		RecordStoreUtil.closeStore(STORE);
		assertEquals(2, RecordStoreUtil.readRecord(STORE, 1001).length);
		assertEquals(2, RecordStoreUtil.readRecord(STORE, 1002)[0]);
		RecordStoreUtil.deleteRecord(STORE, 1001);
		assertFalse(RecordStoreUtil.hasRecord(STORE, 1001));
		assertNull(RecordStoreUtil.readRecord(STORE, 1001));
		assertTrue(RecordStoreUtil.hasRecord(STORE, 1002));
		RecordStoreUtil.closeStore(STORE);
	}

	@Test
	public void progressStepsThroughSixAreasPerThemeAndIsKept()
	{
		Emu.init(240, 320);
		WaveTracker.reset();
		// 5 areas give (0, 5); one more wraps to (1, 0); 24 more give (5, 0). The save, reset and
		// load then bring (5, 0) back from record 998.
		WaveTracker.addProgress(5);
		assertEquals("0 5", WaveTracker.getWaveIndex() + " " + WaveTracker.getWaveCount());
		WaveTracker.addProgress(1);
		assertEquals("1 0", WaveTracker.getWaveIndex() + " " + WaveTracker.getWaveCount());
		WaveTracker.addProgress(4 * 6);
		WaveTracker.saveState();
		WaveTracker.reset();
		WaveTracker.loadState();
		assertEquals("5 0", WaveTracker.getWaveIndex() + " " + WaveTracker.getWaveCount());
	}

	@Test
	public void menuSelectionWrapsAndRelabelsTheSelectedEntry()
	{
		OptionMenu menu = new OptionMenu(6, null, null);
		MenuItem a = new MenuItem("a", 1), b = new MenuItem("b", 2);
		menu.addItem(a);
		menu.addItem(b);
		menu.addItem(new MenuItem("c", 3));
		// UP on the first entry wraps to id 3, KEY_8 moves down and wraps to id 1, and RIGHT does
		// not move the selection, so DOWN lands on id 2.
		menu.handleKey(InputManager.UP);
		assertEquals(3, menu.getSelectedId());
		menu.handleKey(InputManager.KEY_8);
		assertEquals(1, menu.getSelectedId());
		menu.handleKey(InputManager.RIGHT);
		menu.handleKey(InputManager.DOWN);
		assertEquals(2, menu.getSelectedId());
		// Only the selected entry b is relabelled, and a keeps "a".
		menu.setLabel("x");
		assertEquals("a x", field(a) + " " + field(b));
	}

	private static String field(MenuItem item)
	{
		try
		{
			// label is private, so it is read through reflection.
			java.lang.reflect.Field f = MenuItem.class.getDeclaredField("label");
			f.setAccessible(true);
			return (String) f.get(item);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Test
	public void anOpenDialogTakesTheKeysAndHoldsTheGame() throws Exception
	{
		Play p = new Play(0, 0);
		int x = p.hero().getPosX();
		// The press opens modal dialog 1, and while it is open, holding RIGHT for 10 ticks leaves
		// the hero where it was.
		p.press(InputManager.SOFT_RIGHT);
		p.release(InputManager.SOFT_RIGHT);
		p.hold(InputManager.RIGHT, 10);
		assertEquals(x, p.hero().getPosX());
		// With input off, a second SOFT_RIGHT does not close the dialog; once input is back on,
		// the same key closes it and the hero can move again.
		DrawUtil.getDialogs().setInputEnabled(false);
		p.press(InputManager.SOFT_RIGHT);
		assertTrue(DrawUtil.getDialogs().isModalOpen(1));
		DrawUtil.getDialogs().setInputEnabled(true);
		p.press(InputManager.SOFT_RIGHT);
		assertFalse(DrawUtil.getDialogs().isModalOpen(1));
		p.hold(InputManager.RIGHT, 10);
		assertTrue(p.hero().getPosX() > x);
	}
}
