/*
 * Falling hazard sprite. Entering state 101 or 105 starts a two-frame fall loop, and update moves
 * it down while originY is DOWN. Entering 102 asks GameWorld to spawn below it and then removes
 * it. paint adds an image over the base sprite only in state 105.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Falling sprite; in state 105 it is drawn together with the umbrella image.
 */
public class Banner extends WalkingSprite {

   private static byte[] seqFall = { 0, 1 };
   
   public Banner() {
      super(GameImages.getBomb(), 1, 2);
   
      // Bounds start at the frame size, and getBounds only moves them to posX and posY.
      bounds = new Rect(posX, posY, width, height);
      
      setSpeed(5);
      setType(24);
   }
   
   public Rect getBounds() {
      bounds.x = posX;
      bounds.y = posY;
      return bounds;
   }
   
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
      setFrameDelay(3);
      
      switch (toState) {
         case 101:
         case 105:
            setFrameSequence(seqFall);
            break;
         case 102:
            GameWorld.getInstance().spawnBelowEntity(this, 15);
            GameWorld.getInstance().removeBomb(this);
            break;
      }
   }
   
   public void paint(Graphics graphics) {
      // draw the umbrella centered on the sprite
      if (originX == 105) {
         Image pic = GameImages.getUmbrella();
         // Centers the image horizontally: with width 20 and an image 30 wide, it starts 5 px left
         // of posX. Subtracting view.x and view.y turns world coordinates into screen coordinates.
         graphics.drawImage(pic, posX + ((width - pic.getWidth()) / 2) - layer.view.x, posY + 30 - layer.view.y, 0);
      }
      
      super.paint(graphics);
   }
   
   public void update() {
      switch (originX) {
         case 101:
         case 105:
            if (originY == DOWN)
               moveDown();
            break;
      }
      
      super.update();
   }
}
