/*
 * Loads shipped map (0, 0) into the GameWorld singleton with its collision grid and an empty
 * second grid of the same size. It then checks how far GameWorld lets the hero or a shot move.
 * Tiles are taken as 32 px, and the hero starts 100 px right of its spawn, one pixel above the
 * floor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** A shipped map read by MapData into ByteGrid, and GameWorld's move limits on it. */
public class MapLimitsTest
{
	private MapData map;

	private Hero hero;

	@Before
	public void setUp()
	{
		Emu.init(240, 320);
		map = new MapData(0, 0);
		GameWorld world = GameWorld.getInstance();
		world.setMapData(map);
		world.setTileGrid(new ByteGrid(map.getCollisionGrid()));
		world.setTileGridAlt(new TileGridAlt(map.getHeight(), map.getWidth()));
		hero = map.spawnPlayer(0);
		// A bottom edge at floorTop() - 1 leaves the body box touching the floor row, so no
		// downward move is allowed.
		standAt(hero.getBounds().x + 100, floorTop() - 1);
	}

	private int floorTop()
	{
		// The last map row is solid floor, and its top edge in pixels is (rows - 1) × 32.
		return (map.getHeight() - 1) * 32;
	}

	/** Puts the hero's body box at left x with its bottom edge at y. */
	private void standAt(int x, int bottom)
	{
		Rect r = hero.getBounds();
		// The body box may be offset from posX and posY, so the position is shifted by the gap
		// between the wanted box corner and the actual one.
		hero.setPosition(hero.getPosX() + x - r.x, hero.getPosY() + bottom - (r.y + r.height));
	}

	@Test
	public void heroStandsOnTheFloorAndWalksFreely()
	{
		GameWorld world = GameWorld.getInstance();
		assertEquals(1, map.getCollisionGrid()[map.getHeight() - 1][0]);
		assertFalse(world.canMoveDown(hero, 10));
		// On open floor the limits return the full speed untouched.
		assertEquals(hero.getSpeed(), world.limitRightMove(hero));
		assertEquals(hero.getSpeed(), world.limitLeftMove(hero));
	}

	@Test
	public void heroFallsOntoTheFloorAndNoFurther()
	{
		GameWorld world = GameWorld.getInstance();
		// 20 px above the floor with speed 40, the fall is cut so the bottom edge stays above the
		// floor's top.
		standAt(100, floorTop() - 20);
		assertTrue(world.canMoveDown(hero, 10));
		hero.setSpeed(40);
		hero.setPosition(hero.getPosX(), hero.getPosY() + world.limitDownMove(hero));
		Rect r = hero.getBounds();
		assertTrue(r.y + r.height < floorTop());
		assertFalse(world.canMoveDown(hero, 10));
	}

	@Test
	public void theMapsRightEndStopsTheHero()
	{
		GameWorld world = GameWorld.getInstance();
		// The box's right edge ends 2 px short of the map's width, and the step right is cut to 1
		// px.
		standAt(map.getWidth() * 32 - hero.getBounds().width - 2, floorTop() - 1);
		assertEquals(1, world.limitRightMove(hero));
	}

	@Test
	public void aShotStopsAtAWallOnItsLeftAndACeilingAboveIt()
	{
		GameWorld world = GameWorld.getInstance();
		world.setLevel(new ItemDrop());
		// Cells are 32 px, and the open area is x 32..95, y 32..95, with a wall on the left and
		// solid rows above and below.
		world.setTileGrid(new ByteGrid(new byte[][] {{1, 1, 1}, {1, 0, 0}, {1, 0, 0}, {1, 1, 1}}));
		ScriptedEnemy shot = new ScriptedEnemy();
		// Moving left-down from x 33 does not move x into the wall column and switches the shot to
		// hit state 102.
		shot.setPosition(33, 34);
		shot.moveLeftDown();
		assertEquals(33, shot.getPosX());
		assertEquals(102, shot.getOriginX());

		shot = new ScriptedEnemy();
		shot.setPosition(50, 34);
		// Two upward moves stop at y 33 under the ceiling row, and the shot turns to 102.
		shot.moveUp();
		shot.moveUp();
		assertEquals(33, shot.getPosY());
		assertEquals(102, shot.getOriginX());

		shot = new ScriptedEnemy(); // the steep up-left flight of a spread
		world.setMapLayer(new MainMapLayer(map, 0));
		shot.layer = world.getMapLayer();
		shot.setPosition(50, 34);
		// One update in state 207 moves the shot from (50, 34) to (47, 33).
		shot.setOriginX(207);
		shot.update();
		assertEquals(47, shot.getPosX());
		assertEquals(33, shot.getPosY());
	}

	@Test
	public void solidCellsBlockAndPassableOnesDoNot()
	{
		// By these asserts, cells 0, 17 and -1 let a move through, cell 1 blocks, and any side
		// that leaves the one-row grid counts as blocked.
		ByteGrid grid = new ByteGrid(new byte[][] {{0, 17, -1, 1, 5}});
		assertTrue(grid.isPassableRightOf(0, 0));
		assertTrue(grid.isPassableRightOf(0, 1));
		assertFalse(grid.isPassableRightOf(0, 2));
		assertTrue(grid.isPassableLeftOf(0, 1));
		assertFalse(grid.isPassableLeftOf(0, 0));
		assertFalse(grid.isPassableBelow(0, 0));
		assertFalse(grid.isPassableAbove(0, 0));
	}
}
