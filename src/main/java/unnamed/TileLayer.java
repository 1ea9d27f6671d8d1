/*
 * Builds one tile map over a given grid, using the same theme tile sheet, sheet size, clamped
 * pixel size and centring offset that MainMapLayer computes. Because of this, every layer of an
 * area lines up with the background. The static helpers repeat MainMapLayer's arithmetic exactly,
 * so a change to one copy has to be made in the other, or the layers will be drawn at different
 * sizes or offsets.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class TileLayer extends TileMap
{
	/**
	 * Must match the arrays in MainMapLayer for each theme 0 to 5; other indices throw.
	 */
	static int sheetRows[] = {11, 11, 9, 10, 6, 6 };
	static int sheetColumns[] = {10, 16, 12, 5, 9, 9 };
	
	public TileLayer(byte[][] grid, MapData data, int theme)
	{
		// Only the grid differs between layers; size and offset come from the MapData dimensions,
		// for example 160 wide at x offset 40 for a 5-tile map on a 240-pixel screen.
		super(getTileImage(theme), sheetRows[theme], sheetColumns[theme], grid, 0, 0, new Rect(0, 0, getClampedWidth(data), getClampedHeight(data)), getCenteredX(data), getCenteredY(data));
	}
	
	static Image getTileImage(int n)
	{
		Image image = null;
		
		switch (n)
		{
			case 0: image = GameImages.getTile1(); break;
			case 1: image = GameImages.getTile2(); break;
			case 2:  image = GameImages.getTile3(); break;
			case 3: image = GameImages.getTile4(); break;
			case 4: image = GameImages.getTile5(); break;
			case 5: image = GameImages.getTile6(); break;
		}
		
		return image;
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
}
