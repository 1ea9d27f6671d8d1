/*
 * A single shared world object keeps the current level's sprite container, the player, two tile
 * grids, the map layer and nine entity lists. Spawn methods build projectiles, bombs, blasts,
 * effects, enemies and power-ups, then register each one both with the level container and with
 * one typed list. Collision methods scan those lists against the player or a given actor, lowering
 * hp, setting the invulnerable flag, or switching a projectile's origin X to 102. Movement
 * limiters turn pixel edges into 32-pixel tile rows and columns and ask both grids whether the
 * next tile is passable, trimming a move so the sprite stops one pixel short of a blocking tile's
 * edge. setLevel, setPlayer, setTileGrid, setTileGridAlt, setMapLayer and setMapData have to be
 * called before the spawn, collision and movement methods, because those use the fields without
 * null checks.
 */
package unnamed;

/**
 * Only getInstance creates an instance, so every caller shares the same lists and map references
 * until reset or the setters replace them.
 */
public class GameWorld {
    /**
     * Level sprite container that every add and remove method writes to; it stays null until
     * setLevel is called, so spawning earlier throws.
     */
    ItemDrop level;
    /**
     * Created lazily on the first getInstance call and kept for the life of the program.
     */
    private static GameWorld instance;
    private Hero player;
    /**
     * Used together with tileGridAlt by the isPathClear methods; a move passes only when both
     * grids report the adjacent tile passable.
     */
    private ByteGrid tileGrid;
    /**
     * Second passability grid; the isPathClear methods need it to agree with tileGrid before they
     * report a path as clear.
     */
    private TileGridAlt tileGridAlt;
    private MainMapLayer mapLayer;
    private MapData mapData;
    /**
     * Only stored and returned by getTheme; nothing else in this class reads it.
     */
    private int theme;
    /**
     * Horizontal offsets from the actor's x for the four shots of spawnSparkRing, read by shot
     * index; the array needs at least four entries.
     */
    private int[] shotXOffsets = { 3, 40, 230, 267 };
    /**
     * Horizontal offsets for the eight sparks of spawnPickupRow, read by index; the second four
     * repeat the first four, so two sparks share each x position.
     */
    private int[] rowXOffsets = { 33, 57, 162, 186, 33, 57, 162, 186 };
    /**
     * Filled by addHeroShot, which spawnShotgunPellets and fireHeroShot use; damageEnemies scans
     * it against an enemy, and removeShot clears entries from it.
     */
    public EntityList hostileBullets = new EntityList(); // shots that hurt enemies
    /**
     * Filled by addEnemyShot from most spawn methods and fireVehicleShots; damagePlayerFromShots
     * scans it against the player.
     */
    public EntityList fallingHazards = new EntityList(); // shots that hurt the player
    /**
     * Filled by addHeroBomb from throwHeroBomb; burstBombsOn scans it and casts each entry to
     * Cannon.
     */
    public EntityList bombs = new EntityList(); // projectiles that hit enemies
    /**
     * Filled by addEnemyBomb from spawnSteamPuff, spawnSmallBurst, spawnSparkles and the cloud
     * spawners; damagePlayerFromBombs scans it against the player.
     */
    public EntityList mines = new EntityList(); // hazards that hurt the player
    /**
     * Filled by addEnemy; isEnemyInView and hasAttackingEnemy cast every entry to TimedActor
     * without a null check.
     */
    public EntityList enemies = new EntityList(); // enemies
    /**
     * Filled by addHeroBlast from spawnBombBlast and spawnEdgeFlash; applyBlastDamage subtracts
     * the damage of these entries from an actor's hp.
     */
    public EntityList pickups = new EntityList(); // effects that hurt enemies
    /**
     * Filled by addEnemyBlast from spawnBelowEntity, spawnEdgeMarker, spawnFloorItem and
     * spawnCenterFlash; damagePlayerFromBlasts applies their damage to the player.
     */
    public EntityList coins = new EntityList(); // effects that hurt the player
    /**
     * Filled by addEffect; none of the collision methods in this class scan it, so sprites here
     * deal no damage through this class.
     */
    public EntityList effects = new EntityList(); // visual effects
    /**
     * Filled by registerPowerUp from spawnPowerUpDrop; collectPowerUps casts each entry to
     * Cannon2.
     */
    public EntityList powerUps = new EntityList(); // power-up items

    /**
     * Private, so that getInstance is the only way to obtain the world.
     */
    private GameWorld() {
    }

    /**
     * Returns the same object on every call, so state from a previous level carries over unless
     * reset and the setters are called.
     */
    public static GameWorld getInstance() {
        if (instance == null) {
            instance = new GameWorld();
        }
        return instance;
    }

    /**
     * Swaps each of the nine lists for a new empty one, and does this without calling
     * level.removeSprite, so sprites already in the level container stay there. Callers that kept
     * a reference to an old list keep the old contents. The player, grids, map layer, level and
     * theme are left untouched.
     */
    public void reset() {
        hostileBullets = new EntityList();
        fallingHazards = new EntityList();
        bombs = new EntityList();
        mines = new EntityList();
        pickups = new EntityList();
        coins = new EntityList();
        enemies = new EntityList();
        effects = new EntityList();
        powerUps = new EntityList();
    }

    /**
     * Registers the sprite in two places: the level container and hostileBullets. Skipping the
     * list step would mean damageEnemies never sees the shot.
     */
    public void addHeroShot(Sprite2 s) {
        level.addSprite(s);
        hostileBullets.add(s);
    }

    /**
     * Adds the sprite to the level container and to enemies, the list read by isEnemyInView and
     * hasAttackingEnemy.
     */
    public void addEnemy(Sprite2 s) {
        level.addSprite(s);
        enemies.add(s);
    }

    /**
     * A power-up has to be in powerUps as well as the level, or collectPowerUps cannot detect the
     * player touching it.
     */
    public void registerPowerUp(Cannon2 s) {
        level.addSprite(s);
        powerUps.add(s);
    }

    /**
     * Reverses registerPowerUp by removing the sprite from both the level and powerUps.
     */
    public void unregisterPowerUp(Cannon2 s) {
        level.removeSprite(s);
        powerUps.remove(s);
    }

    /**
     * Reverses addEnemy, taking the actor out of both the level and enemies.
     */
    public void removeEnemy(TimedActor s) {
        level.removeSprite(s);
        enemies.remove(s);
    }

    /**
     * Tries removal from both shot lists, so a caller does not need to know whether the shot came
     * from addHeroShot or addEnemyShot.
     */
    public void removeShot(WalkingSprite s) {
        level.removeSprite(s);
        hostileBullets.remove(s);
        fallingHazards.remove(s);
    }

    /**
     * Places the shot in fallingHazards, which damagePlayerFromShots checks, so every shot added
     * here can hurt the player.
     */
    public void addEnemyShot(WalkingSprite s) {
        level.addSprite(s);
        fallingHazards.add(s);
    }

    /**
     * Bombs added here end up in bombs, where burstBombsOn looks for them.
     */
    public void addHeroBomb(Sprite2 s) {
        level.addSprite(s);
        bombs.add(s);
    }

    /**
     * Sprites added here are checked by damagePlayerFromBombs, which takes one hp per hit no
     * matter what the sprite is.
     */
    public void addEnemyBomb(Sprite2 s) {
        level.addSprite(s);
        mines.add(s);
    }

    /**
     * Removes from both bomb lists, covering bombs from addHeroBomb as well as addEnemyBomb.
     */
    public void removeBomb(TriggerSprite s) {
        level.removeSprite(s);
        bombs.remove(s);
        mines.remove(s);
    }

    /**
     * Blasts added here are read by applyBlastDamage against an actor.
     */
    public void addHeroBlast(Sprite2 s) {
        level.addSprite(s);
        pickups.add(s);
    }

    /**
     * Blasts added here are read by damagePlayerFromBlasts against the player.
     */
    public void addEnemyBlast(Sprite2 s) {
        level.addSprite(s);
        coins.add(s);
    }

    /**
     * Effects go to the level and the effects list only, so they take part in no collision.
     */
    public void addEffect(Sprite2 s) {
        level.addSprite(s);
        effects.add(s);
    }

    /**
     * Tries all three blast and effect lists, because ControlSprite and other effect sprites can
     * be in pickups, coins or effects.
     */
    public void removeEffect(ControlSprite s) {
        level.removeSprite(s);
        pickups.remove(s);
        coins.remove(s);
        effects.remove(s);
    }

    /**
     * Does nothing unless the actor's shotReady flag is set, and clears the flag after firing, so
     * each ready cycle gives at most one shot.
     */
    public void spawnDirectedBurst(Actor r, int pY) {
        if (r.shotReady) {
            WalkerEnemy shot = new WalkerEnemy();
            shot.setOriginX(101);
            // When the actor's origin Y is neither LEFT nor RIGHT, the shot still gets added, but
            // no origin Y or position is set on it here.
            switch (r.getOriginY()) {
            case Actors.LEFT:
                shot.setOriginY(Actors.LEFT);
                // A left-facing shot starts at the actor's left edge, pY pixels below the actor's
                // top.
                shot.setPosition(r.getBounds().x, r.getBounds().y + pY);
                break;
            case Actors.RIGHT:
                shot.setOriginY(Actors.RIGHT);
                // A right-facing shot is aligned flush with the right edge: with bounds x 100,
                // width 40 and shot width 10, the shot x is 130.
                shot.setPosition(
                        (r.getBounds().x + r.getBounds().width) - shot.getWidth(), r.getBounds().y + pY);
                break;
            }
            // Clearing the flag before adding means a second call in the same cycle falls through
            // the guard.
            r.shotReady = false;
            addEnemyShot(shot);
        }
    }

