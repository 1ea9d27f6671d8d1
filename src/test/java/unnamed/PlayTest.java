/*
 * Each test builds a new Play on a chosen theme and area, drives it by pressing, holding and
 * releasing keys between canvas ticks, and checks the hero, the camera and the world's entity
 * lists. The helpers build on one another: find, holds and await search an EntityList; standAt
 * places the hero; approach and approachAndKill walk to an enemy and fire at it; clear ends a map.
 * State outlives a test, because the GameWorld singleton, GameScene.gold, WaveTracker and
 * SoundBank lives are all static, so every test goes through play, which resets the world first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The play jobs, driven through the keys as GameScene joins the game's classes. */
public class PlayTest
{
	private Play play(int theme, int area) throws Exception
	{
		// Without this reset, entities left from an earlier test in the same JVM would still sit
		// in the world's lists when the new stage loads.
		GameWorld.getInstance().reset(); // the world is one per JVM
		return new Play(theme, area);
	}

	/** The first object of the class in the list, or null. */
	private static Object find(EntityList list, Class c)
	{
		// The scan runs in list order, so when several objects share a class, the earliest one is
		// the one returned.
		for (int i = 0; i < list.size(); i++)
		{
			if (c.isInstance(list.get(i)))
			{
				return list.get(i);
			}
		}
		return null;
	}

	private static boolean holds(EntityList list, Object o)
	{
		for (int i = 0; i < list.size(); i++)
		{
			// This compares identity, not equals, so a given shot or enemy counts only while that
			// exact object is still in the list.
			if (list.get(i) == o)
			{
				return true;
			}
		}
		return false;
	}

	/** Ticks until the list holds an object of the class (at most n ticks). */
	private static Object await(Play p, EntityList list, Class c, int n)
	{
		// The check runs before each tick, so an object already present costs no ticks; if none
		// appears within n ticks, the final find returns null.
		for (int i = 0; i < n && find(list, c) == null; i++)
		{
			p.ticks(1);
		}
		return find(list, c);
	}

	/** Stands the hero at x, facing right, and lets it settle. */
	private static void standAt(Play p, int x)
	{
		Hero h = p.hero();
		h.setPosition(x, h.getPosY());
		h.setOriginY(2);
		// These five ticks let the moved hero settle before callers read positions or press keys.
		p.ticks(5);
	}

	@Test
	public void heroWalksCrouchesJumpsAndTheCameraStopsAtTheMapEnds() throws Exception
	{
		Play p = play(0, 0);
		Hero h = p.hero();
		Rect view = p.scene.player.view;
		int floorY = h.getPosY();
		// Holding left for 30 ticks reaches the map start, where the camera's x stays at 0 and the
		// hero stops within the first 32 px.
		p.hold(InputManager.KEY_4, 30);
		assertEquals(0, view.x);
		assertTrue(h.getPosX() >= 0 && h.getPosX() < 32);
		p.hold(InputManager.KEY_8, 3);
		// The hero's bounds are 20 px high after KEY_8 and 36 px again after KEY_2.
		assertEquals(20, h.getBounds().height);
		p.hold(InputManager.KEY_2, 3);
		assertEquals(36, h.getBounds().height);
		p.hold(InputManager.KEY_0, 8);
		// After eight ticks of KEY_0 the hero is over 20 px above the floor, and 60 more ticks
		// bring it back to floorY.
		assertTrue(h.getPosY() < floorY - 20);
		p.ticks(60);
		assertEquals(floorY, h.getPosY());
		// Full hp keeps the hero alive through the 750 ticks of walking past enemies.
		h.hp = 100;
		p.hold(InputManager.KEY_6, 150);
		// After 150 ticks the camera has scrolled past 300 px yet still trails the hero's x.
		assertTrue(view.x > 300 && view.x < h.getPosX());
		p.hold(InputManager.KEY_6, 600);
		int end = p.scene.player.levelWidth;
		// At the right end the camera stops at levelWidth minus the view width; for example, a
		// 1000 px level with a 240 px view stops at 760.
		assertEquals(end - view.width, view.x);
		assertTrue(h.getPosX() + h.getWidth() <= end && h.getPosX() + h.getWidth() > end - 8);
		assertEquals(floorY, h.getPosY());
	}

