/*
 * Checks combat rules on stages built by Play from a world and an area. Each test reaches into the
 * GameWorld's lists and the sprites' public fields, sets up one case, and asserts the resulting
 * hp, type id or state. Enemy states are read through getOriginX().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The rules the play jobs rest on: damage and death, and the type ids that save and load go by. */
public class CombatRulesTest
{
	@Test
	public void damageIsTakenOncePerInvulnerableSpellAndDeathIsEnteredOnce() throws Exception
	{
		Play p = new Play(0, 1);
		Hero h = p.hero();
		h.hp = 3;
		h.invulnerable = false;
		GameWorld w = p.world();
		// Two mines land on the hero's box one after the other. The first hit costs one hp and
		// makes the hero invulnerable, so the second does nothing and hp goes from 3 to 2.
		for (int i = 0; i < 2; i++)
		{
			TextPopup mine = new TextPopup(h);
			mine.setPosition(h.getBounds().x, h.getBounds().y);
			w.addEnemyBomb(mine);
			w.damagePlayerFromBombs();
		}
		assertEquals(2, h.hp);
		assertTrue(h.invulnerable);
		TimedActor e = (TimedActor) w.enemies.get(0);
		// With hp 0 the first checkDeath enters death state 5. After the state is forced to 1, a
		// second checkDeath leaves it at 1, which shows death is entered only once.
		e.hp = 0;
		e.checkDeath();
		assertEquals(5, e.getOriginX());
		e.setOriginX(1);
		e.checkDeath();
		assertEquals(1, e.getOriginX());
	}

	@Test
	public void enemyGrenadesKeepTheirFlightStateAndTakeTheirOwnersTypeId() throws Exception
	{
		Play p = new Play(0, 1);
		GameWorld w = p.world();
		SpikeEnemy spike = null;
		for (int i = 0; i < w.enemies.size(); i++)
		{
			if (w.enemies.get(i) instanceof SpikeEnemy)
			{
				spike = (SpikeEnemy) w.enemies.get(i);
			}
		}
		// The SpikeEnemy's type 16 is what makes TextPopup's constructor pick type 10.
		assertEquals(16, spike.getType());
		w.spawnLeftCloud(spike);
		TextPopup t = (TextPopup) w.mines.get(w.mines.size() - 1);
		assertEquals(10, t.getType());
		// The flight state 103 lives in originX, apart from the type id, so the two must not be
		// confused.
		assertEquals(103, t.getOriginX());
		assertFalse(t.getType() == 103);
	}

	@Test
	public void theFinalBossChoosesAgainWhenTheHeroComesBackInReach() throws Exception
	{
		GameWorld.getInstance().reset();
		Play p = new Play(5, 0);
		TimedStage boss = (TimedStage) p.world().enemies.get(0);
		// The hero stands 100 px to the boss's right. The loop keeps the hero alive with hp 100
		// for at most 120 ticks and stops as soon as the boss leaves state 3.
		p.hero().setPosition(boss.getPosX() + 100, p.hero().getPosY());
		p.ticks(60); // the boss's own intro
		boss.setOriginX(3); // what the AI picks while the hero is out of reach
		for (int i = 0; i < 120 && boss.getOriginX() == 3; i++)
		{
			p.hero().hp = 100;
			p.ticks(1);
		}
		assertFalse(boss.getOriginX() == 3);
	}

	@Test
	public void theVehicleBossSteersToItsMarkFromAnyDistance() throws Exception
	{
		GameWorld.getInstance().reset();
		Play p = new Play(1, 5);
		Vehicle v = (Vehicle) p.world().enemies.get(0);
		v.setSpeed(5);
		// 23 = 4 × 5 + 3, so 5 px steps cannot land exactly on the mark. The loop, capped at 10
		// calls, checks that steering still ends in attack state 4 with 3 px left over.
		v.chaseX = v.getHitBox().x + v.getHitBox().width / 2 - 23; // remainder 3 by the 5 px step
		for (int i = 0; i < 10 && v.getOriginX() != 4; i++)
		{
			AiBehaviors.steerWithRange(v);
		}
		assertEquals(4, v.getOriginX()); // the close-range attack
		assertEquals(3, v.getHitBox().x + v.getHitBox().width / 2 - v.chaseX);
	}

	@Test
	public void aBodyPutInASceneHandsThatSceneToItsParts() throws Exception
	{
		Play p = new Play(0, 1);
		Layer scene = p.hero().layer;
		Sprite2[] bodies = {new BossSprite(), new Cart(), new Hero(0), new HeroSprite(), new TimedStage(), new WalkerSprite(),
				new EnemySprite(), new StageScene(), new Vehicle(), new FlyingEnemy3(0)};
		for (int i = 0; i < bodies.length; i++)
		{
			bodies[i].setScene(scene);
			// getDeclaredFields sees only the concrete class's own fields, so every field there
			// that holds a Sprite must have the scene as its layer after setScene.
			Field[] fields = bodies[i].getClass().getDeclaredFields();
			for (int j = 0; j < fields.length; j++)
			{
				fields[j].setAccessible(true);
				if (fields[j].get(bodies[i]) instanceof Sprite)
				{
					assertSame(fields[j].toString(), scene, ((Sprite) fields[j].get(bodies[i])).layer);
				}
			}
		}
	}
}