    /**
     * Spawns one shot whose left edge sits at the actor's horizontal centre and whose top sits at
     * the actor's bottom edge, facing the actor's direction.
     */
    public void spawnCenterPuff(Actor r) {
        if (r.shotReady) {
            ScriptedEnemy shot = new ScriptedEnemy();
            shot.setOriginX(200);
            shot.setOriginY(r.getOriginY());
            // The shot width is not subtracted, so the shot extends to the right of centre: bounds
            // x 100 and width 40 give shot x 120.
            shot.setPosition(r.getBounds().x + r.getBounds().width / 2, 
                    r.getBounds().y + r.getBounds().height);
            r.shotReady = false;
            addEnemyShot(shot);
        }
    }

    /**
     * Unlike spawnCenterPuff, this method has no shotReady guard; it fires every time, yet still
     * clears the flag.
     */
    public void spawnPuffAt(Actor r, int pX, int pY, int pW, int pH) {
        ScriptedEnemy shot = new ScriptedEnemy();
        shot.setOriginX(201);
        shot.setOriginY(r.getOriginY());
        // Puts the shot's top-left corner at the centre of the given rectangle: pX 10 with pW 20
        // gives x 20.
        shot.setPosition(pX + pW / 2, pY + pH / 2);
        // Clears shotReady even though the flag was never checked, which cancels any pending
        // guarded shot from the same actor.
        r.shotReady = false;
        addEnemyShot(shot);
    }

    /**
     * Same placement and flag behaviour as spawnPuffAt, but with origin X 200 where spawnPuffAt
     * uses 201.
     */
    public void spawnSmokeAt(Actor r, int pX, int pY, int pW, int pH) {
        ScriptedEnemy shot = new ScriptedEnemy();
        shot.setOriginX(200);
        shot.setOriginY(r.getOriginY());
        shot.setPosition(pX + pW / 2, pY + pH / 2);
        r.shotReady = false;
        addEnemyShot(shot);
    }

    /**
     * Picks an enemy type from RandomUtil.nextInt(1, 3), places it using the map's width and
     * height, makes it visible, and registers it through addEnemy.
     */
    public void spawnRandomEnemy() {
        TimedActor enemy = null;
        // Each case assigns enemy; if the random value matched none of them, enemy would stay null
        // and setVisible would throw.
        switch (RandomUtil.nextInt(1, 3)) {
        case 1:
            enemy = new FlyingEnemy2();
            // The tile placement derives from mapData.height and mapData.width, so spawn points
            // follow the size of the loaded map; mapData has to be set first.
            enemy.placeOnTileOffset(mapData.height - 2, mapData.width - 1, 26);
            enemy.setOriginX(1);
            enemy.setOriginY(Actors.LEFT);
            break;
        case 2:
            enemy = new CannonEnemy();
            enemy.placeOnTile(0, mapData.width - 2);
            enemy.setOriginX(25);
            enemy.setOriginY(Actors.LEFT_DOWN);
            break;
        case 3:
            enemy = new ChaserEnemy();
            enemy.placeOnTileOffset(mapData.height - 2, mapData.width - 1, 26);
            enemy.setOriginX(1);
            enemy.setOriginY(Actors.LEFT);
            break;
        }
        // Visibility matters here because the collision and view checks in this class skip
        // invisible enemies.
        enemy.setVisible(true);
        addEnemy(enemy);
    }

