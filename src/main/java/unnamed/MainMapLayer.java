/*
 * Builds the background tile map of an area from a MapData and stacks three TileLayers over it,
 * built from the foreground, mid and detail grids, all with the same tile sheet, size and centring
 * offset. On each update the base update runs first. Then, outside theme 5, the bounds of this map
 * and of all three layers are set from the inherited view rectangle. The inherited target sprite
 * is then clamped horizontally into those bounds, and the layers recentre on it. Paint, save and
 * load each call the base map first and then front, mid and back, so save and load must keep the
 * same order for a stream to read back.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMapLayer extends TileMap
{
	/**
	 * Tile sheet rows and columns per theme, indexed 0 to 5 alongside getTileImage; any other
	 * theme index throws ArrayIndexOutOfBoundsException in the constructor.
	 */
	static int sheetRows[] = {11, 11, 9, 10, 6, 6 };
	static int sheetColumns[] = {10, 16, 12, 5, 9, 9 };
	
	TileLayer frontLayer;
	TileLayer midLayer;
	TileLayer backLayer;
	
	MapData mapData;
	
	public MainMapLayer(MapData data, int theme)
	{
		// Size and offset are in pixels at 32 per tile. For a 20-tile-wide map on a 240-pixel
		// screen, the width clamps to 240 and the x offset is (240 - 640) >> 1 = -200, which
		// becomes 0. A 5-tile map gets width 160 and offset 40.
		super(getTileImage(theme), sheetRows[theme], sheetColumns[theme], data.getBackgroundGrid(), 0, 0, new Rect(0, 0, getClampedWidth(data), getClampedHeight(data)), getCenteredX(data), getCenteredY(data));
		mapData = data;
		
		frontLayer = new TileLayer(data.getForegroundGrid(), data, theme);
		midLayer =  new TileLayer(data.getMidGrid(), data, theme);
		backLayer =  new TileLayer(data.getDetailGrid(), data, theme);
	}
	
	/**
	 * Maps theme 0 to 5 onto its tile image; any other value returns null.
	 */
	static Image getTileImage(int n)
	{
		Image image = null;
		
		switch (n)
		{
			case 0: image = GameImages.getTile1(); break;
			case 1: image = GameImages.getTile2(); break;
			case 2: image = GameImages.getTile3(); break;
			case 3: image = GameImages.getTile4(); break;
			case 4: image = GameImages.getTile5(); break;
			case 5: image = GameImages.getTile6(); break;
		}
		
		return image;
	}
	
	/**
	 * Half of the spare vertical screen space, so a short map sits centred; a map taller than the
	 * screen gets 0.
	 */
	public static int getCenteredY(MapData data)
	{
		int y = 0;
		int gridHeight = data.getHeight() * 32;
		int displayHeight = Constants.screenHeight; 
		y = (displayHeight - gridHeight) >> 1;
		if (y > 0)
		{
			return y;
		}
		return 0;
	}
	
	public static int getClampedWidth(MapData data)
	{
		int w = 0;
		int gridWidth = data.getWidth() * 32;
		int displayWidth = Constants.screenWidth; 
		
		if (gridWidth > displayWidth)
		{
			w = displayWidth;
		}
		else 
		{
			w = gridWidth;
		}
		
		return w;
	}
	
	public static int getClampedHeight(MapData data)
	{
		int h = 0;
		int gridHeight = data.getHeight() * 32;
		int displayHeight = Constants.screenHeight; 
		
		if (gridHeight > displayHeight)
		{
			h = displayHeight;
		}
		else 
		{
			h = gridHeight;
		}
		
		return h;
	}
	
	public static int getCenteredX(MapData data)
	{
		int x = 0;
		int gridWidth = data.getWidth() * 32;
		int displayWidth = Constants.screenWidth; 
		x = (displayWidth - gridWidth) >> 1;
		if (x > 0)
		{
			return x;
		}
		return 0;
	}
	
	protected void onUpdate()
	{
		
		super.onUpdate();
		
		// outside the final theme the bounds of all layers follow the view
		if (GameWorld.getInstance().getTheme() < 5)
		{
			
			// At a lock column with an enemy in view, the width is cut to the view width, so the
			// target cannot pass the screen's right edge. Otherwise the bounds reach the right end
			// of the map.
			if (isViewAtLockColumn())
			{
				if (GameWorld.getInstance().isEnemyInView() )
				{
					this.setBounds(view.x, view.y, view.width, mapHeight);
					frontLayer.setBounds(view.x, view.y, view.width, mapHeight);
					midLayer.setBounds(view.x, view.y, view.width, mapHeight);
					backLayer.setBounds(view.x, view.y, view.width, mapHeight);
				}
				else
				{
					this.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
					frontLayer.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
					midLayer.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
					backLayer.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);

				}
			}
			else
			{
				this.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
				frontLayer.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
				midLayer.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
				backLayer.setBounds(view.x, view.y, mapWidth - view.x, mapHeight);
			}
		
		}
		
		// Clamping comes after the bounds are set so it uses this frame's bounds, and the layers
		// recentre afterwards so they follow the clamped position.
		clampToBounds(target);
		frontLayer.centerOn(target);
		midLayer.centerOn(target);
		backLayer.centerOn(target);
	}
	
	/**
	 * Only x is clamped; y is written back unchanged. With bounds x=100, width=240 and a 32-wide
	 * sprite at 330, the right edge 362 passes 340, so x becomes 308.
	 */
	private void clampToBounds(Sprite sprite)
	{
		int newPosX = sprite.getPosX();
		int newPosY = sprite.getPosY();
		int newSpriteWidth = sprite.getWidth();
		Rect bounds = getBounds();
		
		// horizontal
		if (sprite.getPosX() < bounds.x)
		{
			newPosX = bounds.x;
		}
		else if ((newPosX + newSpriteWidth) > (bounds.x + bounds.width) )
		{
			newPosX = (bounds.x + bounds.width) - newSpriteWidth;
		}
		
		sprite.setPosition(newPosX, newPosY);
	}
	
	/**
	 * Scans every cell of the collision grid on every call; only the column of a code-17 cell
	 * matters, and any row qualifies. For such a cell in column 10, the check is true for view.x
	 * from 321 to 324.
	 */
	protected boolean isViewAtLockColumn()
	{
		for (int i = 0; i < mapData.getCollisionGrid().length; i++)
		{
			for (int j = 0; j < mapData.getCollisionGrid()[0].length; j++)
			{
				// view starts within 5 pixels right of a tile with code 17
				if (mapData.getCollisionGrid()[i][j] == 17 && view.x > j * 32 && view.x < (j * 32 + 5) )
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Each later call draws over the earlier ones, so the back layer is painted last.
	 */
	public void paint(Graphics gfx)
	{
		super.paint(gfx);
		frontLayer.paint(gfx);
		midLayer.paint(gfx);
		backLayer.paint(gfx);
	}
	
	public void save(DataOutputStream os) throws IOException
	{
		super.save(os);
		frontLayer.save(os);
		midLayer.save(os);
		backLayer.save(os);
	}
	
	public void load(DataInputStream is) throws IOException
	{
		super.load(is);
		frontLayer.load(is);
		midLayer.load(is);
		backLayer.load(is);
	}
}
