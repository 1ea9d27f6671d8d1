/*
 * Draws one image as a scrolling layer whose extent is the image size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background extends Layer {
    private Image image;
    
    public Background(Image image, Rect view, int offsetX, int offsetY) {
        super(view, offsetX, offsetY);
        
        if (image == null)
            throw new NullPointerException(" Hinh cua background la null ");
        
        this.image = image;
        
        this.left = 0;
        this.top = 0;
            
        this.width = image.getWidth();
        this.height = image.getHeight();
    }
    
    public void paint(Graphics g) {
        // Clip to the screen window the view occupies.
        g.setClip(offsetX, offsetY, view.width, view.height);
        // Subtracting the view position scrolls the image: with offsetX 0 and view.x 10 it is
        // drawn at x -10.
        g.drawImage(image, left + (offsetX - view.x), top + (offsetY - view.y), 0);
    }
}
