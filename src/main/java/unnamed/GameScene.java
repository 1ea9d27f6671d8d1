/*
 * Runs one stage of the side-scrolling game as a scene: it builds the world, draws the map and
 * HUD, updates each tick, and moves between playing, stage-clear and game-over states. The
 * constructor reads the chosen hero and the stage position from storage, then builds the menu and
 * world, then restores any saved session. The stage position is a world index (mapCols) and an
 * area index (mapRows). The scene shares nearly all live objects through the GameWorld singleton,
 * which the collision, save and load code all read. Progress lives in one record store under
 * several record ids: 1001 holds the full session, 1002 holds gold, and 1003 holds the hero
 * carry-over between stages.
 */
package unnamed;

import com.mg.smsgame.main.MGMIDlet;
import com.mg.smsgame.main.MidletListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScene extends Scene implements GameListener, MidletListener
{
	/**
	 * The controlled hero sprite; the HUD, key handling, win checks and save/load all read it.
	 */
	Hero mapView;

	/**
	 * Entities spawned from map data for a fresh stage; it stays null when a saved session (record
	 * 1001) is restored instead.
	 */
	EntityList entities;

	/**
	 * Holds the map layer and every sprite; paint and update are delegated to it each frame.
	 */
	ItemDrop sceneManager;

	/**
	 * Selected character index from the character screen; 0 picks one header image and any other
	 * value picks the other.
	 */
	int heroVariant;

	/**
	 * Shows mapCols on the stage intro board.
	 */
	private DigitDisplay colDigits;

	/**
	 * Shows mapRows on the stage intro board.
	 */
	private DigitDisplay rowDigits;

	private Image pointImage;

	private Image boardImage;

	/**
	 * Map layer that follows the hero; its levelWidth is the goal line checked in checkWin.
	 */
	MainMapLayer player;

	ByteGrid tileGrid;

	/**
	 * World and area indices loaded from WaveTracker; they pick the map, theme, music and reward
	 * areas.
	 */
	public int mapCols, mapRows;

	/**
	 * Scene state: 1 while playing, 2 once lives are gone, 3 once the stage is cleared; only state
	 * 1 runs the update logic.
	 */
	private int state;

	public Widget menu;

	public MenuItem backItem;

	/**
	 * True while the option menu is open; it stops hero input and world updates, but the intro
	 * timer keeps running.
	 */
	public boolean paused;

	/**
	 * False while the intro board shows; it is saved with the session so a restored game does not
	 * replay the intro.
	 */
	public boolean introDone = false;

	/**
	 * Ticks counted during the intro, from 0 up to 35; it drives the blinking of the board.
	 */
	private int frameCounter;

	/**
	 * Gold shared by the whole game; it is stored as a 4-byte int in record 1002.
	 */
	public static int gold;

	private Image headerImage;

	/**
	 * True when the current world and area grant a reward item on clearing; the value comes from
	 * isRewardArea.
	 */
	private boolean hasRewardItem;

	/**
	 * Full-screen image drawn on top of everything while modal dialog 7 is open.
	 */
	public static Image overlayImage;

	/**
	 * Screen opened from menu entry 9; this scene listens to it through handleCommand.
	 */
	InfoScreen shopScreen;

	public GameScene()
	{
		// The order here matters: the hero variant must be known before the header image is
		// chosen, and mapCols and mapRows must be loaded before initGame uses them. buildMenu must
		// run before initGame because initGame ends in refreshMenu, which reads menu.
		Constants.keepScreenOn = true;
		Constants.fullScreen = true;
		loadHeroVariant();

		if (heroVariant == 0)
		{
			headerImage = GameImages.getViewDingo();
		} else
		{
			headerImage = GameImages.getLyly();
		}

		loadProgress();

		InputManager.getInstance().clearInput();
		setUpdateEnabled(true);
		setPaintEnabled(true);
		setOverlay(null);

		setPhase(0);
		buildMenu();
		// initGame skips spawning entities when record 1001 exists, so loadGame below can fill the
		// world from the save instead.
		initGame();

		// If there is no saved session, reset the session data
		if (!loadGame())
		{
			SoundBank.resetSession();
		}

		// Entering state 1 installs the soft keys through refreshMenu.
		setState(1);

		startStageMusic();
	}

	/**
	 * Starts the world instance. Sets up engine layers, loads images,
	 * instantiates the player and registers everything with the game world.
	 */
	private void initGame()
	{
		// Every failure is caught and printed, so a broken asset leaves the scene half-built
		// instead of throwing out of the constructor.
		try
		{
			MapData mapData = new MapData(mapCols, mapRows);
			GameWorld.getInstance().setMapData(mapData);
			sceneManager = new ItemDrop();

			// Collision data comes from the same MapData that GameWorld holds, so the tile checks
			// and the drawn map agree.
			tileGrid = new ByteGrid(mapData.getCollisionGrid());
			GameWorld.getInstance().setLevel(sceneManager);

			TileGridAlt tileGridAlt = new TileGridAlt(mapData.getHeight(), mapData.getWidth());

			// The map layer is built from mapCols, so each world gets its own tiles.
			player = new MainMapLayer(mapData, mapCols);
			sceneManager.setLayer(player);

			GameWorld.getInstance().setTileGrid(tileGrid);
			GameWorld.getInstance().setTileGridAlt(tileGridAlt);
			GameWorld.getInstance().setMapLayer(player);
			GameWorld.getInstance().setTheme(mapCols);

			// The hero must exist before loadSnapshot runs below, because the snapshot is read
			// into it.
			mapView = mapData.spawnPlayer(heroVariant);

			player.setFollowTarget(mapView);
			sceneManager.addSprite(mapView);
			GameWorld.getInstance().setPlayer(mapView);

			colDigits = new DigitDisplay(ImageLoader.loadImage("/graphics/view/num"));
			colDigits.setValue(mapCols);
			rowDigits = new DigitDisplay(ImageLoader.loadImage("/graphics/view/num"));
			rowDigits.setValue(mapRows);

			// Example: world 2, area 7 gives true, so clearing this stage offers the item dialog.
			hasRewardItem = isRewardArea(mapCols, mapRows);

			pointImage = ImageLoader.loadImage("/graphics/view/point");

			boardImage = ImageLoader.loadImage("/graphics/view/board");
			// Gold is zeroed first so that, with no record 1002, the stage starts at 0.
			gold = 0;
			loadSnapshot();
			loadGold();
			shopScreen = new InfoScreen();

			// A saved session will bring back its own entities in loadGame, so map spawns are
			// added only when none exists; null slots in the list are skipped.
			if (!RecordStoreUtil.hasRecord(SoundBank.storeName, 1001))
			{
				entities = new EntityList();

				entities = mapData.spawnEntities(entities);
				for (int i = 0; i < entities.size(); i++)
				{
					TimedActor e = (TimedActor) entities.get(i);
					if (e != null)
					{
						sceneManager.addSprite(e);
					}
				}
			}
			// The HUD sprite is added last, so it joins the scene after the hero and entities.
			sceneManager.addSprite(new HudSprite(this));
			refreshMenu();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void pause()
	{
		// Music is stopped alongside the base pause so it does not play while the scene is
		// suspended.
		super.pause();
		SoundManager.getInstance().stopMusic();
	}

	public void resume()
	{
		super.resume();
		SoundManager.getInstance().startMusic();
	}

	public void startStageMusic()
	{
		// Picks the track for this world and area before starting playback.
		SoundManager.getInstance().startStage(mapCols, mapRows);
		SoundManager.getInstance().startMusic();
	}

	public static void loadGold()
	{
		// Only overwrites gold when a stored value exists; otherwise the current value stays.
		if (RecordStoreUtil.hasRecord(SoundBank.storeName, 1002))
		{
			gold = ByteUtil.bytesToInt(RecordStoreUtil.readRecord(SoundBank.storeName, 1002), 0);
		}
	}

	public static void saveGold()
	{
		// The store is closed right after each write.
		RecordStoreUtil.writeRecord(SoundBank.storeName, 1002, ByteUtil.intToBytes(gold));
		RecordStoreUtil.closeStore(SoundBank.storeName);
	}

	/**
	 * Records the hero's carry-over data into record 1003 when a stage is cleared, so the next
	 * stage's loadSnapshot can restore it.
	 */
	private void saveSnapshot()
	{
		try
		{
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);

			mapView.saveExtra(d);

			RecordStoreUtil.writeRecord(SoundBank.storeName, 1003, b.toByteArray());
			RecordStoreUtil.closeStore(SoundBank.storeName);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads record 1003 into the hero once, then deletes it, so a later scene does not apply the
	 * same carry-over twice.
	 */
	private void loadSnapshot()
	{
		if (RecordStoreUtil.hasRecord(SoundBank.storeName, 1003))
		{
			try
			{
				byte[] data = RecordStoreUtil.readRecord(SoundBank.storeName, 1003);
				ByteArrayInputStream b = new ByteArrayInputStream(data);
				DataInputStream d = new DataInputStream(b);

				mapView.loadExtra(d);

				RecordStoreUtil.deleteRecord(SoundBank.storeName, 1003);
				RecordStoreUtil.closeStore(SoundBank.storeName);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * On failure mapCols and mapRows keep their default of 0.
	 */
	public void loadProgress()
	{
		try
		{
			WaveTracker.loadState();
			mapCols = WaveTracker.getWaveIndex();
			mapRows = WaveTracker.getWaveCount();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Draws the top status bar, centred horizontally and 10 pixels below the top: the frame, hero
	 * header, lives, HP bar, weapon icon with its timer, bomb count and gold.
	 */
	protected void paintHud(Graphics g)
	{
		int offsetX = (Constants.screenWidth - GameImages.getBgr().getWidth()) / 2;
		int offsetY = 10; // Top margin padding

		int w = (GameImages.getBgr()).getWidth();
		int h = GameImages.getBgr().getHeight();

		// The header is centred within the frame; the weapon, bomb and gold icons are laid out to
		// its right, each spaced by the previous icon's width plus gap.
		int headerX = offsetX + (w - GameImages.getViewDingo().getWidth()) / 2;
		int gap = 6;

		int weaponIconOffset = GameImages.getViewDingo().getWidth() + gap;
		int bombIconOffset = GameImages.getViewMachine().getWidth() + gap;

		// The vertical margin that centres the icons inside the frame's height.
		int spaceV = (h - GameImages.getViewMachine().getHeight()) / 2;
		g.drawImage(GameImages.getBgr(), offsetX, offsetY, 0); // Draw static UI frame

		// Draw the selected character header
		g.drawImage(headerImage, headerX, offsetY - 3, 0);

		// Draw heart and current lives left
		g.drawImage(GameImages.getHeart(), offsetX + gap, offsetY + (h - GameImages.getHp().getHeight()) / 2, 0);

		// After the stage is cleared, lives are drawn only for reward areas and show one less than
		// the stored count; in every other state the stored count is shown.
		if (state == 3)
		{
			if (hasRewardItem)
			{
				TextUtil.font.drawText(g, (SoundBank.getLives() - 1) + "",
						offsetX + gap + GameImages.getHeart().getWidth(),
						offsetY + (h - GameImages.getHp().getHeight()) / 2 + 2, 0);
			}
		} else
		{
			TextUtil.font.drawText(g, SoundBank.getLives() + "", offsetX + gap + GameImages.getHeart().getWidth(),
					offsetY + (h - GameImages.getHp().getHeight()) / 2 + 2, 0);
		}

		// Draw player HP bar with black background drain overlay
		g.drawImage(GameImages.getHpBar(), offsetX + gap * 7, offsetY + (h - GameImages.getHpBar().getHeight()) / 2,
				0);

		g.drawImage(GameImages.getHp(), offsetX + gap * 7 + 4, offsetY + (h - GameImages.getHp().getHeight()) / 2,
				0);

		// Black; the rectangle hides the lost part of the HP bar.
		g.setColor(000000000);
		// HP runs from 0 to 3 in thirds of the bar. Example: hp 1 and a 30-pixel bar give a black
		// rectangle starting 10 pixels in and 20 pixels wide.
		g.fillRect(offsetX + gap * 7 + 4 + mapView.hp * GameImages.getHp().getWidth() / 3,
				offsetY + (h - GameImages.getHp().getHeight()) / 2, (3 - mapView.hp) * GameImages.getHp().getWidth() / 3,
				GameImages.getHp().getHeight());

		// Draw active weapon icon and its remaining time
		g.drawImage(getStatusIcon(), headerX + weaponIconOffset, offsetY + spaceV, 0);
		// The remaining time is shown only for hero states 1 and 3. Example: cooldown 1500 shows
		// 1500 / 25 = 60.
		if (mapView.getState() == 3 || mapView.getState() == 1)
		{
			TextUtil.font.drawText(g, "" + mapView.cooldown / 25, headerX + weaponIconOffset, offsetY + spaceV + 15,
					0);
		}

		// Draw the player's bomb count (maxHp) and the collected gold
		g.drawImage(GameImages.getViewBomb(), headerX + weaponIconOffset + bombIconOffset, offsetY + spaceV, 0);
		TextUtil.font.drawText(g, "" + mapView.maxHp, headerX + weaponIconOffset + bombIconOffset, offsetY + spaceV + 15, 0);

		g.drawImage(GameImages.getMoney(), headerX + weaponIconOffset + bombIconOffset + GameImages.getMoney().getWidth() + gap,
				offsetY + spaceV, 0);
		TextUtil.font.drawText(g, "" + gold, headerX + weaponIconOffset + bombIconOffset + GameImages.getMoney().getWidth() + gap,
				offsetY + spaceV + 15, 0);
	}

	/**
	 * Maps hero states 1, 2 and 3 to their weapon icons; any other state gives null.
	 */
	private Image getStatusIcon()
	{
		Image stateImg = null;
		switch (mapView.getState())
		{
			case 1:
				stateImg = GameImages.getShotgun();
				break;
			case 2:
				stateImg = GameImages.getViewMachine();
				break;
			case 3:
				stateImg = GameImages.getViewRocket();
				break;
		}
		return stateImg;
	}

	/**
	 * Draws the scene layers and the HUD. Shows the stage intro board while
	 * introDone is false.
	 */
	public void paint(Graphics g)
	{
		try
		{
			// Octal zero, which is black; the whole screen is cleared before the layers are drawn.
			g.setColor(000000);

			g.fillRect(0, 0, Constants.screenWidth, Constants.screenHeight); // Reset draw
			sceneManager.paint(g); // Layer buffers

			paintHud(g); // Player status indicators

			// Intro board: for the first 23 ticks the point blinks (ticks 0, 11 and 22) and the
			// digits flicker between an outer and an inner layout. Ticks divisible by 4 take the
			// outer layout, and other ticks divisible by 9 take the inner one. From tick 23 the
			// inner layout is drawn steadily.
			if (!introDone)
			{
				int x = (Constants.screenWidth - boardImage.getWidth()) / 2;
				int y = (Constants.screenHeight - boardImage.getHeight()) / 2 - 30;

				g.drawImage(boardImage, x, y, Graphics.TOP | Graphics.LEFT);

				if (frameCounter < 23)
				{
					if (frameCounter % 11 == 0)
					{
						g.drawImage(pointImage, x + 23, y + 7, Graphics.TOP | Graphics.LEFT);
					}

					if (frameCounter % 4 == 0)
					{
						colDigits.draw(g, x + 5, y + 7);
						rowDigits.draw(g, x + 41, y + 7);
					} else if (frameCounter % 9 == 0)
					{
						colDigits.draw(g, x + 14, y + 7);
						rowDigits.draw(g, x + 32, y + 7);
					}
				} else
				{
					g.drawImage(pointImage, x + 23, y + 7, Graphics.TOP | Graphics.LEFT);
					colDigits.draw(g, x + 14, y + 7);
					rowDigits.draw(g, x + 32, y + 7);
				}
			}

			if (DrawUtil.getDialogs().isModalOpen(7))
			{
				g.drawImage(overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs the per-tick update: advances the intro timer, moves the scene
	 * layers and checks win and collision conditions.
	 */
	public void update()
	{
		// Only state 1 has update logic; in states 2 and 3 the world is frozen.
		switch (state)
		{
			case 1:
				if (!introDone)
				{
					frameCounter++;
					// After 35 ticks the intro ends; the counter is reset so that the saved value
					// stays small.
					if (frameCounter >= 35)
					{
						frameCounter = 0;
						introDone = true;
					}
				}

				if (!paused)
				{
					mapView.handleKey(InputManager.getInstance().getPressedKey()); // Pass raw key states

					sceneManager.update(); // Update subsystem models
					// The follow target is set again every tick, since the hero object can be
					// swapped by loading.
					player.setFollowTarget(mapView); // Track player cam

					checkWin(); // Look for transitions
					checkCollisions(); // Calc collision triggers

					// Phase 5 while the menu is open and phase 0 otherwise; checkWin can change
					// state in the same tick, but this still runs.
					if (menu.isOpen())
					{
						setPhase(5);
						break;
					}
					setPhase(0);
				}
				break;
		}
	}

	/**
	 * Handles key presses. The open menu takes the key first; otherwise it goes
	 * to the player.
	 */
	public void onKey(int k)
	{
		// While the menu is open it takes every key, so the hero gets no input.
		if (menu.isOpen())
		{
			((OptionMenu) menu).handleKey(k);
			return;
		}

		if (mapView != null)
		{

			mapView.onKeyPressed(k);

		}
	}

	public void onKeyReleased(int k)
	{
		if (mapView != null)
		{
			mapView.onKeyReleased(k);
		}
	}

	/**
	 * Applies this tick's damage in a set order: shots on the player first, then each enemy
	 * against hero attacks, bombs and blasts, then bombs and blasts on the player, then power-up
	 * pickup.
	 */
	public void checkCollisions()
	{
		GameWorld w = GameWorld.getInstance();

		w.damagePlayerFromShots();

		EntityList enemies = GameWorld.getInstance().enemies;
		for (int i = 0; i < enemies.size(); i++)
		{
			TimedActor e = (TimedActor) enemies.get(i);
			w.damageEnemies(e);
			w.burstBombsOn(e);
			w.applyBlastDamage(e);
		}
		w.damagePlayerFromBombs();

		w.damagePlayerFromBlasts();

		w.collectPowerUps();
	}

	/**
	 * The stage is cleared when no enemies remain and the hero's right edge reaches the level
	 * width. Both checks run on every tick.
	 */
	public void checkWin()
	{
		if (GameWorld.getInstance().enemies.size() <= 0)
		{
			if (mapView.getPosX() + mapView.getWidth() >= player.levelWidth)
			{
				setState(3);
			}
		}

		// A hidden hero means the hero died. With lives left, the hero respawns 10 pixels higher
		// with 1 HP, a fresh sheet, invulnerability, hero state 2, no cooldown and a bomb count of
		// 10. With no lives left, the scene moves to state 2.
		if (!mapView.isVisible())
		{
			if (SoundBank.getLives() > 0)
			{
				mapView.setVisible(true);
				mapView.hp = 1;
				mapView.setOriginX(1);

				mapView.body.setSheet(Hero.bodyImage(heroVariant), 1, 11);

				mapView.setPosition(mapView.getPosX(), mapView.getPosY() - 10);
				mapView.deathPending = true;
				mapView.invulnerable = true;
				mapView.setState(2);
				mapView.cooldown = (0);
				mapView.maxHp = (10);
				SoundBank.resetSession();
			} else
			{
				setState(2);
			}
		}
	}

	public void loadHeroVariant()
	{
		CharacterSelectScreen.loadSelection();
		heroVariant = CharacterSelectScreen.getSelectedIndex();

	}

	/**
	 * Entering state 2 or 3 resets the world and leaves the stage. State 3 first stores progress,
	 * gold and the hero snapshot. It then leaves in one of three ways: a final screen once world 5
	 * is reached, the reward dialog for reward areas, or navigate(1, 1) otherwise. The first two
	 * return early, so refreshMenu is skipped.
	 */
	public void setState(int s)
	{
		state = s;

		switch (state)
		{
			case 2:
				DrawUtil.getInstance().navigate(1, 1);
				GameWorld.getInstance().reset();
				break;
			case 3:
				GameWorld.getInstance().reset();
				SoundBank.setStage(1);
				WaveTracker.addProgress(1);
				WaveTracker.saveState();
				saveGold();
				saveSnapshot();

				// The checks come after addProgress and saveState, so they see the already
				// advanced world and area.
				if (WaveTracker.getWaveIndex() >= 5 && WaveTracker.getWaveCount() >= 1)
				{
					DrawUtil.getInstance().navigate(1, 7);
					return;
				}
				if (hasRewardItem)
				{
					if (SoundBank.getItemCount() >= 0)
					{
						String msg = "Bạn vừa nhận được 1 vật phẩm, bạn có muốn mở vật phẩm hay không?";
						// Yes sends action 18 and cancel sends action 21; both are handled in
						// onMenuAction.
						MessageDialog dialog = new MessageDialog(new MenuItem(18, GameImages.yesIconPressed, GameImages.yesIcon),
								new MenuItem(21, GameImages.cancelIconPressed, GameImages.cancelIcon), msg, 1, "Vật phẩm");
						dialog.setListener(this);
						DrawUtil.getDialogs().showDialog(dialog);
						return;
					} else
					{
						DrawUtil.getInstance().navigate(1, 1);
					}
				} else
				{
					DrawUtil.getInstance().navigate(1, 1);
				}
				break;
		}
		refreshMenu();
	}

	/**
	 * Fixed table of reward areas per world: even worlds use areas 1, 3 and 5, except world 2,
	 * which uses 1, 3 and 7. Worlds 1 and 3 use areas 0, 2 and 6. Any other world has none.
	 */
	private boolean isRewardArea(int world, int area)
	{
		switch (world)
		{
			case 0:
				return (area == 1 || area == 3 || area == 5);
			case 1:
				return (area == 0 || area == 2 || area == 6);
			case 2:
				return (area == 1 || area == 3 || area == 7);
			case 3:
				return (area == 0 || area == 2 || area == 6);
			case 4:
				return (area == 1 || area == 3 || area == 5);
			default:
				return false;
		}
	}

	/**
	 * Dispatches soft-key and dialog action ids. 0 is the right soft key, 6 is the menu button, 7
	 * is the centre select and 22 is the back item. 10 and 11 answer the return-to-menu dialog, 18
	 * and 21 answer the reward dialog, and 19 and 20 answer the exit dialog.
	 */
	public void onMenuAction(int source, int action)
	{
		switch (action)
		{
			case 0:
				confirmMenu();
				break;
			case 1:
				DrawUtil.getInstance().navigate(1, 1);
				GameWorld.getInstance().reset();
				break;
			case 6:
				toggleMenu();
				break;
			case 7:
				if (menu.isOpen())
				{
					onMenuSelect((OptionMenu) menu);
				}

				break;
			case 10:
				// The session is saved before input is disabled and the scene leaves, so the run
				// can be resumed later.
				saveGame();
				DrawUtil.getDialogs().setInputEnabled(false);
				DrawUtil.getInstance().navigate(1, 0);
				break;
			case 11:
				DrawUtil.getDialogs().setInputEnabled(false);

				// confirmMenu stopped the music, so cancelling restarts it.
				SoundManager.getInstance().startMusic();
				break;
			case 18:
				DrawUtil.getDialogs().dismissDialog();
				DrawUtil.getInstance().navigate(1, -100004);
				break;
			case 19:
				DrawUtil.getDialogs().dismissDialog();
				exitToMenu();
				break;
			case 20:
				DrawUtil.getDialogs().dismissDialog();
				break;
			case 21:
				DrawUtil.getDialogs().dismissDialog();
				DrawUtil.getInstance().navigate(1, 1);
				break;
			case 22:

				// Undoes toggleMenu's open state: unpauses, clears the centre key and restores the
				// right soft key.
				menu.close();
				paused = false;
				setCentreItem(null);
				setRightItem(new MenuItem(0, GameImages.cancelIconPressed, GameImages.cancelIcon));
				break;
		}
	}

	public void exitToMenu()
	{
		// Saves the session and then quits the MIDlet through MGMIDlet.
		saveGame();
		MGMIDlet.getInstance().quit();
	}

	public void buildMenu()
	{
		// The menu itself is a soft key with action id 6. The numbers passed with each entry are
		// the ids that onMenuSelect switches on.
		menu = new OptionMenu(6, GameImages.menuIconPressed, GameImages.menuIcon);
		backItem = new MenuItem(22, GameImages.backIconPressed, GameImages.backIcon);

		((OptionMenu) menu).addItem(new MenuItem("Cửa hàng", 9));

		((OptionMenu) menu).addItem(new MenuItem("Tiếp Tục", 2));
		((OptionMenu) menu).addItem(new MenuItem("Tổng Đài", 3));

		// The music and sound entries are labelled from the current settings, and toggleMusic and
		// toggleSound relabel them later.
		if (Constants.musicOn)
		{
			((OptionMenu) menu).addItem(new MenuItem("Tắt nhạc nền", 4));
		} else
		{
			((OptionMenu) menu).addItem(new MenuItem("Bật nhạc nền", 4));
		}
		if (Constants.soundOn)
		{
			((OptionMenu) menu).addItem(new MenuItem("Tắt nhạc hiệu ứng", 8));
		} else
		{
			((OptionMenu) menu).addItem(new MenuItem("Bật nhạc hiệu ứng", 8));
		}
		((OptionMenu) menu).addItem(new MenuItem("Menu", 0));
		((OptionMenu) menu).addItem(new MenuItem("Lưu & Thoát", 5));
	}

	/**
	 * Clears all three soft keys and then sets them again; only state 1 gets the menu and the
	 * right key.
	 */
	public void refreshMenu()
	{
		setLeftItem(null);
		setRightItem(null);
		setCentreItem(null);
		switch (state)
		{
			case 1:
				setLeftItem(menu);
				setRightItem(new MenuItem(0, GameImages.cancelIconPressed, GameImages.cancelIcon));
				break;
		}
		setScene(this);
	}

	/**
	 * Writes the whole session to record 1001. The order is the map layer, the hero, then each
	 * GameWorld list as a count followed by its items, then introDone and frameCounter. Most items
	 * carry a leading type id; the bombs, pickups and powerUps lists are written without one.
	 * loadGame must read in exactly this order.
	 */
	public void saveGame()
	{
		System.out.println("----------- SAVE GAME ");
		// Sound resources are released before the record store writes.
		SoundManager.getInstance().release();
		try
		{
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);

			player.save(d);

			mapView.save(d);

			EntityList enemies = GameWorld.getInstance().enemies;
			d.writeInt(enemies.size());
			for (int i = 0; i < enemies.size(); i++)
			{
				TimedActor e = (TimedActor) enemies.get(i);
				d.writeInt(e.getType());
				e.save(d);
			}

			EntityList heroShots = GameWorld.getInstance().hostileBullets;
			d.writeInt(heroShots.size());
			for (int i = 0; i < heroShots.size(); i++)
			{
				WalkingSprite s = (WalkingSprite) heroShots.get(i);
				d.writeInt(s.getType());
				s.save(d);
			}

			EntityList enemyShots = GameWorld.getInstance().fallingHazards;
			d.writeInt(enemyShots.size());
			for (int i = 0; i < enemyShots.size(); i++)
			{
				WalkingSprite e = (WalkingSprite) enemyShots.get(i);
				d.writeInt(e.getType());
				e.save(d);
			}

			EntityList heroBombs = GameWorld.getInstance().bombs;
			d.writeInt(heroBombs.size());
			for (int i = 0; i < heroBombs.size(); i++)
			{
				Cannon s = (Cannon) heroBombs.get(i);
				s.save(d);
			}

			EntityList enemyBombs = GameWorld.getInstance().mines;
			d.writeInt(enemyBombs.size());
			for (int i = 0; i < enemyBombs.size(); i++)
			{
				WalkingSprite bomb = (WalkingSprite) enemyBombs.get(i);
				d.writeInt(bomb.getType());
				bomb.save(d);
			}

			EntityList heroBlasts = GameWorld.getInstance().pickups;
			d.writeInt(heroBlasts.size());
			for (int i = 0; i < heroBlasts.size(); i++)
			{
				ControlSprite p = (ControlSprite) heroBlasts.get(i);
				p.save(d);
			}

			EntityList enemyBlasts = GameWorld.getInstance().coins;
			d.writeInt(enemyBlasts.size());
			for (int i = 0; i < enemyBlasts.size(); i++)
			{
				ControlSprite s = (ControlSprite) enemyBlasts.get(i);
				d.writeInt(s.getType());
				s.save(d);
			}

			EntityList effects = GameWorld.getInstance().effects;
			d.writeInt(effects.size());
			for (int i = 0; i < effects.size(); i++)
			{
				ControlSprite p = (ControlSprite) effects.get(i);
				d.writeInt(p.getType());
				p.save(d);
			}

			EntityList powerUps = GameWorld.getInstance().powerUps;
			d.writeInt(powerUps.size());
			for (int i = 0; i < powerUps.size(); i++)
			{
				Cannon2 c = (Cannon2) powerUps.get(i);
				c.save(d);
			}

			d.writeBoolean(introDone);
			d.writeInt(frameCounter);
			// Gold is stored in its own record, separately from the session data.
			saveGold();
			RecordStoreUtil.writeRecord(SoundBank.storeName, 1001, b.toByteArray());
			RecordStoreUtil.closeStore(SoundBank.storeName);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Restores a session written by saveGame and returns true, deleting record 1001 so a session
	 * is restored only once. It returns false when no record exists or reading fails. The world is
	 * reset first so the restored objects do not join leftover sprites.
	 */
	public boolean loadGame()
	{
		if (RecordStoreUtil.hasRecord(SoundBank.storeName, 1001))
		{
			System.out.println("----------- LOAD GAME ");

			try
			{

				GameWorld.getInstance().reset();

				byte[] data = RecordStoreUtil.readRecord(SoundBank.storeName, 1001);
				ByteArrayInputStream b = new ByteArrayInputStream(data);
				DataInputStream d = new DataInputStream(b);

				player.load(d);
				// The loaded layer is registered again with the scene manager and GameWorld, which
				// keep references to it.
				sceneManager.setLayer(player);

				GameWorld.getInstance().setMapLayer(player);

				mapView.load(d);

				GameWorld.getInstance().setPlayer(mapView); // Reattach references

				int enemyCount = d.readInt();
				EntityList enemies = GameWorld.getInstance().enemies;

				// Type ids are turned back into objects by the create methods; a null result skips
				// adding that item.
				for (int i = 0; i < enemyCount; i++)
				{
					int type = d.readInt();
					TimedActor e = createEnemy(type);
					if (e != null)
					{
						e.load(d);
						enemies.add(e);
						sceneManager.addSprite(e);
					}
				}

				int heroShotCount = d.readInt();
				EntityList heroShots = GameWorld.getInstance().hostileBullets;

				for (int i = 0; i < heroShotCount; i++)
				{
					int type = d.readInt();
					Sprite2 s = createHeroShot(type);
					s.load(d);
					heroShots.add(s);
					sceneManager.addSprite(s);
				}

				int enemyShotCount = d.readInt();
				EntityList enemyShots = GameWorld.getInstance().fallingHazards;

				for (int i = 0; i < enemyShotCount; i++)
				{
					int type = d.readInt();
					Sprite2 s = createEnemyShot(type);
					if (s != null)
					{
						s.load(d);
						enemyShots.add(s);
						sceneManager.addSprite(s);
					}
				}

				int heroBombCount = d.readInt();
				EntityList heroBombs = GameWorld.getInstance().bombs;

				for (int i = 0; i < heroBombCount; i++)
				{
					// Bombs are always rebuilt as Cannon bound to the hero, since no type id was
					// written for them.
					Cannon s = new Cannon(mapView);
					s.load(d);
					heroBombs.add(s);
					sceneManager.addSprite(s);
				}

				int enemyBombCount = d.readInt();

				EntityList enemyBombs = GameWorld.getInstance().mines;

				for (int i = 0; i < enemyBombCount; i++)
				{
					int type = d.readInt();
					Sprite2 bomb = createEnemyBomb(type, enemies);
					if (bomb != null)
					{
						bomb.load(d);
						enemyBombs.add(bomb);
						sceneManager.addSprite(bomb);
					}
				}

				int heroBlastCount = d.readInt();
				EntityList heroBlasts = GameWorld.getInstance().pickups;

				for (int i = 0; i < heroBlastCount; i++)
				{
					Sprite2 p = new IconButtonA();
					p.load(d);
					heroBlasts.add(p);
					sceneManager.addSprite(p);
				}

				int enemyBlastCount = d.readInt();

				EntityList enemyBlasts = GameWorld.getInstance().coins;

				for (int i = 0; i < enemyBlastCount; i++)
				{
					int type = d.readInt();
					Sprite2 s = createEnemyBlast(type);
					s.load(d);
					enemyBlasts.add(s);
					sceneManager.addSprite(s);
				}

				int effectCount = d.readInt();

				EntityList effects = GameWorld.getInstance().effects;

				for (int i = 0; i < effectCount; i++)
				{
					int type = d.readInt();
					Sprite2 p = createEffect(type);
					p.load(d);
					effects.add(p);
					sceneManager.addSprite(p);
				}

				int powerUpCount = d.readInt();

				EntityList powerUps = GameWorld.getInstance().powerUps;

				for (int i = 0; i < powerUpCount; i++)
				{
					Cannon2 c = new Cannon2();
					c.load(d);
					powerUps.add(c);
					sceneManager.addSprite(c);
				}

				introDone = d.readBoolean();
				frameCounter = d.readInt();
				// Camera tracking is pointed at the restored hero.
				player.setFollowTarget(mapView);

				RecordStoreUtil.deleteRecord(SoundBank.storeName, 1001);
				RecordStoreUtil.closeStore(SoundBank.storeName);
				return true;
			} catch (Exception e)
			{
				e.printStackTrace();
				// a save that can't be read is dropped, and the stage starts afresh
				RecordStoreUtil.deleteRecord(SoundBank.storeName, 1001);
				GameWorld.getInstance().reset();
				initGame();
			}
			return false;
		}
		return false;
	}

	/**
	 * Types 9, 10, 23 and 35 attach to an enemy of a matching type (17, 16, 22 and 34). The loop
	 * does not stop, so the last matching enemy wins, and with no match the result is null. Type
	 * 24 needs no owner.
	 */
	private WalkingSprite createEnemyBomb(int type, EntityList enemies)
	{
		WalkingSprite s = null;
		switch (type)
		{
			case 9:
				for (int i = 0; i < enemies.size(); i++)
				{
					TimedActor enemy = (TimedActor) enemies.get(i);
					if (enemy.getType() == 17)
					{
						s = new Launcher(enemy);
					}
				}
				break;
			case 10:
				for (int i = 0; i < enemies.size(); i++)
				{
					TimedActor enemy = (TimedActor) enemies.get(i);
					if (enemy.getType() == 16)
					{
						s = new TextPopup(enemy);
					}
				}
				break;
			case 23:
				for (int i = 0; i < enemies.size(); i++)
				{
					TimedActor enemy = (TimedActor) enemies.get(i);
					if (enemy.getType() == 22)
					{
						s = new TextPopup(enemy);
					}
				}
				break;
			case 24:
				s = new Banner();
				break;
			case 35:
				for (int i = 0; i < enemies.size(); i++)
				{
					TimedActor enemy = (TimedActor) enemies.get(i);
					if (enemy.getType() == 34)
					{
						s = new TextPopup(enemy);
					}
				}
				break;
		}
		return s;
	}

	/**
	 * Maps saved type ids back to sprite classes for the fallingHazards list; unknown ids give
	 * null.
	 */
	private WalkingSprite createEnemyShot(int type)
	{
		WalkingSprite s = null;
		switch (type)
		{
			case 5:
				s = new WalkerEnemy();
				break;
			case 7:
				s = new Walker();
				break;
			case 8:
				s = new CrawlerEnemy();
				break;
			case 26:
				s = new FishEnemy();
				break;
			case 28:
				s = new ScriptedEnemy();
				break;
			case 37:
				s = new FlyingEnemy();
				break;
		}
		return s;
	}

	/**
	 * Type 3 and type 40 are the only ids recognised for the coins list.
	 */
	private ControlSprite createEnemyBlast(int type)
	{
		ControlSprite s = null;
		switch (type)
		{
			case 3:
				s = new IconButtonB();
				break;
			case 40:
				s = new WideButton();
				break;
		}
		return s;
	}

	/**
	 * Types 32, 33 and 38 build generic ControlSprites from an effect image, with the frame count
	 * given as the last argument; the type is stamped back onto the sprite.
	 */
	private ControlSprite createEffect(int type)
	{
		ControlSprite p = null;
		switch (type)
		{
			case 3:
				p = new IconButtonB();
				break;
			case 32:
				p = new ControlSprite(GameImages.getEffItem(), 1, 3);
				break;
			case 33:
				p = new ControlSprite(GameImages.getEnemyDie9(), 1, 9);
				break;
			case 38:
				p = new ControlSprite(GameImages.getEffShot(), 1, 4);
				break;
		}
		p.setType(type);
		return p;
	}

	/**
	 * Recognised type ids for the hostileBullets list are 6, 7, 28 and 41.
	 */
	private WalkingSprite createHeroShot(int type)
	{
		WalkingSprite s = null;
		switch (type)
		{
			case 6:
				s = new WindEffect();
				break;
			case 7:
				s = new Walker();
				break;
			case 28:
				s = new ScriptedEnemy();
				break;
			case 41:
				s = new ChoiceIcon();
				break;
		}
		return s;
	}

	/**
	 * Maps saved enemy type ids to classes; any id outside the listed cases gives null, so
	 * loadGame drops that enemy.
	 */
	private TimedActor createEnemy(int type)
	{
		TimedActor e = null;
		switch (type)
		{
			case 11:
				e = new HeroSprite();
				break;
			case 12:
				e = new WalkerEnemy2();
				break;
			case 13:
				e = new ShellEnemy();
				break;
			case 14:
				e = new SlimeEnemy();
				break;
			case 15:
				e = new BatEnemy();
				break;
			case 16:
				e = new SpikeEnemy();
				break;
			case 17:
				e = new FlyingEnemy2();
				break;
			case 18:
				e = new CannonEnemy();
				break;
			case 19:
				e = new PlatformEnemy();
				break;
			case 20:
				e = new FlagSprite();
				break;
			case 21:
				e = new EnemySprite();
				break;
			case 22:
				e = new Vehicle();
				break;
			case 25:
				e = new CoinSprite();
				break;
			case 27:
				e = new WalkerSprite();
				break;
			case 29:
				e = new Cart();
				break;
			case 30:
				e = new TurtleSprite();
				break;
			case 31:
				e = new ChaserEnemy();
				break;
			case 34:
				e = new StageScene();
				break;
			case 36:
				e = new BossSprite();
				break;
			case 39:
				e = new TimedStage();
				break;
		}
		return e;
	}

	public void showInfo()
	{
		MGMIDlet.getInstance().showInfo();
	}

	/**
	 * Flips the music setting. Turning music on reloads the track for this world and area before
	 * starting it.
	 */
	public void toggleMusic()
	{
		if (Constants.musicOn)
		{
			SoundManager.getInstance().stopMusic();
			Constants.musicOn = false;
			((MenuItem) menu).setLabel("Bật nhạc nền");
		} else
		{
			((MenuItem) menu).setLabel("Tắt nhạc nền");
			Constants.musicOn = true;
			SoundManager.getInstance().playStageMusic(mapCols, mapRows);
			SoundManager.getInstance().startMusic();
		}
	}

	/**
	 * Turning effects back on stops the music, reloads the sounds and restarts the music.
	 */
	public void toggleSound()
	{
		if (Constants.soundOn)
		{
			Constants.soundOn = false;
			((MenuItem) menu).setLabel("Bật nhạc hiệu ứng");
		} else
		{
			Constants.soundOn = true;
			((MenuItem) menu).setLabel("Tắt nhạc hiệu ứng");
			SoundManager.getInstance().stopMusic();
			SoundManager.getInstance().loadSounds();
			SoundManager.getInstance().startMusic();
		}
	}

	/**
	 * Music is stopped while the dialog is up; action 11 restarts it if the player cancels.
	 */
	public void confirmMenu()
	{
		String txt = "Bạn có muốn trở về Menu không?";

		MessageDialog dialog = new MessageDialog(new MenuItem(10, GameImages.yesIconPressed, GameImages.yesIcon),
				new MenuItem(11, GameImages.cancelIconPressed, GameImages.cancelIcon), txt, 1, "Chú ý");
		dialog.setListener(this);
		DrawUtil.getDialogs().showDialog(dialog);
		SoundManager.getInstance().stopMusic();
	}

	public void confirmExit()
	{
		String txt = "Bạn có muốn thoát khỏi trò chơi hay không?";

		MessageDialog dialog = new MessageDialog(new MenuItem(19, GameImages.yesIconPressed, GameImages.yesIcon),
				new MenuItem(20, GameImages.cancelIconPressed, GameImages.cancelIcon), txt, 1, "Chú ý");
		dialog.setListener(this);
		DrawUtil.getDialogs().showDialog(dialog);

	}

	/**
	 * Called after the menu button toggles the menu. An open menu pauses play, shows the select
	 * key (action 7) and puts the back item on the right. A closed menu restores normal play keys.
	 */
	public void toggleMenu()
	{
		if (menu.isOpen())
		{
			paused = true;
			setCentreItem(new MenuItem(7, GameImages.yesIconPressed, GameImages.yesIcon));
			setRightItem(backItem);

		} else
		{
			paused = false;
			setCentreItem(null);
			setRightItem(new MenuItem(0, GameImages.cancelIconPressed, GameImages.cancelIcon));
		}
	}

	public void onMenuSelect(OptionMenu menu)
	{
		if (this.menu.isOpen())
		{
			// The ids match the entries added in buildMenu.
			switch (menu.getSelectedId())
			{
				case 2:
					this.menu.close();
					toggleMenu();
					break;
				case 4:
					toggleMusic();

					break;
				case 0:
					confirmMenu();
					break;
				case 8:
					toggleSound();
					break;
				case 5:
					confirmExit();
					break;
				case 3:
					showInfo();
					break;
				// The menu is closed and play keys are restored before the screen is shown as a
				// dialog.
				case 9:

					shopScreen.setGameListener(this);
					shopScreen.setMidletListener(this);
					shopScreen.listener = this;
					shopScreen.open();
					this.menu.close();
					toggleMenu();

					DrawUtil.getDialogs().showDialog(shopScreen);
					break;
			}
		}
	}

	public boolean canPause()
	{
		return true;
	}

	/**
	 * Resets the stage to Constants.resumeStage and clears the session counters.
	 */
	public void onResume()
	{
		SoundBank.setStage(Constants.resumeStage);
		SoundBank.resetSession();
	}

	public void onHide()
	{
		DrawUtil.getInstance().navigate(1, 0);
		GameWorld.getInstance().reset();
	}

	/**
	 * Applies a bought item when eventCode is 16. Item 0 adds 10 bombs. Item 1 refills HP to 3
	 * unless originX is 5. Items 2 and 3 switch the hero to weapon state 3 or 1 with 1500 ticks,
	 * or add 1500 if that state is already active. It always returns false.
	 */
	public boolean handleCommand(int item, int eventCode)
	{
		switch (eventCode)
		{
			case 16:
				switch (item)
				{
					case 0:
						mapView.maxHp += 10;
						break;
					case 1:
						if (mapView.getOriginX() != 5)
						{
							mapView.hp = 3;
						}
						break;
					case 2:
						if (mapView.getState() == 3)
						{
							mapView.cooldown += 1500;
						} else
						{
							mapView.cooldown = 1500;
							mapView.setState(3);
						}
						break;
					case 3:
						if (mapView.getState() == 1)
						{
							mapView.cooldown += 1500;
						} else
						{
							mapView.cooldown = 1500;
							mapView.setState(1);
						}
						break;
				}
				break;
		}
		return false;
	}
}
