/*
 * Loads one map resource, chosen by theme and area, into six byte grids of equal size, and turns
 * the entity grid into sprites. The constructor resolves the resource path, and loadMap reads the
 * whole resource. Its first two bytes give width and height in tiles, followed by six row-major
 * planes of width*height bytes: background, foreground, mid, detail, collision, entity. Each grid
 * is indexed [row][column]. The getters hand out the arrays themselves, which MainMapLayer and
 * TileLayer use for drawing and collision checks. spawnPlayer and spawnEntities read the entity
 * grid after loading.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class MapData
{
    /**
     * Size in tiles, read from signed header bytes, so each side is limited to 0 to 127 tiles.
     */
    int width, height;
	
    byte[][] backgroundGrid;
    byte[][] foregroundGrid;
    byte[][] midGrid;
    byte[][] detailGrid;
    byte[][] entityGrid;
    byte[][] collisionGrid;
	
    /**
     * If theme or area matches no case, the path passed to loadMap is null.
     */
    public MapData(int theme, int areaId)
    {
        String fileName = getMapPath(theme, areaId);
        loadMap(fileName);
    }

    /**
     * Themes and areas 0 to 5 each map to a file, with the area index plus one in the name: theme
     * 1, area 2 gives "/map/forest3.dat". Theme 5 uses one file for every area. Any other value
     * returns null.
     */
    String getMapPath(int theme, int areaId)
    {
        String basePath = null;

        switch (theme)
        {
            case 0: // natural theme
                switch (areaId)
                {
                    case 0: basePath = "/map/natural1.dat"; break;
                    case 1: basePath = "/map/natural2.dat"; break;
                    case 2: basePath = "/map/natural3.dat"; break;
                    case 3: basePath = "/map/natural4.dat"; break;
                    case 4: basePath = "/map/natural5.dat"; break;
                    case 5: basePath = "/map/natural6.dat"; break;
                }
            break;

            case 1: // forest theme
                switch (areaId)
                {
                    case 0: basePath = "/map/forest1.dat"; break;
                    case 1: basePath = "/map/forest2.dat"; break;
                    case 2: basePath = "/map/forest3.dat"; break;
                    case 3: basePath = "/map/forest4.dat"; break;
                    case 4: basePath = "/map/forest5.dat"; break;
                    case 5: basePath = "/map/forest6.dat"; break;
                }
            break;

            case 2: // road theme
                switch (areaId)
                {
                    case 0: basePath = "/map/road1.dat"; break;
                    case 1: basePath = "/map/road2.dat"; break;
                    case 2: basePath = "/map/road3.dat"; break;
                    case 3: basePath = "/map/road4.dat"; break;
                    case 4: basePath = "/map/road5.dat"; break;
                    case 5: basePath = "/map/road6.dat"; break;
                }
            break;

            case 3: // tunnel theme
                switch (areaId)
                {
                    case 0: basePath = "/map/tunnel1.dat"; break;
                    case 1: basePath = "/map/tunnel2.dat"; break;
                    case 2: basePath = "/map/tunnel3.dat"; break;
                    case 3: basePath = "/map/tunnel4.dat"; break;
                    case 4: basePath = "/map/tunnel5.dat"; break;
                    case 5: basePath = "/map/tunnel6.dat"; break;
                }
            break;
			
            case 4:
                switch (areaId)
                {
                    case 0: basePath = "/map/map1.dat"; break;
                    case 1: basePath = "/map/map2.dat"; break;
                    case 2: basePath = "/map/map3.dat"; break;
                    case 3: basePath = "/map/map4.dat"; break;
                    case 4: basePath = "/map/map5.dat"; break;
                    case 5: basePath = "/map/map6.dat"; break;
                }
            break;
			
            case 5: // final map, the same for every area
                switch (areaId)
                {
                    case 0: basePath = "/map/mapfinal.dat"; break;
                    case 1: basePath = "/map/mapfinal.dat"; break;
                    case 2: basePath = "/map/mapfinal.dat"; break;
                    case 3: basePath = "/map/mapfinal.dat"; break;
                    case 4: basePath = "/map/mapfinal.dat"; break;
                    case 5: basePath = "/map/mapfinal.dat"; break;
                }
            break;
        }

        return basePath;
    }
	
    /**
     * A missing resource only prints a message and leaves the fields as they were, which on a new
     * object means null grids and zero size. An IOException is caught and printed, with the same
     * result for the grids.
     */
    public void loadMap(String fileName)
    {
        try
        {
            InputStream is = MapData.class.getResourceAsStream(fileName);
            if (is == null)
            {
                System.out.println("cant read file");
            }
           
            else
            {
                // The buffer is sized by available(). The loop repeats read because one call may
                // return fewer bytes than asked, and it stops early if the stream ends.
                byte[] data = new byte[is.available()];

                int readLen = 0;
  
                while (readLen < data.length)
                {
                    int rc = is.read(data, readLen, data.length - readLen);

                    if (rc < 0)
                    {
                        break;
                    }

                    readLen += rc;
                }

                // A short read throws here and lands in the catch below, before any grid is
                // assigned.
                if (readLen < data.length)
                {
                    throw new IOException("Could not completely read file "); 
                }

                is.close();
			
                // Header bytes give the size; each grid is then allocated as height rows of width
                // cells.
                width = data[0];
                height = data[1];
	
                backgroundGrid = new byte[height][width];
                foregroundGrid = new byte[height][width];
                midGrid = new byte[height][width];
                detailGrid = new byte[height][width];
                collisionGrid = new byte[height][width];
                entityGrid = new byte[height][width];
					
                // Offset 2 skips the header, and each plane starts width*height bytes after the
                // last. For a 20x10 map, the planes begin at 2, 202, 402, 602, 802 and 1002, so
                // the file needs 1202 bytes. A shorter file throws ArrayIndexOutOfBoundsException,
                // which the IOException catch does not handle.
                int offset =2;
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        backgroundGrid[y][x] = data[offset + y * width + x];
                    }
                }
                offset += width * height;
					
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        foregroundGrid[y][x] = data[offset + y * width + x];
                    }
                }
				
                offset += width * height;
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        midGrid[y][x] = data[offset + y * width + x];
                    }
                }
                offset += width * height;
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        detailGrid[y][x] = data[offset + y * width + x];
                    }
                }
				
                offset += width * height;
                // These loops bound by the array lengths rather than width and height, which hold
                // the same values here.
                for (int y = 0; y < collisionGrid.length; y++)
                {
                    for (int x = 0; x < collisionGrid[y].length; x++)
                    {
                        collisionGrid[y][x] = data[offset + y * width + x];
                    }
                }

                offset += width * height;
                for (int y = 0; y < entityGrid.length; y++)
                {
                    for (int x = 0; x < entityGrid[y].length; x++)
                    {
                        entityGrid[y][x] = data[offset + y * width + x];
                    }
                }
                offset += width * height;
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the stored array, not a copy, so writes by a caller change this map's data; the same
     * holds for every grid getter.
     */
    public byte[][] getCollisionGrid()
    {

        return collisionGrid;

    }

    public byte[][] getBackgroundGrid()
    {

        return backgroundGrid;

    }  

    public byte[][] getEntityGrid()
    {
        return entityGrid;
    }

    /**
     * Every cell holding 0 creates a new Hero and replaces the previous one. The result is
     * therefore the Hero for the last such cell in row-major order, or null if there is none. Row
     * and column are passed in that order.
     */
    public Hero spawnPlayer(int skin)
    {
        Hero player = null;
        for (int y = 0; y < getEntityGrid().length; y++)
        {
            for (int x = 0; x < getEntityGrid()[0].length; x++)
            {
                if (getEntityGrid()[y][x] == 0)
                {
                    player = new Hero(skin);
                    player.placeOnTileOffset(y, x, 0);
                    player.setOriginX(1);
                    player.setOriginY(Actors.RIGHT);
                }
            }
        }
        return player;
    }

    /**
     * Each entity code from 1 to 20 creates one sprite at its cell and hands it to GameWorld
     * through addEnemy, whatever its type. Other codes, including negative bytes, create nothing.
     * The given list is returned as passed.
     */
    public EntityList spawnEntities(EntityList entities)
    {
        Sprite2 entity = null;
        // each entity code in the grid creates and registers its sprite
        for (int y = 0; y < getEntityGrid().length; y++)
        {
            for (int x = 0; x < getEntityGrid()[0].length; x++)
            {
                switch (getEntityGrid()[y][x])
                {
                    // Sprites from codes 1 to 19 start hidden. Code 1 takes Actors.RIGHT, as the
                    // player does, while most other codes take Actors.LEFT.
                    case 1:
                        entity = new HeroSprite(); 
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.RIGHT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;
		
                    case 2:
                        entity = new WalkerEnemy2();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 3:
                        entity = new ShellEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    // Codes 4 and 6 use origin x 2; the other codes use 1, except code 8.
                    case 4:
                        entity = new SlimeEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(2);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
					break;
						
                    case 5:
                        entity = new BatEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 6:
                        entity = new SpikeEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(2);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 7:
                        entity = new FlyingEnemy2();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    // The only code with origin x 25 and Actors.LEFT_DOWN.
                    case 8:
                        entity = new CannonEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(25);
                        entity.setOriginY(Actors.LEFT_DOWN);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 9:
                        entity = new PlatformEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 10:
                        entity = new FlagSprite();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 11:
                        entity = new EnemySprite();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 12:
                        entity = new CoinSprite();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 13:
                        entity = new WalkerSprite();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 14:
                        entity = new TurtleSprite();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 15:
                        entity = new BossSprite();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 16:
                        entity = new ChaserEnemy();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 17:
                        entity = new Vehicle();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 18:
                        entity = new Cart();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    case 19:
                        entity = new StageScene();
                        entity.setVisible(false);
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;

                    // Unlike every other code, this sprite is not set invisible here.
                    case 20:
                        entity = new TimedStage();
                        entity.placeOnTile(y, x);
                        entity.setOriginX(1);
                        entity.setOriginY(Actors.LEFT);
                        GameWorld.getInstance().addEnemy(entity);
                    break;
                }
            }
        }
        return entities;
    }

    /**
     * Height and width are in tiles; the layer classes multiply them by 32 for pixels.
     */
    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public byte[][] getForegroundGrid()
    {
        return foregroundGrid;
    }

    public byte[][] getMidGrid()
    {
        return midGrid;
    }

    public byte[][] getDetailGrid()
    {
        return detailGrid;
    }
}