    /**
     * Fires at most one shot per call from the actor's hand sprite, choosing the origin X by
     * whichever animation frame (2 through 7) the hand is showing.
     */
    public void spawnStatusIcons(StageScene r) {
        WalkingSprite[] shots = new WalkingSprite[6];
        // Every block clears shotReady, so if several frame checks were true together, only the
        // first one in order 2..7 fires.
        if (r.hand.isShowingFrame2()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(101);
                shots[0].setOriginY(r.getOriginY());
                shots[0]
                        .setPosition(
                                r.hand.getPosX()
                                        + (r.hand.getWidth() - shots[0]
                                                .getWidth()) / 2,
                                r.hand.getPosY()
                                        + (r.hand.getHeight() - shots[0]
                                                .getHeight()) / 2 + 20);
                // Only the frame-2 shot gets an explicit speed, 6; the other frames keep the speed
                // the shot was created with.
                shots[0].setSpeed(6);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        // The position formula is shared by all frames: horizontal centre of the hand, and
        // vertical centre plus 20. A hand at x 100, width 40 with a shot width 10 gives shot x
        // 115.
        if (r.hand.isShowingFrame3()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(200);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.hand.getPosX()
                                + (r.hand.getWidth() - shots[0]
                                        .getWidth()) / 2, r.hand
                                .getPosY()
                                + (r.hand.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.hand.isShowingFrame4()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(202);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.hand.getPosX()
                                + (r.hand.getWidth() - shots[0]
                                        .getWidth()) / 2, r.hand
                                .getPosY()
                                + (r.hand.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.hand.isShowingFrame5()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(201);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.hand.getPosX()
                                + (r.hand.getWidth() - shots[0]
                                        .getWidth()) / 2, r.hand
                                .getPosY()
                                + (r.hand.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.hand.isShowingFrame6()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(203);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.hand.getPosX()
                                + (r.hand.getWidth() - shots[0]
                                        .getWidth()) / 2, r.hand
                                .getPosY()
                                + (r.hand.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.hand.isShowingFrame7()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(205);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.hand.getPosX()
                                + (r.hand.getWidth() - shots[0]
                                        .getWidth()) / 2, r.hand
                                .getPosY()
                                + (r.hand.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
    }

    /**
     * Mirrors spawnStatusIcons, but reads frames and position from the boss's cannon sprite
     * instead of a hand.
     */
    public void spawnCompanionIcons(BossSprite r) {
        WalkingSprite[] shots = new WalkingSprite[6];
        // Frame 2 again gets speed 6, and the shotReady clear in each block limits the call to one
        // shot.
        if (r.cannon.isShowingFrame2()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(101);
                shots[0].setOriginY(r.getOriginY());
                shots[0]
                        .setPosition(
                                r.cannon.getPosX()
                                        + (r.cannon.getWidth() - shots[0]
                                                .getWidth()) / 2,
                                r.cannon.getPosY()
                                        + (r.cannon.getHeight() - shots[0]
                                                .getHeight()) / 2 + 20);
                shots[0].setSpeed(6);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.cannon.isShowingFrame3()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(200);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.cannon.getPosX()
                                + (r.cannon.getWidth() - shots[0]
                                        .getWidth()) / 2, r.cannon
                                .getPosY()
                                + (r.cannon.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.cannon.isShowingFrame4()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(202);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.cannon.getPosX()
                                + (r.cannon.getWidth() - shots[0]
                                        .getWidth()) / 2, r.cannon
                                .getPosY()
                                + (r.cannon.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.cannon.isShowingFrame5()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(201);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.cannon.getPosX()
                                + (r.cannon.getWidth() - shots[0]
                                        .getWidth()) / 2, r.cannon
                                .getPosY()
                                + (r.cannon.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.cannon.isShowingFrame6()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(203);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.cannon.getPosX()
                                + (r.cannon.getWidth() - shots[0]
                                        .getWidth()) / 2, r.cannon
                                .getPosY()
                                + (r.cannon.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
        if (r.cannon.isShowingFrame7()) {
            if (r.shotReady) {
                shots[0] = new ScriptedEnemy();
                shots[0].setOriginX(205);
                shots[0].setOriginY(r.getOriginY());
                shots[0].setPosition(
                        r.cannon.getPosX()
                                + (r.cannon.getWidth() - shots[0]
                                        .getWidth()) / 2, r.cannon
                                .getPosY()
                                + (r.cannon.getHeight() - shots[0]
                                        .getHeight()) / 2 + 20);
                addEnemyShot(shots[0]);
                r.shotReady = false;
            }
        }
    }

    /**
     * Places a shot at the centre of the given rectangle, with no shotReady check and without
     * clearing the flag, so it can fire on every call.
     */
    public void spawnBlinkAt(Actor r, int pX, int pY, int pW, int pH) {
        ScriptedEnemy shot = new ScriptedEnemy();
        shot.setOriginX(202);
        shot.setOriginY(r.getOriginY());
        shot.setPosition(pX + pW / 2, pY + pH / 2);
        addEnemyShot(shot);
    }

    /**
     * Uses the hit box instead of the bounds, starting the shot 10 pixels above the hit box top at
     * its left or right edge depending on facing.
     */
    public void spawnTrailBehind(Actor r) {
        if (r.shotReady) {
            ScriptedEnemy shot = new ScriptedEnemy();
            shot.setOriginX(101);
            shot.setOriginY(r.getOriginY());
            // Any facing other than LEFT or RIGHT leaves the shot unpositioned, but it is still
            // added and shotReady is still cleared.
            if (r.getOriginY() == Actors.LEFT) {
                shot.setPosition(r.getHitBox().x, r.getHitBox().y - 10);
            } else if (r.getOriginY() == Actors.RIGHT) {
                shot.setPosition(r.getHitBox().x + r.getHitBox().width,
                        r.getHitBox().y - 10);
            }
            r.shotReady = false;
            addEnemyShot(shot);
        }
    }

    // Keeps the sprite horizontally inside the map bounds
    public void clampToBounds(Sprite2 p) {
        // When either edge passes the map layer, both branches set origin X 1. The vertical
        // position is left as it was. With left 0, width 640, and a 32-wide sprite at x 620, x
        // becomes 608.
        int x = p.getPosX();
        int y = p.getPosY();
        int width = p.getWidth();
        // The left check runs first, so if the sprite is wider than the map layer, the else branch
        // cannot pull it back from the right edge.
        if (p.getPosX() < mapLayer.left) {
            x = mapLayer.left;
            p.setOriginX(1);
        } else if (x + width > mapLayer.left + mapLayer.width) {
            // The sprite's right edge becomes the map layer's right edge; a sprite wider than the
            // layer would end up left of mapLayer.left.
            x = mapLayer.left + mapLayer.width - width;
            p.setOriginX(1);
        }
        // Rewrites the position even when no clamp happened, which leaves an unclamped sprite
        // where it was.
        p.setPosition(x, y);
    }

    /**
     * Handles five facings; each gives the shot the actor's facing and places it pY pixels below
     * the actor's top.
     */
    public void spawnSplashAt(Actor r, int pY) {
        if (r.shotReady) {
            CrawlerEnemy shot = new CrawlerEnemy();
            shot.setOriginX(101);
            switch (r.getOriginY()) {
            case Actors.LEFT:
                shot.setOriginY(Actors.LEFT);
                shot.setPosition(r.getBounds().x, r.getBounds().y + pY);
                break;
            case Actors.RIGHT:
                shot.setOriginY(Actors.RIGHT);
                shot.setPosition(
                        (r.getBounds().x + r.getBounds().width) - shot.getWidth(), 
                        r.getBounds().y + pY);
                break;
            // A downward shot starts at the right edge when animIndex is 1 and at the left edge
            // otherwise; the shot width is not subtracted in the right-edge case.
            case Actors.DOWN:
                shot.setOriginY(Actors.DOWN);
                // animIndex chooses which side a downward splash comes from, so it follows the
                // actor's current animation state.
                if (r.animIndex == 1) {
                    shot.setPosition(r.getBounds().x
                            + r.getBounds().width, r.getBounds().y + pY);
                } else {
                    shot.setPosition(r.getBounds().x, r.getBounds().y + pY);
                }
                break;
            case Actors.RIGHT_DOWN:
                shot.setOriginY(Actors.RIGHT_DOWN);
                shot.setPosition(
                        (r.getBounds().x + r.getBounds().width) - shot.getWidth(), 
                        r.getBounds().y + pY);
                break;
            case Actors.LEFT_DOWN:
                shot.setOriginY(Actors.LEFT_DOWN);
                shot.setPosition(r.getBounds().x, r.getBounds().y + pY);
                break;
            }
            r.shotReady = false;
            addEnemyShot(shot);
        }
    }

    /**
     * Places one shot relative to the actor's bounds with pX and pY offsets, only for LEFT or
     * RIGHT facing; any other facing leaves the shot unpositioned.
     */
    public void spawnDustAt(Actor r, int pX, int pY) {
        if (r.shotReady) {
            FishEnemy shot = new FishEnemy();
            shot.setOriginX(101);
            shot.setOriginY(r.getOriginY());
            // The two switches are independent, but because each tests a different single case, at
            // most one of them sets a position.
            switch (r.getOriginY()) {
            case Actors.LEFT:
                shot.setPosition(r.getBounds().x + pX, r.getBounds().y
                        + pY);
                break;
            }
            switch (r.getOriginY()) {
            case Actors.RIGHT:
                // For RIGHT the shot is moved left by its own width from the actor's left edge and
                // then shifted by pX, so callers pass a positive pX to push it rightwards.
                shot.setPosition(
                        (r.getBounds().x - shot.getWidth()) + pX,
                        r.getBounds().y + pY);
                break;
            }
            r.shotReady = false;
            addEnemyShot(shot);
        }
    }

    /**
     * Spawns four shots in a row 55 pixels below the actor's top, using shotXOffsets. The two
     * left-hand shots are set to move RIGHT and the two right-hand shots to move LEFT.
     */
    public void spawnSparkRing(Actor r) {
        if (r.shotReady) {
            FlyingEnemy[] shots = new FlyingEnemy[4];
            for (int i = 0; i < shots.length; i++) {
                shots[i] = new FlyingEnemy();
                shots[i].setOriginX(101);
                // The shot x is the actor x plus an offset by index: an actor at x 100 gives shots
                // at 103, 140, 330 and 367.
                shots[i].setPosition(r.getPosX() + shotXOffsets[i],
                        r.getPosY() + 55);
                r.shotReady = false;
                shots[i].setOriginY(r.getOriginY());
                addEnemyShot(shots[i]);
            }
            // These overwrite the origin Y copied from the actor inside the loop, so the actor's
            // facing has no lasting effect on the four shots.
            shots[0].setOriginY(Actors.RIGHT);
            shots[1].setOriginY(Actors.RIGHT);
            shots[2].setOriginY(Actors.LEFT);
            shots[3].setOriginY(Actors.LEFT);
        } else {
            return;
        }
    }

    /**
     * Puts one shot at the actor's bottom centre with speed 5 and origin X 105. An actor at x 100,
     * width 60 with a shot width 20 gives shot x 120.
     */
    public void spawnBurstRing(Actor r) {
        if (r.shotReady) {
            FishEnemy shot = new FishEnemy();
            shot.setOriginY(r.getOriginY());
            shot.setSpeed(5);
            // The vertical formula aligns the shot's bottom with the actor's bottom, so the shot
            // starts inside the actor instead of below it.
            shot.setPosition(
                    r.getPosX() + (r.getWidth() - shot.getWidth()) / 2,
                    r.getPosY() + r.getHeight() - shot.getHeight());
            shot.setOriginX(105);
            r.shotReady = false;
            addEnemyShot(shot);
        }
    }

    /**
     * Chooses the hero's shot type from cooldown and state, positions it for the current facing
     * and pose, advances the actor's origin X code, then registers it as a hero shot. State 3
     * comes from power-up stage 1 and state 1 from stage 3 in collectPowerUps.
     */
    public void fireHeroShot(Actor r) {
        if (r.shotReady) {
            WalkingSprite shot = null;
            // While cooldown is positive, state 3 fires WindEffect with a 12-tick delay, state 1
            // fires ChoiceIcon with 15, and any other state fires Walker with 10.
            if (r.cooldown > 0) {
                if (r.getState() == 3) {
                    shot = new WindEffect();
                    r.setShotDelay(12);
                } else if (r.getState() == 1) {
                    shot = new ChoiceIcon();
                    r.setShotDelay(15);
                } else {
                    shot = new Walker();
                    r.setShotDelay(10);
                }
            } else {
                // With no cooldown left, the hero goes back to Walker shots and state 2, which
                // ends any powered-up firing mode.
                shot = new Walker();
                r.setShotDelay(10);
                r.setState(2);
            }
            // Each branch above assigns a shot, so this block runs whenever shotReady was set.
            if (shot != null) {
                shot.setOriginX(101);
                // A facing other than LEFT or RIGHT leaves the shot unpositioned unless the
                // origin-X case 22 below sets it.
                switch (r.getOriginY()) {
                case Actors.LEFT:
                    shot.setOriginY(Actors.LEFT);
                    // The y offset depends on the origin X read before the switch below changes
                    // it: offset 11 normally; for origin X 18 or 2, offset 10 in state 1 and 12
                    // otherwise. Origin 2, state 1 and bounds y 200 put the shot at y 210.
                    if (r.getOriginX() != 18 && r.getOriginX() != 2) {
                        if (r.getState() == 1) {
                            shot.setPosition(r.getBounds().x,
                                    r.getBounds().y + 11);
                        } else {
                            shot.setPosition(r.getBounds().x,
                                    r.getBounds().y + 11);
                        }
                    } else {
                        // The two inner branches differ only in their y offsets (10 versus 12);
                        // the outer branch's two paths give the same result.
                        if (r.getState() == 1) {
                            shot.setPosition(r.getBounds().x,
                                    r.getBounds().y + 10);
                        } else {
                            shot.setPosition(r.getBounds().x,
                                    r.getBounds().y + 12);
                        }
                    }
                    break;
                case Actors.RIGHT:
                    shot.setOriginY(Actors.RIGHT);
                    if (r.getOriginX() != 18 && r.getOriginX() != 2) {
                        if (r.getState() == 1) {
                            shot.setPosition((r.getBounds().x
                                            + r.getBounds().width) - shot.getWidth(), 
                                            (r.getBounds().y
                                            + 11));
                        } else {
                            shot.setPosition((r.getBounds().x
                                            + r.getBounds().width) - shot.getWidth(), 
                                            (r.getBounds().y
                                            + 11));
                        }
                    } else {
                        if (r.getState() == 1) {
                            shot.setPosition((r.getBounds().x
                                            + r.getBounds().width) - shot.getWidth(), 
                                            (r.getBounds().y
                                            + 10));
                        } else {
                            shot.setPosition((r.getBounds().x
                                            + r.getBounds().width) - shot.getWidth(), 
                                            (r.getBounds().y
                                            + 12));
                        }
                    }
                    break;
                }
                // Runs after positioning, so the 18-or-2 check above sees the origin X value from
                // before the remap. Codes 1, 2, 3 and 6 map to 17, 18, 19 and 20; other codes stay
                // as they are.
                switch (r.getOriginX()) {
                case 1:
                    r.setOriginX(17);
                    break;
                case 2:
                    r.setOriginX(18);
                    break;
                case 3:
                    r.setOriginX(19);
                    break;
                case 6:
                    r.setOriginX(20);
                    break;
                // Code 22 does not change the actor's origin X; it may replace the shot's origin X
                // and position, overriding the facing-based placement above.
                case 22:
                    // On the first frame, only state 2 relocates the shot, to the actor's top-left
                    // corner with origin X 12; other states keep the facing-based position.
                    if (r.isOnFirstFrame()) {
                        if (r.getState() == 2) {
                            shot.setOriginX(12);
                            shot.setPosition(r.getBounds().x,
                                    r.getBounds().y);
                        }
                    } else {
                        // Off the first frame, state 1 centres the shot horizontally just above
                        // the actor, while other states put its left edge at the centre and its
                        // middle on the top edge.
                        shot.setOriginX(10);
                        if (r.getState() == 1) {
                            shot.setPosition(r.getBounds().x
                                            + (r.getBounds().width - shot.getWidth()) / 2, 
                                            (r.getBounds().y - shot.getHeight()));
                        } else {
                            shot.setPosition(
                                    r.getBounds().x + r.getBounds().width
                                            / 2,
                                    r.getBounds().y - shot.getHeight() / 2);
                        }
                    }
                    break;
                }
                // The flag is cleared only inside the non-null branch, so the hero can fire again
                // once something outside this class sets shotReady.
                r.shotReady = false;
                addHeroShot(shot);
            }
        }
    }

    /**
     * Fires a fan of five Walker shots from a single start point set by the vehicle's facing; they
     * go to fallingHazards and so can hit the player.
     */
    public void fireVehicleShots(Vehicle r) {
        if (r.shotReady) {
            Walker[] shots = new Walker[5];
            for (int i = 0; i < shots.length; i++) {
                shots[i] = new Walker();
                shots[i].setOriginY(r.getOriginY());
                // All five shots share one start: x offset 30 when facing LEFT, 90 when facing
                // RIGHT, and y offset 20. Other facings leave them unpositioned.
                if (shots[i].getOriginY() == Actors.LEFT) {
                    shots[i].setPosition(r.getPosX() + 30, r.getPosY() + 20);
                } else if (shots[i].getOriginY() == Actors.RIGHT) {
                    shots[i].setPosition(r.getPosX() + 90, r.getPosY() + 20);
                }
                addEnemyShot(shots[i]);
            }
            // The origin X codes are set after the shots are added, per index 12, 15, 101, 16, 13;
            // only the middle shot gets speed 7.
            shots[0].setOriginX(12);
            shots[1].setOriginX(15);
            shots[2].setOriginX(101);
            shots[2].setSpeed(7);
            shots[3].setOriginX(16);
            shots[4].setOriginX(13);
            // shotReady is cleared once for the whole fan, after all five shots have been added.
            r.shotReady = false;
        }
    }

    /**
     * Splits the shot r into five pellets at r's position and registers them as hero shots; there
     * is no ready flag, so every call creates a new set.
     */
    public void spawnShotgunPellets(ChoiceIcon r) {
        ScriptedEnemy[] shots = new ScriptedEnemy[5];
        for (int i = 0; i < shots.length; i++) {
            shots[i] = new ScriptedEnemy();
            shots[i].setOriginY(r.getOriginY());
            shots[i].setPosition(r.getPosX(), r.getPosY());
            addHeroShot(shots[i]);
        }
        // The set of origin X codes follows r's own code, 101 or 10; any other value leaves the
        // five pellets without an origin X set here.
        if (r.getOriginX() == 101) {
            shots[0].setOriginX(205);
            shots[1].setOriginX(203);
            shots[2].setOriginX(101);
            shots[2].setSpeed(7);
            shots[3].setOriginX(201);
            shots[4].setOriginX(200);
        } else if (r.getOriginX() == 10) {
            shots[0].setOriginX(206);
            shots[1].setOriginX(207);
            shots[2].setOriginX(208);
            shots[2].setSpeed(7);
            shots[3].setOriginX(209);
            shots[4].setOriginX(210);
        }
    }

    /**
     * Returns an x target near the player, offset by pSpeed toward the enemy's side and clamped to
     * the map layer. Player centre 100, enemy centre 200 and pSpeed 16 give 116.
     */
    public int computeChaseX(TimedActor r, int pSpeed) {
        int nextDestination = 0;
        // Both positions use horizontal centres, so the result does not depend on which sprite is
        // wider.
        int playerX = player.getBounds().x + player.getBounds().width / 2;
        int enemyX = r.getBounds().x + r.getBounds().width / 2;
        // When the player is left of the enemy, the target is to the player's right, between the
        // two.
        if (playerX < enemyX) {
            nextDestination = playerX + pSpeed;
            // Clamps to the map layer's right edge; a pSpeed that pushes past it returns left plus
            // width.
            if (nextDestination > mapLayer.left + mapLayer.width)
                nextDestination = mapLayer.left + mapLayer.width;
        } else if (playerX > enemyX) {
            // When the player is right of the enemy, the target is pSpeed pixels to the player's
            // left, clamped to the layer's left edge.
            nextDestination = playerX - pSpeed;
            if (nextDestination < mapLayer.left)
                nextDestination = mapLayer.left;
        } else {
            // With equal centres the target is exactly the player's centre, whatever pSpeed is.
            nextDestination = playerX;
        }
        return nextDestination;
    }

    /**
     * For each visible power-up overlapping the player, sets its origin X to 3, plays a sound and
     * applies an effect by stage. The power-up is not removed from powerUps here.
     */
    public void collectPowerUps() {
        for (int i = 0; i < powerUps.size(); i++) {
            Cannon2 p = (Cannon2) powerUps.get(i);
            if (p != null) {
                // A null entry is skipped, but any non-null entry that is not a Cannon2 makes the
                // cast above throw.
                if (player.getBounds().intersects(p.getBounds())) {
                    if (p.isVisible()) {
                        // The power-up's origin X is set before the effect is applied; powerUps is
                        // the only list this method changes on the power-up itself.
                        p.setOriginX(3);
                        SoundManager.getInstance().playKcSound();
                        // Stage 2 adds 10 to maxHp, which throwHeroBomb reduces by one per bomb,
                        // so this stage adds ten bomb throws.
                        if (p.getStage() == 2) {
                            player.maxHp += 10;
                        } else if (p.getStage() == 1) {
                            // Stage 1 switches to state 3, which makes fireHeroShot fire
                            // WindEffect; picking it again while in state 3 adds 750 to cooldown
                            // instead of resetting it.
                            if (player.getState() == 3) {
                                player.cooldown += 750;
                            } else {
                                 player.cooldown = 750;
                                player.setState(3);
                            }
                        } else if (p.getStage() == 3) {
                            if (player.getState() == 1) {
                                 player.cooldown += 750;
                            } else {
                                 player.cooldown = 750; 
                                player.setState(1);
                            }
                        } else {
                            // Any stage other than 1, 2 or 3 gives 5 gold; spawnPowerUpDrop picks
                            // stages from RandomUtil.nextInt(1, 4).
                            GameScene.gold += 5;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the actor's hit box overlaps the player's bounds while the player is
     * visible and does not have origin X 5.
     */
    public boolean isNearPlayer(TimedActor r) {
        if (r.getHitBox().intersects(player.getBounds())) {
            // The empty branch makes an invisible player, or one with origin X 5, fall through to
            // false.
            if (!(player.isVisible()) || player.getOriginX() == 5) {
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Each blast in pickups that overlaps r and reports isAtOrigin subtracts its damage from r.hp.
     * There is no invulnerability step, so overlapping blasts stack and each call repeats the
     * damage.
     */
    public void applyBlastDamage(Actor r) {
        for (int i = 0; i < pickups.size(); i++) {
            ControlSprite p = (ControlSprite) pickups.get(i);
            if (r != null) {
                if (p != null) {
                    if (p.getBounds().intersects(r.getBounds())) {
                        // isAtOrigin limits damage to blasts in that state; a blast in any other
                        // state overlaps without effect.
                        if (r.isVisible() && p.isAtOrigin()) {
                            r.hp -= p.getDamage();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies damage from blasts in coins to the player. Setting invulnerable after the first hit
     * makes later blasts in the same scan skip, and this class never clears the flag.
     */
    public void damagePlayerFromBlasts() {
        for (int i = 0; i < coins.size(); i++) {
            ControlSprite p = (ControlSprite) coins.get(i);
            if (p != null) {
                if (p.getBounds().intersects(player.getBounds())) {
                    if (player.isVisible()) {
                        // Unlike damagePlayerFromShots, this check does not skip the player when
                        // origin X is 5.
                        if (!(player.invulnerable) && p.isAtOrigin()) {
                            player.hp -= p.getDamage();
                            player.invulnerable = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Centres a hero blast horizontally on p and drops its bottom 12 pixels below p's bottom. p at
     * x 100, width 20 with a blast width 60 gives blast x 80.
     */
    public void spawnBombBlast(Sprite2 p) {
        IconButtonA blast = new IconButtonA();
        blast.setPosition(p.getPosX()
                - (blast.getWidth() - p.getWidth()) / 2, (p.getPosY()
                + p.getHeight() - blast.getHeight() + 12));
        addHeroBlast(blast);
    }

    /**
     * Adds a nine-frame death effect centred horizontally on p, with its bottom on p's bounds
     * bottom and type 33, as a non-damaging effect.
     */
    public void spawnOrbitPickup(Actor p) {
        ControlSprite effect = new ControlSprite(GameImages.getEnemyDie9(),
                1, 9);
        // Horizontal placement uses getPosX and getWidth, but vertical placement uses bounds, so
        // the two can differ if the bounds are offset from the drawn position.
        effect.setPosition(p.getPosX()
                + (p.getWidth() - effect.getWidth()) / 2, p.getBounds().y
                + p.getBounds().height - effect.getHeight());
        effect.setType(33);
        addEffect(effect);
    }

    /**
     * Centres a damaging enemy flash horizontally on p, aligns its bottom with p's bottom and
     * shifts it down by offsetY; a negative offsetY lifts it.
     */
    public void spawnBelowEntity(WalkingSprite p, int offsetY) {
        IconButtonB flash = new IconButtonB();
        flash.setPosition(p.getPosX()
                - (flash.getWidth() - p.getWidth()) / 2, p.getPosY()
                + p.getHeight() - flash.getHeight() + offsetY);
        addEnemyBlast(flash);
    }

    /**
     * Centres an enemy flash on p's top-left corner when p faces LEFT, or on its top-right corner
     * when p faces RIGHT. Any other facing adds it unpositioned.
     */
    public void spawnEdgeMarker(WalkingSprite p) {
        IconButtonB flash = new IconButtonB();
        // The flash's centre, not its corner, lands on p's corner because half the flash size is
        // subtracted on both axes.
        if (p.getOriginY() == Actors.LEFT) {
            flash.setPosition(p.getPosX() - flash.getWidth() / 2, p
                    .getPosY()
                    - flash.getHeight() / 2);
        } else if (p.getOriginY() == Actors.RIGHT) {
            flash.setPosition(p.getPosX() + p.getWidth() - flash.getWidth() / 2, 
                    (p.getPosY() - flash
                            .getHeight() / 2));
        }
        addEnemyBlast(flash);
    }

    /**
     * Same placement as spawnEdgeMarker, but the flash goes to pickups through addHeroBlast, so it
     * hurts actors instead of the player.
     */
    public void spawnEdgeFlash(WalkingSprite p) {
        IconButtonB flash = new IconButtonB();
        if (p.getOriginY() == Actors.LEFT) {
            flash.setPosition(p.getPosX() - flash.getWidth() / 2, p
                    .getPosY()
                    - flash.getHeight() / 2);
        } else if (p.getOriginY() == Actors.RIGHT) {
            flash.setPosition(p.getPosX() + p.getWidth() - flash.getWidth() / 2, 
                    (p.getPosY() - flash
                            .getHeight() / 2));
        }
        addHeroBlast(flash);
    }

    /**
     * Centres a WideButton horizontally on p with its top on p's top, registered as an enemy blast
     * that can hurt the player.
     */
    public void spawnFloorItem(Sprite2 p) {
        WideButton marker = new WideButton();
        marker.setPosition(p.getPosX() + (p.getWidth() - marker.getWidth()) / 2,
                p.getPosY());
        addEnemyBlast(marker);
    }

    /**
     * Creates eight four-frame effect sprites 12 pixels above the actor, at the offsets from
     * rowXOffsets, with type 38.
     */
    public void spawnPickupRow(Actor r) {
        ControlSprite[] sparks = new ControlSprite[8];
        for (int i = 0; i < sparks.length; i++) {
            sparks[i] = new ControlSprite(GameImages.getEffShot(), 1, 4);
            sparks[i].setPosition(r.getPosX() + rowXOffsets[i],
                    r.getPosY() - 12);
            sparks[i].setType(38);
            addEffect(sparks[i]);
        }
        // Indices 0, 1, 4 and 5 get LEFT and the rest RIGHT, so of the two sparks that share each
        // x offset, both have the same facing.
        sparks[0].setOriginY(Actors.LEFT);
        sparks[1].setOriginY(Actors.LEFT);
        sparks[4].setOriginY(Actors.LEFT);
        sparks[5].setOriginY(Actors.LEFT);
        sparks[2].setOriginY(Actors.RIGHT);
        sparks[3].setOriginY(Actors.RIGHT);
        sparks[6].setOriginY(Actors.RIGHT);
        sparks[7].setOriginY(Actors.RIGHT);
    }

    /**
     * Centres an enemy flash horizontally on p and vertically on p's top edge, so half of it sits
     * above p.
     */
    public void spawnCenterFlash(WalkingSprite p) {
        IconButtonB flash = new IconButtonB();
        flash.setPosition(p.getPosX()
                - (flash.getWidth() - p.getWidth()) / 2, p.getPosY()
                - flash.getHeight() / 2);
        addEnemyBlast(flash);
    }

    /**
     * Places a non-damaging flash centred on a random point inside p's width and height.
     */
    public void spawnRandomSpark(Sprite2 p) {
        IconButtonB flash = new IconButtonB();
        // RandomUtil.nextInt(p.getWidth()) picks the offset inside the sprite, so a zero-width
        // sprite depends on how RandomUtil handles that bound.
        flash.setPosition(p.getPosX() + RandomUtil.nextInt(p.getWidth()) - flash.getWidth() / 2,
                p.getPosY() + RandomUtil.nextInt(p.getHeight()) - flash.getHeight() / 2);
        addEffect(flash);
    }

    /**
     * Centres a three-frame item effect on p on both axes, with type 32, as a non-damaging effect.
     */
    public void spawnCenterBurst(Sprite2 p) {
        ControlSprite effect = new ControlSprite(GameImages.getEffItem(), 1, 3);
        effect.setPosition(p.getPosX() + (p.getWidth() - effect.getWidth()) / 2,
                p.getPosY() + (p.getHeight() - effect.getHeight()) / 2);
        effect.setType(32);
        addEffect(effect);
    }

    /**
     * Drops a Cannon2 with a random stage at p's bottom centre and registers it so collectPowerUps
     * can detect it.
     */
    public void spawnPowerUpDrop(Sprite2 p) {
        Cannon2 powerUp = new Cannon2();
        // The stage picked here drives the effect chosen in collectPowerUps.
        powerUp.setStage(RandomUtil.nextInt(1, 4));
        powerUp.setOriginX(2);
        powerUp.setPosition(p.getPosX() + (p.getWidth() - powerUp.getWidth()) / 2,
                p.getBounds().y + p.getBounds().height - powerUp.getHeight());
        // registerPowerUp puts the drop in both the level and powerUps; skipping it would leave
        // the drop uncollectable.
        registerPowerUp(powerUp);
    }

    /**
     * Adds a hit spark at the bomb's leading edge, vertically centred on it, directly to the level
     * and to none of the lists.
     */
    public void spawnHitSpark(TriggerSprite r) {
        Sprite effect = new ControlSprite(GameImages.getEffBullet(), 1, 3);
        int extraX = 0;
        // Only RIGHT shifts the spark, to 2 pixels inside the right edge; every other facing keeps
        // it at the left edge.
        switch (r.getOriginY()) {
        case Actors.RIGHT:
            extraX = r.getWidth() - 2;
            break;
        }
        effect.setPosition(r.getPosX() + extraX, r.getPosY()
                + (r.getHeight() - effect.getHeight()) / 2);
        // Because it skips addEffect, removeEffect's list removals will not find this spark, only
        // the level removal applies.
        level.addSprite(effect);
    }

    /**
     * Needs bombReady; places a Launcher whose left edge is at the actor's top centre, adds it as
     * an enemy bomb, and clears the flag.
     */
    public void spawnSteamPuff(Actor r) {
        if (r.bombReady) {
            Launcher bomb = new Launcher(r);
            bomb.setOriginX(104);
            bomb.setPosition(r.getBounds().x + r.getBounds().width / 2, 
                    r.getBounds().y);
            addEnemyBomb(bomb);
            r.bombReady = false;
        }
    }

    /**
     * Needs bombReady; places a downward Banner whose left edge is at the actor's bottom centre,
     * as an enemy bomb that can hurt the player.
     */
    public void spawnSmallBurst(Actor r) {
        if (r.bombReady) {
            Banner bomb = new Banner();
            bomb.setOriginX(101);
            bomb.setOriginY(Actors.DOWN);
            bomb.setPosition(r.getBounds().x + r.getBounds().width / 2, 
                    r.getBounds().y + r.getBounds().height);
            addEnemyBomb(bomb);
            r.bombReady = false;
        }
    }

    /**
     * Drops a random number of falling Banners at random columns, with no ready flag, so each call
     * adds a new wave to mines.
     */
    public void spawnSparkles() {
        // The array length comes from RandomUtil.nextInt(5, 9) and sets how many Banners are
        // created.
        Banner[] dropped = new Banner[RandomUtil.nextInt(5, 9)];
        for (int i = 0; i < dropped.length; i++) {
            dropped[i] = new Banner();
            dropped[i].setSpeed(3);
            dropped[i].setOriginX(105);
            dropped[i].setOriginY(Actors.DOWN);
            // The column comes from RandomUtil.nextInt(mapData.width), which keeps the drop inside
            // the map's column count.
            dropped[i].placeOnTile(
                    RandomUtil.nextInt(1),
                    RandomUtil.nextInt(mapData.width));
            addEnemyBomb(dropped[i]);
        }
    }

    /**
     * Needs bombReady; its placement reads the origin Y the TextPopup has after being built from
     * r, putting it 13 pixels outside the left or right edge and 5 below the top.
     */
    public void spawnLeftCloud(Actor r) {
        if (r.bombReady) {
            TextPopup bomb = new TextPopup(r);
            bomb.setOriginX(103);
            bomb.setType(10);
            // With any facing other than LEFT or RIGHT, the popup keeps its constructed position
            // but is still added, and bombReady is still cleared.
            if (bomb.getOriginY() == Actors.LEFT) {
                bomb.setPosition(r.getBounds().x - 13, 
                        (r.getBounds().y + 5));
            } else if (bomb.getOriginY() == Actors.RIGHT) {
                bomb.setPosition(
                        (r.getBounds().x + r.getBounds().width) + 13, 
                        (r.getBounds().y + 5));

            }
            addEnemyBomb(bomb);
            r.bombReady = false;
        }
    }

    /**
     * Places a type-23 popup 30 pixels above the actor, 10 pixels left or right of the horizontal
     * centre depending on the popup's origin Y.
     */
    public void spawnCenterCloud(Actor r) {
        if (r.bombReady) {
            TextPopup bomb = new TextPopup(r);
            bomb.setOriginX(103);
            bomb.setType(23);
            // The two if statements are separate, but only one of them can match a single origin Y
            // value.
            if (bomb.getOriginY() == Actors.LEFT) {
                bomb.setPosition(
                        (r.getBounds().x + r.getBounds().width / 2) - 10, 
                        r.getBounds().y - 30);
            }
            if (bomb.getOriginY() == Actors.RIGHT) {
                bomb.setPosition(
                        (r.getBounds().x + r.getBounds().width / 2) + 10, 
                        (r.getBounds().y - 30));
            }
            addEnemyBomb(bomb);
            r.bombReady = false;
        }
    }

    /**
     * Places a type-35 popup level with the actor's top, 25 pixels left of centre when facing LEFT
     * and 10 right of centre when facing RIGHT.
     */
    public void spawnRightCloud(Actor r) {
        if (r.bombReady) {
            TextPopup bomb = new TextPopup(r);
            bomb.setOriginX(103);
            bomb.setType(35);
            if (bomb.getOriginY() == Actors.LEFT) {
                bomb.setPosition(
                        (r.getBounds().x + r.getBounds().width / 2) - 25, 
                        r.getBounds().y);
            }
            if (bomb.getOriginY() == Actors.RIGHT) {
                bomb.setPosition(
                        (r.getBounds().x + r.getBounds().width / 2) + 10, 
                        r.getBounds().y);
            }
            addEnemyBomb(bomb);
            r.bombReady = false;
        }
    }

    /**
     * Throws one hero bomb when maxHp is above zero and bombReady is set, spending one maxHp per
     * throw; collectPowerUps stage 2 refills it by 10.
     */
    public void throwHeroBomb(Actor r) {
        if (r.maxHp > 0) {
            if (r.bombReady) {
                // Decremented before the bomb is built, so with maxHp 1 this throw goes out and
                // the next call is blocked at the maxHp check.
                r.maxHp--;
                Cannon bomb = new Cannon(r);
                bomb.setOriginX(110);
                bomb.setPosition(r.getBounds().x + (r.getBounds().width - bomb.getWidth()) / 2, 
                        r.getBounds().y);
                // Remaps the actor's origin X for the throw: 1, 17 and 22 go to 7, 2 to 9, 3 and
                // 19 to 11, 6 to 8; codes such as 18 or 20 are left unchanged.
                switch (r.getOriginX()) {
                case 1:
                    r.setOriginX(7);
                    break;
                case 2:
                    r.setOriginX(9);
                    break;
                case 3:
                    r.setOriginX(11);
                    break;
                case 6:
                    r.setOriginX(8);
                    break;
                case 17:
                    r.setOriginX(7);
                    break;
                case 19:
                    r.setOriginX(11);
                    break;
                case 22:
                    r.setOriginX(7);
                    break;
                }
                // The bomb goes to bombs, where burstBombsOn switches it to origin X 102 when it
                // overlaps a harmable enemy.
                addHeroBomb(bomb);
                r.bombReady = false;
            }
        }
    }

    /**
     * Sets the actor's facing toward the player. Only origin X 25 can get the downward facings;
     * every other actor is limited to LEFT or RIGHT.
     */
    public void steerTowardPlayer(Actor r) {
        // Positive diff means the player is to the left. A diff of zero falls to the else branch
        // and faces RIGHT.
        int diff = r.getBounds().x - player.getBounds().x;
        // spawnRandomEnemy gives CannonEnemy origin X 25, so that enemy is the one spawned here
        // that reaches the downward logic.
        if (r.getOriginX() != 25) {
            if (diff > 0) {
                r.setOriginY(Actors.LEFT);
            } else {
                r.setOriginY(Actors.RIGHT);
            }
        } else if (r.getBounds().y < player.getBounds().y - 20) {
            // Faces DOWN when the player's x is within one actor width either side of the actor's
            // x. With x 300 and width 40, the window is 260 to 340.
            if (player.getBounds().x >= r.getBounds().x
                    - r.getBounds().width
                    && player.getBounds().x <= r.getBounds().x
                            + r.getBounds().width) {
                // Reached only when the actor's top is more than 20 pixels above the player's top.
                r.setOriginY(Actors.DOWN);
            } else {
                // Outside the window diff cannot be zero, so one of the diagonals is chosen. With
                // x 300, width 40 and player x 250, diff 50 gives LEFT_DOWN.
                if (diff > 0) {
                    r.setOriginY(Actors.LEFT_DOWN);
                } else if (diff < 0) {
                    r.setOriginY(Actors.RIGHT_DOWN);
                }
            }
        } else {
            // An actor with origin X 25 that is not far enough above the player turns horizontally
            // like any other actor.
            if (diff > 0) {
                r.setOriginY(Actors.LEFT);
            } else {
                r.setOriginY(Actors.RIGHT);
            }
        }
    }

    /**
     * Must be called before any add, remove or spawn method, since all of them call level
     * directly.
     */
    public void setLevel(ItemDrop level) {
        this.level = level;
    }

    // Can this enemy be hurt by player shots?
    private boolean canHarm(Actor r) {
        // Enemies with origin X 5 or 26 are excluded; damageEnemies, burstBombsOn and
        // hasAttackingEnemy all rely on this.
        return r.getOriginX() != 5 && r.getOriginX() != 26;
    }

    /**
     * Applies every overlapping hero shot to the enemy r. onShot is called before hp is reduced,
     * so onShot sees the hp from before the hit.
     */
    public void damageEnemies(TimedActor r) {
        // Any exception, such as a failed cast of a list entry, stops the rest of the scan for
        // this call and is printed instead of propagated.
        try {
            for (int i = 0; i < hostileBullets.size(); i++) {
                WalkingSprite p = (WalkingSprite) hostileBullets.get(i);
                if (p != null) {
                    if (p.getBounds().intersects(r.getBounds())) {
                        if (r.isVisible() && canHarm(r)) {
                            // Ordinary shots switch to origin X 102 when they hit. Type 41 shots
                            // do not switch, and they hurt only while isAtOrigin is true.
                            if (p.getType() != 41) {
                                // Setting 102 before reducing hp means the shot's state has
                                // changed by the time onShot runs.
                                p.setOriginX(102);
                                r.onShot();
                                r.hp -= p.getDamage();
                            } else {
                                // A type 41 shot keeps its origin X, so it can damage the same
                                // enemy again on later calls while it stays at origin and
                                // overlapping.
                                if (p.isAtOrigin()) {
                                    r.onShot();
                                    r.hp -= p.getDamage();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Only prints the trace; hp changes already applied earlier in the scan remain.
            ex.printStackTrace();
        }
    }

    /**
     * Damages the player from enemy shots, skipping a hidden player or one with origin X 5, and
     * taking at most one shot's damage per call.
     */
    public void damagePlayerFromShots() {
        for (int i = 0; i < fallingHazards.size(); i++) {
            WalkingSprite p = (WalkingSprite) fallingHazards.get(i);
            if (p != null) {
                if (p.getBounds().intersects(player.getBounds())) {
                    // Origin X 5 blocks damage here and in damagePlayerFromBombs, matching how
                    // canHarm treats enemies with that code.
                    if (player.isVisible() && player.getOriginX() != 5) {
                        // Once invulnerable is set, this and the other player-damage scans do
                        // nothing; this class never clears the flag.
                        if (!(player.invulnerable)) {
                            p.setOriginX(102);
                            player.hp -= p.getDamage();
                            player.invulnerable = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Detects hero bombs touching a harmable, visible enemy and switches each such bomb to origin
     * X 102; no hp change happens here.
     */
    public void burstBombsOn(TimedActor r) {
        for (int i = 0; i < bombs.size(); i++) {
            Cannon p = (Cannon) bombs.get(i);
            if (p != null) {
                if (p.getBounds().intersects(r.getBounds())) {
                    if (r.isVisible() && canHarm(r)) {
                        // Subtracting hp is left to whatever handles origin X 102 on the bomb;
                        // this method only changes the bomb's state.
                        p.setOriginX(102);
                    }
                }
            }
        }
    }

    /**
     * Scans mines for overlap with a visible, non-invulnerable player whose origin X is not 5.
     */
    public void damagePlayerFromBombs() {
        for (int i = 0; i < mines.size(); i++) {
            TriggerSprite p = (TriggerSprite) mines.get(i);
            if (p != null) {
                if (p.getBounds().intersects(player.getBounds())) {
                    if (player.isVisible() && player.getOriginX() != 5) {
                        if (!(player.invulnerable)) {
                            // Takes exactly one hp, ignoring any damage value the sprite may have,
                            // unlike the shot and blast scans.
                            player.hp--;
                            player.invulnerable = true;
                            p.setOriginX(102);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks a horizontal move across 32-pixel columns. It is clear when the start and end columns
     * match, or when both grids allow passage left of the start column in this row.
     */
    boolean isPathClearLeft(int fromX, int toX, int y) {
        // Integer division by the 32-pixel tile size; small negative coordinates truncate toward
        // zero and map to column or row 0.
        int row = y / 32;
        int c1 = fromX / 32;
        int c2 = toX / 32;

        // Staying in the same column needs no grid check. fromX 70 and toX 62 fall in columns 2
        // and 1, so the grids are consulted.
        if (c1 == c2) {
            return true;
        }

        // Only the single tile next to the starting column is tested, so this assumes a move
        // shorter than one tile.
        if (tileGrid.isPassableLeftOf(row, c1) && tileGridAlt.isPassableLeftOf(row, c1)) {
            return true;
        }

        return false;
    }

    /**
     * Horizontal counterpart of isPathClearLeft, testing the tile to the right of the starting
     * column in both grids.
     */
    boolean isPathClearRight(int fromX, int toX, int y) {
        int row = y / 32;
        int c1 = fromX / 32;
        int c2 = toX / 32;

        if (c1 == c2) {
            return true;
        }

        if (tileGrid.isPassableRightOf(row, c1) && tileGridAlt.isPassableRightOf(row, c1)) {
            return true;
        }

        return false;
    }

    /**
     * Vertical check using the column of pX and the rows of y1 and y2; only the tile directly
     * below row r1 is consulted.
     */
    boolean isPathClearDown(int y1, int y2, int pX) {
        int col = pX / 32;
        int r1 = y1 / 32;
        int r2 = y2 / 32;

        if (r1 == r2) {
            return true;
        }

        if (tileGrid.isPassableBelow(r1, col) && tileGridAlt.isPassableBelow(r1, col)) {
            return true;
        }

        return false;
    }

    /**
     * Upward counterpart of isPathClearDown, testing the tile above row r1 in both grids.
     */
    boolean isPathClearUp(int y1, int y2, int pX) {
        int col = pX / 32;
        int r1 = y1 / 32;
        int r2 = y2 / 32;

        if (r1 == r2) {
            return true;
        }

        if (tileGrid.isPassableAbove(r1, col) && tileGridAlt.isPassableAbove(r1, col)) {
            return true;
        }

        return false;
    }

    /**
     * Returns how far p may fall this tick, testing both bottom corners. If blocked, it stops the
     * bottom one pixel inside the current row.
     */
    public int limitDownMove(Sprite2 p) {
        int distanceToMove = 0;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int leftX = p.getBounds().x;
        int rightX = p.getBounds().x + p.getBounds().width;
        int desiredDistance = p.getSpeed();
        // Checking both the left and right corners stops a sprite from slipping down past a solid
        // tile under just one side.
        boolean clear1 = isPathClearDown(bottomY, bottomY + desiredDistance, leftX);
        boolean clear2 = isPathClearDown(bottomY, bottomY + desiredDistance, rightX);

        // If both corners are clear, the full speed is allowed, including zero speed.
        if (clear1 && clear2) {
            distanceToMove = desiredDistance;
        } else {
            // In the blocked case the rows always differ, since a same-row move counts as clear;
            // the distance then runs to the last pixel of the current row.
            if (bottomY / 32 != (bottomY + desiredDistance) / 32) {
                // bottomY 90 and speed 8: row 2 ends at 95, so 32 minus 26 is 6, minus 1 gives 5
                // and the new bottom is 95. A bottom exactly on a boundary such as 96 gives 31.
                distanceToMove = 32 - bottomY % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        return distanceToMove;
    }

    /**
     * Same as limitDownMove but with an explicit distance in place of p's speed, and with no side
     * effect.
     */
    public int limitDownMoveBy(Sprite2 p, int amount) {
        int distanceToMove = 0;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int leftX = p.getBounds().x;
        int rightX = p.getBounds().x + p.getBounds().width;
        boolean clear1 = isPathClearDown(bottomY, bottomY + amount, leftX);
        boolean clear2 = isPathClearDown(bottomY, bottomY + amount, rightX);

        if (clear1 && clear2) {
            distanceToMove = amount;
        } else {
            if (bottomY / 32 != (bottomY + amount) / 32) {
                distanceToMove = 32 - bottomY % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        return distanceToMove;
    }

    /**
     * Only answers whether the full amount fits below both bottom corners; it gives no partial
     * distance.
     */
    public boolean canMoveDown(Sprite2 p, int amount) {
        int bottomY = p.getBounds().y + p.getBounds().height;
        int leftX = p.getBounds().x;
        int rightX = p.getBounds().x + p.getBounds().width;
        boolean clear1 = isPathClearDown(bottomY, bottomY + amount, leftX);
        boolean clear2 = isPathClearDown(bottomY, bottomY + amount, rightX);

        if (clear1 && clear2) {
            return true;
        }

        return false;
    }

    /**
     * Returns how far p may move left this tick, testing the top and bottom left corners, and
     * calls onBlocked when the result is zero.
     */
    public int limitLeftMove(Actor p) {
        int distanceToMove = 0;
        int leftX = p.getBounds().x;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int topY = p.getBounds().y;
        int desiredDistance = p.getSpeed();
        // Uses the top and bottom edge y values, so a tile beside the middle of a sprite taller
        // than two tiles is not tested.
        boolean clear1 = isPathClearLeft(leftX, leftX - desiredDistance, topY);
        boolean clear2 = isPathClearLeft(leftX, leftX - desiredDistance, bottomY);

        if (clear1 && clear2) {
            distanceToMove = desiredDistance;
        } else {
            // In the blocked case the move stops one pixel inside the current column's left
            // boundary.
            if (leftX / 32 != (leftX - desiredDistance) / 32) {
                // leftX 70 with speed 8 crosses from column 2 to 1; 70 mod 32 is 6, minus 1 is 5,
                // so the left edge ends at 65. leftX 64 gives 0.
                distanceToMove = leftX % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        // Zero results from a wall flush against the left edge or from zero speed, and both cases
        // call onBlocked.
        if (distanceToMove == 0) {
            p.onBlocked();
        }

        return distanceToMove;
    }

    /**
     * Yes or no check for moving the full amount left, with no onBlocked call.
     */
    public boolean canMoveLeft(Sprite2 p, int amount) {
        int leftX = p.getBounds().x;
        int bottomY = p.getBounds().y + p.getBounds().height;
        boolean clear1 = isPathClearLeft(leftX, leftX - amount, p.getBounds().y);
        boolean clear2 = isPathClearLeft(leftX, leftX - amount, bottomY);

        if (clear1 && clear2) {
            return true;
        }

        return false;
    }

    /**
     * Mirror of limitLeftMove for the right edge, calling onBlocked when no movement is possible.
     */
    public int limitRightMove(Actor p) {
        int distanceToMove = 0;
        int rightX = p.getBounds().x + p.getBounds().width;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int topY = p.getBounds().y;
        int desiredDistance = p.getSpeed();
        boolean clear1 = isPathClearRight(rightX, rightX + desiredDistance, topY);
        boolean clear2 = isPathClearRight(rightX, rightX + desiredDistance, bottomY);

        if (clear1 && clear2) {
            distanceToMove = desiredDistance;
        } else {
            // rightX 90 with speed 8 crosses from column 2 to 3; 32 minus 26 is 6, minus 1 is 5,
            // so the right edge ends at 95.
            if (rightX / 32 != (rightX + desiredDistance) / 32) {
                distanceToMove = 32 - rightX % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        // Unlike the left case, a right edge on a boundary such as 96 still gets 31 pixels, so
        // this branch cannot return zero when blocked.
        if (distanceToMove == 0) {
            p.onBlocked();
        }

        return distanceToMove;
    }

    /**
     * Yes or no check for moving the full amount right, with no side effect.
     */
    public boolean canMoveRight(Sprite2 p, int amount) {
        int rightX = p.getBounds().x + p.getBounds().width;
        int bottomY = p.getBounds().y + p.getBounds().height;
        boolean clear1 = isPathClearRight(rightX, rightX + amount, p.getBounds().y);
        boolean clear2 = isPathClearRight(rightX, rightX + amount, bottomY);

        if (clear1 && clear2) {
            return true;
        }

        return false;
    }

    /**
     * Same trimming as limitLeftMove for a bomb sprite, but a zero result switches the bomb to
     * origin X 102 instead of calling onBlocked.
     */
    public int limitTrapLeft(TriggerSprite p) {
        int distanceToMove = 0;
        int leftX = p.getBounds().x;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int topY = p.getBounds().y;
        int desiredDistance = p.getSpeed();
        boolean clear1 = isPathClearLeft(leftX, leftX - desiredDistance, topY);
        boolean clear2 = isPathClearLeft(leftX, leftX - desiredDistance, bottomY);

        if (clear1 && clear2) {
            distanceToMove = desiredDistance;
        } else {
            if (leftX / 32 != (leftX - desiredDistance) / 32) {
                distanceToMove = leftX % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        // A stopped bomb's state change follows from a zero move, which includes a zero speed.
        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * limitTrapLeft with an explicit amount in place of the bomb's speed; a zero result also
     * switches it to origin X 102.
     */
    public int limitTrapLeftBy(TriggerSprite p, int amount) {
        int distanceToMove = 0;
        int leftX = p.getBounds().x;
        int bottomY = p.getBounds().y + p.getBounds().height;
        boolean clear1 = isPathClearLeft(leftX, leftX - amount, p.getBounds().y);
        boolean clear2 = isPathClearLeft(leftX, leftX - amount, bottomY);

        if (clear1 && clear2) {
            distanceToMove = amount;
        } else {
            if (leftX / 32 != (leftX - amount) / 32) {
                distanceToMove = leftX % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * Rightward trim for a bomb using its speed; the blocked case gives at least 1 pixel, so 102
     * is set mainly when the speed is zero.
     */
    public int limitTrapRight(TriggerSprite p) {
        int distanceToMove = 0;
        int rightX = p.getBounds().x + p.getBounds().width;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int topY = p.getBounds().y;
        int desiredDistance = p.getSpeed();
        boolean clear1 = isPathClearRight(rightX, rightX + desiredDistance, topY);
        boolean clear2 = isPathClearRight(rightX, rightX + desiredDistance, bottomY);

        if (clear1 && clear2) {
            distanceToMove = desiredDistance;
        } else {
            if (rightX / 32 != (rightX + desiredDistance) / 32) {
                distanceToMove = 32 - rightX % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * Rightward trim for a bomb with an explicit amount; a zero amount also sets origin X 102.
     */
    public int limitTrapRightBy(TriggerSprite p, int amount) {
        int distanceToMove = 0;
        int rightX = p.getBounds().x + p.getBounds().width;
        int bottomY = p.getBounds().y + p.getBounds().height;
        boolean clear1 = isPathClearRight(rightX, rightX + amount, p.getBounds().y);
        boolean clear2 = isPathClearRight(rightX, rightX + amount, bottomY);

        if (clear1 && clear2) {
            distanceToMove = amount;
        } else {
            if (rightX / 32 != (rightX + amount) / 32) {
                distanceToMove = 32 - rightX % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * Downward trim for a bomb using its speed, checking both bottom corners as limitDownMove
     * does.
     */
    public int limitTrapDown(TriggerSprite p) {
        int distanceToMove = 0;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int leftX = p.getBounds().x;
        int rightX = p.getBounds().x + p.getBounds().width;
        int desiredDistance = p.getSpeed();
        boolean clear1 = isPathClearDown(bottomY, bottomY + desiredDistance, leftX);
        boolean clear2 = isPathClearDown(bottomY, bottomY + desiredDistance, rightX);

        if (clear1 && clear2) {
            distanceToMove = desiredDistance;
        } else {
            if (bottomY / 32 != (bottomY + desiredDistance) / 32) {
                distanceToMove = 32 - bottomY % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * Downward trim for a bomb with an explicit amount; a zero amount leads to origin X 102.
     */
    public int limitTrapDownBy(TriggerSprite p, int amount) {
        int distanceToMove = 0;
        int bottomY = p.getBounds().y + p.getBounds().height;
        int leftX = p.getBounds().x;
        int rightX = p.getBounds().x + p.getBounds().width;
        boolean clear1 = isPathClearDown(bottomY, bottomY + amount, leftX);
        boolean clear2 = isPathClearDown(bottomY, bottomY + amount, rightX);

        if (clear1 && clear2) {
            distanceToMove = amount;
        } else {
            if (bottomY / 32 != (bottomY + amount) / 32) {
                distanceToMove = 32 - bottomY % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * Upward trim for a bomb, testing both top corners and stopping the top edge one pixel inside
     * the current row.
     */
    public int limitTrapUpBy(TriggerSprite p, int amount) {
        int distanceToMove = 0;
        int topY = p.getBounds().y;
        int leftX = p.getBounds().x;
        int rightX = p.getBounds().x + p.getBounds().width;
        boolean clear1 = isPathClearUp(topY, topY - amount, leftX);
        boolean clear2 = isPathClearUp(topY, topY - amount, rightX);

        if (clear1 && clear2) {
            distanceToMove = amount;
        } else {
            // topY 70 moving up 8 crosses from row 2 to 1; 70 mod 32 is 6, minus 1 is 5, so the
            // top ends at 65. A top on a boundary such as 64 gives 0 and origin X 102.
            if (topY / 32 != (topY - amount) / 32) {
                distanceToMove = topY % 32;
                if (distanceToMove > 0)
                    distanceToMove--;
            }
        }

        if (distanceToMove == 0) {
            p.setOriginX(102);
        }

        return distanceToMove;
    }

    /**
     * True as soon as any visible enemy's right edge is left of the view's right edge; the view's
     * left edge is not checked.
     */
    public boolean isEnemyInView() {
        for (int i = 0; i < enemies.size(); i++) {
            TimedActor p = (TimedActor) enemies.get(i);
            if (p.isVisible()) {
                // An enemy entirely left of the view still counts, because only the right edge is
                // compared.
                if (p.getPosX() + p.getWidth() < mapLayer.view.x + mapLayer.view.width) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any enemy is visible, horizontally in view, and passes canHarm; enemies with
     * origin X 5 or 26 do not count.
     */
    public boolean hasAttackingEnemy() {
        for (int i = 0; i < enemies.size(); i++) {
            TimedActor p = (TimedActor) enemies.get(i);
            if (p.isVisible()) {
                // The view test is delegated to the enemy's own isInViewHorizontally, unlike
                // isEnemyInView, which compares against mapLayer.view here.
                if (p.isInViewHorizontally()) {
                    if (canHarm(p)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the reference given to setPlayer, or null before that call.
     */
    public Hero getPlayer() {
        return player;
    }

    /**
     * Must be called before any collision, chase or steering method, since all of them read player
     * directly.
     */
    public void setPlayer(Hero player) {
        this.player = player;
    }

    /**
     * Required before any movement limiter, as isPathClear calls use this grid.
     */
    public void setTileGrid(ByteGrid tileGrid) {
        this.tileGrid = tileGrid;
    }

    /**
     * Required alongside setTileGrid, as the path checks query both grids.
     */
    public void setTileGridAlt(TileGridAlt tileGridAlt) {
        this.tileGridAlt = tileGridAlt;
    }

    public MainMapLayer getMapLayer() {
        return mapLayer;
    }

    /**
     * Needed before clampToBounds, computeChaseX or isEnemyInView, which read its left, width and
     * view.
     */
    public void setMapLayer(MainMapLayer mapLayer) {
        this.mapLayer = mapLayer;
    }

    public MapData getMapData() {
        return mapData;
    }

    /**
     * Needed before spawnRandomEnemy and spawnSparkles, which place sprites using its width and
     * height.
     */
    public void setMapData(MapData mapData) {
        this.mapData = mapData;
    }

    public int getTheme() {
        return theme;
    }

    /**
     * Only stored for getTheme; this class does not otherwise read the value.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }

}
