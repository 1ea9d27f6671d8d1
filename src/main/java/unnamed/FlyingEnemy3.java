/*
 * Builds an enemy from two overlaid sprites, limbs and body, that follow the actor's position. It
 * paints only those two, not its own frame. onStateChange picks frame sequences per state code.
 * update moves it right at 3 pixels a tick in code 3 until x reaches 129, then switches to code
 * 25, which moves it up 3 pixels a tick. The variant (0 or 1) selects which image pair is used.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FlyingEnemy3 extends Actor
{

   Sprite2 limbs;

   Sprite2 body;

   private final byte[] restFrames = { 0 };

   private final byte[] throwFrames = { 2, 3, 4, 5 };

   private final byte[] idleFrames = { 0, 1, 0, 2 };

   private final byte[] hitFrames = { 9 };

   private final byte[] fallFrames = { 7 };

   /**
    * The actor's own sheet is the legs image, but paint never draws it, so it only backs the frame
    * state kept by the superclass.
    */
   public FlyingEnemy3(int variant)
   {
      super(FlyingEnemy3.legsImage(variant), 1, 8);
      this.setup(variant);
   }

   private void setup(int variant)
   {
      this.limbs = new Sprite2(
      		FlyingEnemy3.legsImage(variant), 1, 8);
      this.body = new Sprite2(
      		FlyingEnemy3.bodyImage(variant), 1, 11);
      this.setOriginX(1);
      this.setSpeed(3);
   }

   /**
    * Resets every frame delay to 3 and turns looping on first, so a state that leaves some of
    * these alone still starts with known timing.
    */
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir)
   {
      this.body.setFrameDelay(3);
      this.limbs.setFrameDelay(3);
      this.setFrameDelay(3);
      this.setLoop(true);
      switch (toState)
      {
         case 1:
            // Snaps the child sprites to the actor position at once, so the idle pose is not drawn
            // at a stale spot before the next update.
            placeSprites();
            this.body.setFrameSequence(this.idleFrames);
            this.limbs.setFrameSequence(this.restFrames);
            break;
         case 3:
            this.body.setFrameSequence(this.idleFrames);
            this.limbs.setFrameSequence(this.throwFrames);
            break;
         case 25:
            this.body.setFrameSequence(this.hitFrames);
            this.limbs.setFrameSequence(this.fallFrames);
            // Code 25 also raises speed from the 3 set in setup to 4.
            this.setSpeed(4);
            break;
      }
   }

   public void setOriginY(int originY)
   {

      // Mirrors both child sprites to match the facing. super.setOriginY then runs Actor's
      // version, which sets the actor's own draw mode too.
      switch (originY)
      {
         case LEFT:
            this.limbs.setDrawMode(2);
            this.body.setDrawMode(2);
            break;
         case RIGHT:
            this.limbs.setDrawMode(0);
            this.body.setDrawMode(0);
      }
      super.setOriginY(originY);
   }

   public void setScene(Layer scene)
   {
      this.limbs.setScene(scene);
      this.body.setScene(scene);
      super.setScene(scene);
   }

   public void paint(Graphics g)
   {
      this.limbs.paint(g);
      this.body.paint(g);
   }

   public void update()
   {
      // The children animate first and are then placed, so they use the position from before this
      // tick's movement below.
      this.body.update();
      this.limbs.update();
      this.placeSprites();

      // update state
      switch (this.originX)
      {
         case 3:
            this.posX = this.posX + 3;
            // Example: starting at x = 120 in code 3, x becomes 123, 126, then 129, and the switch
            // to 25 happens on the third tick.
            if (this.posX >= 129)
            {
               this.setOriginX(25);
            }
            break;
         case 25:
            this.posY = this.posY - 3;
            break;
      }

      super.update();
   }

   private void placeSprites()
   {
      this.body.setPosition(this.posX, this.posY);
      this.limbs.setPosition(this.posX, this.posY);
   }

   public static Image bodyImage(int variant)
   {
      // Any variant other than 0 or 1 returns null.
      Image image = null;

      switch (variant)
      {
         case 0:
            image = GameImages.getDingo();
            break;
         case 1:
            image = GameImages.getLili();
      }

      return image;
   }

   private static Image legsImage(int variant)
   {
      Image image = null;

      switch (variant)
      {
         case 0:
            image = GameImages.getLegDingo();
            break;
         case 1:
            image = GameImages.getLegLili();
      }

      return image;
   }
}
