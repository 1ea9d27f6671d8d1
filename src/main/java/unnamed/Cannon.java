/*
 * Bouncing projectile launched in its owner's facing direction. The constructor builds a mirrored
 * Jumper arc from that direction, and update switches on originX, advancing the arc in states 110
 * and 111 and asking GameWorld about walls and ground. Landing in 110 enters 111, whose state
 * change restarts the same Jumper with a smaller horizontal speed. Landing again or hitting a wall
 * enters 102, where onStateChange plays the sound, spawns the blast and removes the projectile.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Projectile that flies in an arc, bounces once on the ground and bursts when it hits a wall or lands again.
 */
public class Cannon extends WalkingSprite {

   Jumper motion;
   private final static byte[] seqFire = { 0,1,2,3 };
   private final static byte[] seqReload = { 0,1,2,3 };
   private final static byte[] seqIdle = { 0 };
   
   public Cannon(Actor owner) {
      super(GameImages.getBombAir(), 1, 4);
      
      // An 11×11 box that getBounds keeps 3 px right of and below posX and posY.
      bounds = new Rect(posX, posY, 11, 11);

      setType(4);
      
      switch (owner.getOriginY()) {
         case LEFT:
            motion = new Jumper(-50, -40, 0, 6, this);
            setOriginY(LEFT);
            break;
         case RIGHT:
            motion = new Jumper(50, -40, 0, 6, this);
            setOriginY(RIGHT);
            break;
      }
   }
   
   public Rect getBounds() {
      bounds.x = posX + 3;
      bounds.y = posY + 3;
      return bounds;
   }
   
   public void paint(Graphics g) {
      super.paint(g);
   }
   
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
      switch (toState) {
         case 101:
            setFrameSequence(seqFire);
            break;
         case 102:
            SoundManager.getInstance().playBombSound();
            GameWorld.getInstance().spawnBombBlast(this);
            GameWorld.getInstance().removeBomb(this);
            break;
         case 110:
            setFrameSequence(seqReload);
            break;
         case 111:
            // bounce with a smaller arc in the same direction
            switch (toDir) {
               case LEFT:
                  motion.reset(-30, -40, 0, 5);
                  break;
               case RIGHT:
                  motion.reset(30, -40, 0, 5);
                  break;
            }
            break;
         case 150:
            setVisible(false);
            setFrameSequence(seqIdle);
            break;
      }
   }
   
   public void update() {
      switch (originX) {
         case 101:
            checkBounds();
            break;
         case 110:
            motion.update();
            if ((originY == LEFT && !GameWorld.getInstance().canMoveLeft(this, 5)) || 
            (originY == RIGHT && !GameWorld.getInstance().canMoveRight(this, 5)))
               setOriginX(102);
            // The velocityY >= 0 test means ground contact counts only once the arc has stopped
            // rising.
            if (motion.getVelocityY() >= 0 && !GameWorld.getInstance().canMoveDown(this, 11))
               setOriginX(111);
            checkBounds();
            break;
         case 111:
            motion.update();
            if ((originY == LEFT && !GameWorld.getInstance().canMoveLeft(this, 5)) || 
            (originY == RIGHT && !GameWorld.getInstance().canMoveRight(this, 5)))
               setOriginX(102);
            if (motion.getVelocityY() >= 0 && !GameWorld.getInstance().canMoveDown(this, 11)) {
               // Moves the projectile down by the distance GameWorld allows, so the blast starts
               // at floor level.
               posY += GameWorld.getInstance().limitDownMove(this);
               setOriginX(102);
            }
            checkBounds();
            break;
         case 150:
            // In state 150 the projectile is removed only after its one-frame idle sequence
            // reports done.
            if (isAnimationDone())
               GameWorld.getInstance().removeBomb(this);
            break;
         }
      super.update();
   }

   public void save(DataOutputStream stream)
      throws IOException {
      super.save(stream);
      // motion stays null when the owner faced neither LEFT nor RIGHT. load checks the same
      // condition, so the saved and loaded streams stay aligned.
      if (motion != null)
         motion.save(stream);
   }
   
   public void load(DataInputStream stream) 
      throws IOException {
      super.load(stream);
      if (motion != null)
         motion.load(stream);
   }
}