	@Test
	public void weaponsShotsAndBombsFlyAndHurtEnemies() throws Exception
	{
		Play p = play(0, 0);
		Hero h = p.hero();
		// Entry w-1 is the class a state-w shot has in hostileBullets, so state 1 expects a
		// ScriptedEnemy, state 2 a Walker and state 3 a WindEffect.
		Class[] shots = {ScriptedEnemy.class, Walker.class, WindEffect.class};
		for (int w = 1; w <= 3; w++)
		{
			h.setState(w);
			h.cooldown = 100;
			p.press(InputManager.KEY_5);
			WalkingSprite s = (WalkingSprite) await(p, p.world().hostileBullets, shots[w - 1], 20);
			p.release(InputManager.KEY_5);
			int x = s.getPosX();
			p.ticks(3);
			assertTrue(shots[w - 1].getName(), s.getPosX() > x);
			p.ticks(80);
			// 80 ticks later each shot has left the list.
			assertFalse(holds(p.world().hostileBullets, s));
		}
		// the machine gun hurts the WalkerEnemy2 standing in the open
		TimedActor e = (TimedActor) find(p.world().enemies, WalkerEnemy2.class);
		standAt(p, e.getPosX() - 100);
		int hp = e.hp;
		h.setState(2);
		p.hold(InputManager.KEY_5, 30);
		assertTrue(e.hp < hp);
		// a bomb flies in an arc and bursts into a blast that hurts the enemy
		hp = e.hp;
		// The test reads maxHp as the bomb count, which one tick of KEY_POUND lowers by one.
		int bombs = h.maxHp;
		standAt(p, e.getPosX() - 60);
		p.hold(InputManager.KEY_POUND, 1);
		assertEquals(bombs - 1, h.maxHp);
		Cannon c = (Cannon) find(p.world().bombs, Cannon.class);
		int y = c.getPosY();
		p.ticks(3);
		// A smaller y means the bomb rose during its first three ticks.
		assertTrue(c.getPosY() < y);
		// The burst shows up as an IconButtonA in pickups.
		assertTrue(await(p, p.world().pickups, IconButtonA.class, 60) != null);
		p.ticks(20);
		assertTrue(e.hp < hp);
	}

	/** Stands the hero 200 px left of the enemy and walks right until the enemy is in view. */
	private static void approach(Play p, TimedActor e)
	{
		standAt(p, e.getPosX() - 200);
		p.press(InputManager.KEY_6);
		for (int i = 0; i < 100 && !e.isVisible(); i++)
		{
			p.ticks(1);
		}
		p.release(InputManager.KEY_6);
	}

	/** Walks right until the enemy is in view, then fires rockets at it until it is gone (at most n ticks). */
	private static boolean approachAndKill(Play p, TimedActor e, int n)
	{
		approach(p, e);
		p.hero().setState(3);
		// After the switch to state 3, this waits up to 300 more ticks for the enemy to be visible
		// again before firing.
		for (int i = 0; i < 300 && !e.isVisible(); i++)
		{
			p.ticks(1);
		}
		p.hero().cooldown = 5000;
		p.press(InputManager.KEY_5);
		// The hero's hp is refilled every tick, so the fight only ends once the enemy leaves the
		// list or n ticks pass.
		for (int i = 0; i < n && holds(p.world().enemies, e); i++)
		{
			p.hero().hp = 100;
			p.ticks(1);
		}
		p.release(InputManager.KEY_5);
		return !holds(p.world().enemies, e);
	}

	@Test
	public void anEnemyAppearsInViewAttacksHurtsTheHeroAndDies() throws Exception
	{
		Play p = play(0, 2);
		Hero h = p.hero();
		TimedActor e = (TimedActor) find(p.world().enemies, CannonEnemy.class);
		assertFalse(e.isVisible());
		h.hp = 100;
		approach(p, e);
		assertTrue(e.isVisible());
		int y = e.getPosY();
		p.ticks(150);
		// Once in view, the enemy's y grows within 150 ticks while it hurts the hero.
		assertTrue(e.getPosY() > y);
		assertTrue(h.hp < 100);
		assertTrue(approachAndKill(p, e, 600));
	}

	@Test
	public void aBossAttacksWithItsPartsAndDies() throws Exception
	{
		Play p = play(0, 5);
		Hero h = p.hero();
		BossSprite b = (BossSprite) find(p.world().enemies, BossSprite.class);
		approach(p, b);
		boolean attacked = false;
		for (int i = 0; i < 300; i++)
		{
			h.hp = 100;
			p.ticks(1);
			// The flag stays set once any tick sees origin X at 17 while the boss is still in the
			// list.
			attacked |= b.getOriginX() == 17 && holds(p.world().enemies, b);
		}
		assertTrue(attacked);
		assertTrue(find(p.world().coins, IconButtonB.class) != null || h.invulnerable);
		assertTrue(approachAndKill(p, b, 900));
	}

