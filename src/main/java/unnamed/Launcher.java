/*
 * One-hop projectile thrown in its owner's facing direction. The constructor builds a Jumper arc
 * mirrored by that direction. In states 103 and 104, update advances the arc and asks GameWorld
 * about walls and ground, entering 102 on contact. On 102, onStateChange spawns an effect below
 * the projectile and removes it. State 150 hides it, and update removes it once its animation
 * ends.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Projectile that flies in an arc and bursts when it hits a wall or the ground.
 */
public class Launcher extends WalkingSprite {

   Jumper motion;
   private final static byte[] seqIdle = { 0 };
   private final static byte[] seqFire = { 0,1 };
   
   public Launcher(Actor owner) {
      super(GameImages.getBullet2(), 1, 2);

      initParts();
      setType(9);
      
      switch (owner.getOriginY()) {
         case LEFT:
            setOriginY(LEFT);
            motion = new Jumper(-30, -70, 0, 5, this);
            break;
         case RIGHT:
            setOriginY(RIGHT);
            motion = new Jumper(30, -70, 0, 5, this);
            break;
      }
   }
   
   private void initParts() {
      // Bounds take the full frame size, and getBounds only moves them to posX and posY.
      setBounds(new Rect(posX, posY, width, height));
      setDelay(1);
      setSpeed(5);
   }
   
   public Rect getBounds() {
      bounds.x = posX;
      bounds.y = posY;
      return bounds;
   }
   
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
      switch (toState) {
         case 102:
            GameWorld.getInstance().spawnBelowEntity(this, 15);
            GameWorld.getInstance().removeBomb(this);
            break;
         case 103: // TextPopup's flight
         case 104:
            setFrameSequence(seqFire);
            break;
         case 150:
            setVisible(false);
            setFrameSequence(seqIdle);
            break;
      }
   }
   
   public void update() {
      switch (originX) {
         case 103:
         case 104:
            motion.update();
            if ((originY == LEFT && !GameWorld.getInstance().canMoveLeft(this, 5)) || 
            (originY == RIGHT && !GameWorld.getInstance().canMoveRight(this, 5)))
               setOriginX(102);
            // Ground counts only once velocityY is zero or positive, meaning the arc is no longer
            // rising. The projectile is then moved down by the allowed distance before it bursts.
            if (motion.getVelocityY() >= 0 && !GameWorld.getInstance().canMoveDown(this, 10)) {
               posY += GameWorld.getInstance().limitDownMove(this);
               setOriginX(102);
            }
            checkBounds();
            break;
         case 150:
            if (isAnimationDone())
               GameWorld.getInstance().removeBomb(this);
            break;
      }
      super.update();
   }

   public void save(DataOutputStream stream) 
      throws IOException {
      super.save(stream);
      // Guarded because motion is null if the owner faced neither LEFT nor RIGHT. load uses the
      // same test, so the stream stays aligned.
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
