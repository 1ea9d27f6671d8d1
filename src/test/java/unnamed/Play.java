package unnamed;

import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/** Runs the game in-process as the MIDlet joins it: the canvas loop (DrawUtil) with a GameScene, tick by tick. */
public class Play
{
	public DrawUtil canvas;

	public GameScene scene;

	/** A new game on the first map of the given theme and area, with no save. */
	public Play(int theme, int area) throws Exception
	{
		Emu.init(240, 320);
		// RandomUtil keeps its generator in a static field named random. Replacing it with a
		// seeded one makes the game's random calls repeat from run to run. The seed is
		// theme*6+area, so theme 0, area 2 seeds 2.
		Field random = RandomUtil.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new Random(theme * 6 + area)); // the same AI choices on every run
		canvas = DrawUtil.getInstance();
		RecordStoreUtil.closeStore(""); // the game leaves some open (loadGold)
		// Deletes every record store so a save from an earlier run or test can't change the new
		// game. The null check covers listRecordStores giving null when there are no stores.
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++)
		{
			RecordStore.deleteRecordStore(stores[i]);
		}
		StageLoader.loadMainStage();
		WaveTracker.reset();
		// Gives one progress step per earlier map. For example, theme 1, area 2 gives 8 steps. The
		// state is saved before the scene is made.
		for (int i = 0; i < theme * 6 + area; i++)
		{
			WaveTracker.addProgress(1);
		}
		WaveTracker.saveState();
		start();
		ticks(40); // the intro board
	}

	/** A new GameScene, as the MIDlet's start or a navigation makes it. */
	public void start()
	{
		scene = new GameScene();
		canvas.setScene(scene);
	}

	public Scene current()
	{
		return canvas.getScene();
	}

	public void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			canvas.tick();
		}
	}

	public void press(int key)
	{
		canvas.keyPressed(key);
	}

	public void release(int key)
	{
		canvas.keyReleased(key);
	}

	/** Presses a key, holds it for n ticks and lets it go. */
	public void hold(int key, int n)
	{
		press(key);
		ticks(n);
		release(key);
	}

	public Hero hero()
	{
		// Throws ClassCastException when the current scene is not a GameScene.
		return ((GameScene) current()).mapView;
	}

	public GameWorld world()
	{
		return GameWorld.getInstance();
	}
}
