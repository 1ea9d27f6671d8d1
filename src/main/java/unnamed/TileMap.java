/*
 * Draws a grid of byte tile indices from a tile sheet, with a movable view rectangle held inside a
 * bounds rectangle. The constructor validates the sheet grid and derives the map's pixel size from
 * the map array. centerView places the view clamped to the bounds, and save and load persist the
 * view and bounds. paint draws only the tiles the view overlaps, skipping cells that hold -1.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap extends Layer {
    protected int rows;
    protected int columns;
    protected int tileWidth;
    protected int tileHeight;
    
    protected byte[][] map;

    protected Image tileImage;
    protected Rect bounds = new Rect();
    
    // full map size in px
    public int mapWidth;
    public int mapHeight;
    public int levelWidth;

    
    /**
     * map is indexed as row then column and needs at least one row, since the width comes from
     * map[0].length, which paint also uses for every row. Example: 16x16 tiles in a 15-row,
     * 20-column array give 320x240 pixels.
     */
    public TileMap(Image tileImage, int rows, int columns, byte[][] map, int left, int top, Rect view, int offsetX, int offsetY) {
        super(view, offsetX, offsetY);
        
        if (map == null) 
            throw new NullPointerException(" map == null ");
        
        if (tileImage == null)
            throw new NullPointerException(" image == null ");

        this.tileImage = tileImage;

        this.left = left;
        this.top = top;
        
        int width = tileImage.getWidth();
        if (width % columns != 0)
            throw new IllegalArgumentException(getClass().getName() + ": Chieu dai khong chia het cho so cot");
        
        int height = tileImage.getHeight();
        if (height % rows != 0)
            throw new IllegalArgumentException(getClass().getName() + ": Chieu cao khong chia het cho so hang");
            
        tileWidth = width / columns;
        tileHeight = height / rows;
        
        this.width = tileWidth * map[0].length;
        this.height = tileHeight * map.length;
        
        this.rows = rows;
        this.columns = columns;

        this.map = map;
        
        mapWidth = this.width;
        mapHeight = this.height;
        levelWidth = this.width;
        setBounds(left, top, this.width, this.height);
    }
    
    // the scroll window the camera is kept in
    public void setBounds(int x, int y, int w, int h) {
        bounds.x = x;
        bounds.y = y;
        bounds.width = w;
        bounds.height = h;
    }
    
    public Rect getBounds() {
        return bounds;
    }
    
    /**
     * Far edges are clamped before near ones, so a view larger than the bounds aligns with the
     * bounds' left or top edge. Example: bounds x 0 and width 1000, view width 176, x 950 gives
     * 862; that overruns to 1038 and is pulled back to 824.
     */
    public void centerView(int x, int y) {
        int fitX = x - (view.width>>1) ;
        int fitY = y - (view.height>>1) ;
        if (fitX + view.width > bounds.x + bounds.width)
            fitX = bounds.x + bounds.width - view.width ;
        if (fitX < bounds.x)
            fitX = bounds.x ;
        
        if (fitY + view.height > bounds.y + bounds.height)
            fitY = bounds.y + bounds.height - view.height ;
        if (fitY < bounds.y)
            fitY = bounds.y ;
        
        view.x = fitX ;
        view.y = fitY ;
    }
    
    public void save(DataOutputStream os) throws IOException {
        os.writeInt(view.x);
        os.writeInt(view.y);
        os.writeInt(bounds.x);
        os.writeInt(bounds.y);
        os.writeInt(bounds.width);
        os.writeInt(bounds.height);
    }
    
    public void load(DataInputStream is) throws IOException {
        view.x = is.readInt();
        view.y = is.readInt();
        // Reads the six ints in the order save wrote them; Java evaluates the four readInt
        // arguments left to right, giving x, y, width, height.
        setBounds(is.readInt(), is.readInt(), is.readInt(), is.readInt());
    }
    
    public void paint(Graphics g) {
        int j0 = (view.x - left) / tileWidth;
        if (j0 < 0) 
            j0 = 0;

        int i0 = (view.y - top) / tileHeight;
        if (i0 < 0) 
            i0 = 0;

        // n adds the partial first tile to the view width so the end column rounds up. Example:
        // 16-pixel tiles with the view 40 pixels into the map and 176 wide give j0 2, n 184, and
        // j1 = 2 + 11 + 1 = 14, covering pixels 32 to 223.
        int n = view.width + (view.x - left) % tileWidth;
        int j1 = j0 + n/tileWidth + ((n % tileWidth != 0) ? 1 : 0);
        if (j1 > map[0].length)
            j1 = map[0].length;

        n = view.height + (view.y - top) % tileHeight;
        int i1 = i0 + n/tileHeight + ((n % tileHeight != 0) ? 1 : 0);
        if (i1 > map.length)
            i1 = map.length;

        int dx = left - view.x + offsetX;
        int dy = top - view.y + offsetY;

            
        int index = 0;
        for (int i = i0; i < i1; i++) {
            for (int j = j0; j < j1; j++) {
                
                // Masking reads stored bytes as 0 to 255, so indices above 127 still select tiles;
                // cells equal to -1 are skipped before masking.
                if (map[i][j] != -1)
                    index = map[i][j] & 0xFF;
                else 
                    continue;
                
                if (index >= 0)
                    Painter.drawTile(g, tileImage, (index % columns) * tileWidth, (index / columns) * tileHeight, 
                                tileWidth, tileHeight, dx + j * tileWidth, dy + i * tileHeight, 0);
            }
        }        
    }
}