	@Test
	public void powerUpsDropAndApplyWhenCollected() throws Exception
	{
		Play p = play(0, 2);
		Hero h = p.hero();
		TimedActor e = (TimedActor) find(p.world().enemies, PlatformEnemy.class);
		assertTrue(approachAndKill(p, e, 900));
		assertTrue(find(p.world().powerUps, Cannon2.class) != null);
		h.setState(2);
		h.cooldown = 0;
		int bombs = h.maxHp;
		int gold = GameScene.gold;
		// The expected state after collecting stages 1 to 4; stage 1 uses the drop from the kill,
		// later stages spawn a new one and take the list's last entry.
		int[] weapon = {3, 3, 1, 1};
		for (int stage = 1; stage <= 4; stage++)
		{
			if (stage > 1)
			{
				p.world().spawnPowerUpDrop(e);
			}
			Cannon2 drop = (Cannon2) p.world().powerUps.get(p.world().powerUps.size() - 1);
			drop.setStage(stage);
			drop.setPosition(h.getBounds().x, h.getBounds().y);
			// Placing the drop on the hero's bounds for two ticks collects it, which hides it.
			p.ticks(2);
			assertFalse(drop.isVisible());
			assertEquals(weapon[stage - 1], h.getState());
		}
		assertTrue(h.cooldown >= 750);
		assertEquals(bombs + 10, h.maxHp);
		assertEquals(gold + 5, GameScene.gold);
	}

	@Test
	public void theHeroDiesRespawnsWithALifeSpentAndThenTheGameIsOver() throws Exception
	{
		Play p = play(0, 1);
		int lives = SoundBank.getLives();
		for (int i = lives; i > 0; i--)
		{
			// While a life remains, each death brings the hero back visible with hp 1 and one life
			// fewer after 80 ticks.
			p.hero().hp = 0;
			p.ticks(80);
			assertTrue(p.hero().isVisible());
			assertEquals(1, p.hero().hp);
			assertEquals(i - 1, SoundBank.getLives());
		}
		Scene scene = p.current();
		p.hero().hp = 0;
		p.ticks(80);
		// With no life left, a death swaps the scene, resets the wave count to 0 and restores the
		// starting lives.
		assertNotSame(scene, p.current());
		assertEquals(0, WaveTracker.getWaveCount());
		assertEquals(lives, SoundBank.getLives());
	}

	/** Clears the map: removes every enemy as their deaths do, then walks to the right end. */
	private static void clear(Play p)
	{
		while (p.world().enemies.size() > 0)
		{
			p.world().removeEnemy((TimedActor) p.world().enemies.get(0));
		}
		Scene scene = p.current();
		// The hero starts 100 px short of the right end and holds right until the scene changes.
		p.hero().setPosition(p.scene.player.levelWidth - 100, p.hero().getPosY());
		p.press(InputManager.KEY_6);
		for (int i = 0; i < 100 && p.current() == scene; i++)
		{
			p.ticks(1);
		}
		p.release(InputManager.KEY_6);
		if (p.current() == scene)
		{
			int shown = SoundBank.getLives() - 1; // the HUD's count while the item dialog is open
			p.hold(InputManager.SOFT_RIGHT, 20); // "no" to the reward item offered
			assertEquals(shown, SoundBank.getLives());
		}
		// The new scene replaces the old one, so later reads of levelWidth and player use the next
		// map.
		p.scene = (GameScene) p.current();
	}

	@Test
	public void clearedStagesKeepLivesAndCarryTheHeroOnThenGameOverOrTheEndingStartsANewGame() throws Exception
	{
		Play p = play(0, 0);
		int lives = SoundBank.getLives();
		GameScene.gold = 7;
		for (int area = 1; area <= 3; area++)
		{
			Hero h = p.hero();
			h.hp = 3;
			h.maxHp = 10 + area;
			// area % 3 gives states 1, 2 and 0, so each carried-over weapon differs from the last.
			h.setState(area % 3);
			clear(p);
			assertEquals(area, WaveTracker.getWaveCount());
			assertEquals(lives, SoundBank.getLives());
			assertEquals(3, p.hero().hp);
			assertEquals(10 + area, p.hero().maxHp);
			assertEquals(area % 3, p.hero().getState());
		}
		GameScene.gold = 0;
		GameScene.loadGold();
		// gold comes back as 7 after being zeroed, so clearing the stages stored it.
		assertEquals(7, GameScene.gold);
		while (SoundBank.getLives() > 0)
		{
			SoundBank.resetSession();
		}
		clear(p); // on the last life: the game goes on
		// With lives at 0 the fourth clear still advances, the fifth map holds a BossSprite, and
		// the sixth moves to wave index 1 with the count reset to 0.
		assertEquals(4, WaveTracker.getWaveCount());
		assertEquals(0, SoundBank.getLives());
		clear(p);
		assertTrue(find(p.world().enemies, BossSprite.class) != null);
		clear(p);
		assertEquals(1, WaveTracker.getWaveIndex());
		assertEquals(0, WaveTracker.getWaveCount());
		p.hero().hp = 0; // no life left: game over
		p.ticks(80);
		assertEquals(0, WaveTracker.getWaveIndex());
		assertEquals(SoundBank.START_LIVES - 1, SoundBank.getLives());
		// Theme 5, area 0 adds 30 progress steps; clearing that map leaves wave index 0 and puts a
		// HeroSprite among the enemies.
		p = play(5, 0);
		clear(p);
		assertEquals(0, WaveTracker.getWaveIndex());
		assertTrue(find(p.world().enemies, HeroSprite.class) != null);
	}
}
