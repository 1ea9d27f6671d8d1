/*
 * Boss built from a body sprite with an attached turret and rider. While the boss is visible,
 * update runs the reload and enemy-spawn timers, then switches on originX: AI choice in 1,
 * steering and attack in 3, a timed charge in 4, and rider or turret sequences in 12, 13 and 17
 * that return to 1. In state 5, sparks run for 75 ticks before 26 drops a pickup and removes the
 * boss. After the state step the parts are updated and re-attached. Outside state 5 the body is
 * moved down to the ground each update.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Boss with a rider and a turret; shows a health bar while visible.
 */
public class Vehicle extends TimedActor {

   Sprite2 rider, turret;
   private final byte[] seqStart = { 0, 1 };
   private final byte[] seqIdle = { 0 };
   private final byte[] seqShoot = { 0, 1, 2, 3 };
   private final byte[] seqHide = { 0 };
   private final byte[] seqAim = { 1, 2, 3, 4 };
   private final byte[] seqTurn = { 2, 1, 0 };
   private final byte[] seqNone = { 0 };
   private final byte[] seqDrop = { 2, 0, 1 };
   public final int fullHp = 200;
      
   /**
    * Visible updates since the last random enemy spawn; saved with the boss.
    */
   private int spawnTimer;
   /**
    * Ticks spent in state 5, used for spark spacing and the switch to 26.
    */
   private int deathTimer;
   
   public Vehicle() {
      super(GameImages.getBoss1(), 1, 4);
      
      init();
   }
   
   private void init() {
      rider = new Sprite2(GameImages.getCannonBoss1(), 1, 5);
      turret = new Sprite2(GameImages.getTurretBoss1(), 1, 3);
      
      hp = fullHp;
      setDelay(1);
      setSpeed(2);
      setLimit(50);
      setShotDelay(12);
      setBombDelay(15);

      // Bounds are inset 25 px on each side of the frame. The hit box is a 10 px strip across the
      // lower body, 60 px below posY.
      setBounds(new Rect(posX + 25, posY, width - 50, height));      
      setHitBox(new Rect(posX + 10, posY + 60, width - 20, 10));
      setOriginX(1);
      setOriginY(LEFT);
      setType(22);
   }

   public void onBlocked() {
      setOriginX(17);
   }
   
   public Rect getHitBox() {
      hitBox.x = posX + 10;
      hitBox.y = posY + 60;
      return hitBox;
   }
   
   public Rect getBounds() {
      // In state 5 bounds cover the whole frame. In other states only the position is refreshed,
      // 25 px in from posX.
      if (originX == 5) {
         bounds.x = posX;
         bounds.y = posY;
         bounds.width = width;
         bounds.height = height;
      } else {
         bounds.x = posX + 25;
         bounds.y = posY;
      }
      return bounds;
   }
   
   /**
    * Mirrors the rider and turret with the body: draw mode 2 for LEFT, 0 for RIGHT.
    */
   public void setOriginY(int direction) {
      switch (direction) {
         case LEFT:
            rider.setDrawMode(2);
            turret.setDrawMode(2);
            break;
         case RIGHT:
            rider.setDrawMode(0);
            turret.setDrawMode(0);
            break;
      }
      super.setOriginY(direction);
   }
   
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
      // Frame delays, speed 2 and limit 50 are reset on every state change, so the setLimit in
      // state 4 and setSpeed in state 3 must come after this reset.
      setFrameDelay(3);
      rider.setFrameDelay(3);
      turret.setFrameDelay(3);
      setSpeed(2);
      setLimit(50);
   
      switch (toState) {
         case 1:
            setFrameSequence(seqStart);
            rider.setFrameSequence(seqHide);
            turret.setFrameSequence(seqNone);
            break;
         case 5:
            setFrameSequence(seqIdle);
            break;
         case 12:
            setFrameSequence(seqStart);
            rider.setFrameSequence(seqAim);
            turret.setFrameSequence(seqNone);
            break;
         case 17:
            turret.setFrameDelay(5);
            setFrameSequence(seqStart);
            rider.setFrameSequence(seqHide);
            turret.setFrameSequence(seqDrop);
            break;
         case 13:
            setFrameSequence(seqStart);
            rider.setFrameSequence(seqTurn);
            turret.setFrameSequence(seqNone);
            break;
         case 4:
            setLimit(60);
            setFrameSequence(seqShoot);
            rider.setFrameSequence(seqHide);
            turret.setFrameSequence(seqNone);
            break;
         case 3:
            setFrameSequence(seqShoot);
            rider.setFrameSequence(seqHide);
            turret.setFrameSequence(seqNone);
            setSpeed(5);
            chaseX = GameWorld.getInstance().computeChaseX(this, 50);
            break;
         case 26:
            GameWorld.getInstance().spawnOrbitPickup(this);
            setVisible(false);
            GameWorld.getInstance().removeEnemy(this);
            break;
      }
   }
   
   // keeps rider and turret attached to the body as its frame bobs up and down
   private void placeParts() {
      // Offsets follow the body's current frame value. For the turret, frame 0 puts it 15 px below
      // posY, 1 at 13, 2 at 14 and 3 at 16, and the rider shifts by the same steps. Facing changes
      // only the x offsets: 30 and 50 for LEFT, 90 and 52 for RIGHT. Other frame values leave the
      // parts unmoved.
      if (frameSequence[currentFrame] == 0) {
         if (originY == LEFT) {
            turret.setPosition(posX + 30, posY + 15);
            rider.setPosition(posX + 50, posY - rider.getHeight() + 3);
         } else if (originY == RIGHT) {
            turret.setPosition(posX + 90, posY + 15);
            rider.setPosition(posX + 52, posY - rider.getHeight() + 3);
         }
      } else if (frameSequence[currentFrame] == 1) {
         if (originY == LEFT) {
            turret.setPosition(posX + 30, posY + 13);
            rider.setPosition(posX + 50, posY - rider.getHeight() + 1);
         } else if (originY == RIGHT) {
            turret.setPosition(posX + 90, posY + 13);
            rider.setPosition(posX + 52, posY - rider.getHeight() + 1);
         }
      } else if (frameSequence[currentFrame] == 2) {
         if (originY == LEFT) {
            turret.setPosition(posX + 30, posY + 14);
            rider.setPosition(posX + 50, posY - rider.getHeight() + 2);
         } else if (originY == RIGHT) {
            turret.setPosition(posX + 90, posY + 14);
            rider.setPosition(posX + 52, posY - rider.getHeight() + 2);
         }
      } else if (frameSequence[currentFrame] == 3) {
         if (originY == LEFT) {
            turret.setPosition(posX + 30, posY + 16);
            rider.setPosition(posX + 50, posY - rider.getHeight() + 4);
         } else if (originY == RIGHT) {
            turret.setPosition(posX + 90, posY + 16);
            rider.setPosition(posX + 52, posY - rider.getHeight() + 4);
         }
      }
   }
   
   public void setScene(Layer scene) {
      rider.setScene(scene);
      turret.setScene(scene);
      
      super.setScene(scene);
   }
   
   public void paint(Graphics graphics) {
      // display health bar
      if (isVisible()) {
         graphics.setColor(0x00FF00);
            graphics.drawRect(((Constants.screenWidth - 200) / 2) - 1, Constants.screenHeight - 46, 201, 6);
            graphics.setColor(0xFF0000);
            graphics.fillRect((Constants.screenWidth - 200) / 2, Constants.screenHeight - 45, hp * 200 / fullHp, 5);
      }
      
      // The body is drawn first, with the rider and turret over it.
      super.paint(graphics);
      
      rider.paint(graphics);
      turret.paint(graphics);
   }
   
   private void tickEnemySpawn() {
      spawnTimer++;
      // One random enemy spawns every 250 visible updates.
      if (spawnTimer >= 250) {
         GameWorld.getInstance().spawnRandomEnemy();
         spawnTimer = 0;
      }
   }
   
   public void update() {
      if (isVisible()) {
         reloadBomb();
         reloadShot();
         tickEnemySpawn();
         
         switch (originX) {
            case 1:
               AiBehaviors.chooseVehicleAction(this);
               break;
            case 3:
               AiBehaviors.steerWithRange(this);
               AiBehaviors.applyAttack(this);
               break;
            case 4:
               AiBehaviors.applyAttack(this);
               // Moves opposite to originY, so when facing LEFT it moves right. The charge ends
               // when tickAndCheck reports true or the body's center leaves the view.
               if (originY == LEFT) {
                  moveRight();
               } else if (originY == RIGHT) {
                  moveLeft();
               }
            
               if (tickAndCheck() || isOffscreen())
                  setOriginX(1);
               break;
            case 5:
               deathTimer++;
               // A spark every fifth tick; at tick 75, after fifteen sparks, the boss enters 26.
               if (deathTimer % 5 == 0)
                  GameWorld.getInstance().spawnRandomSpark(this);
            
               if (deathTimer >= 75)
                  setOriginX(26);
               break;
            case 12:
               // Spawns a cloud on each update while rider.isShowingFrame3() holds. When the
               // rider's aim animation ends it moves to 13, which returns to 1 after the turn
               // animation.
               if (rider.isShowingFrame3())
                  GameWorld.getInstance().spawnCenterCloud(this);
            
               if (rider.isAnimationDone())
                  setOriginX(13);
               break;
            case 13:
               if (rider.isAnimationDone())
                  setOriginX(1);
               break;
            case 17:
               // Fires on every update while the turret plays its drop sequence, then returns to
               // 1.
               GameWorld.getInstance().fireVehicleShots(this);
               if (turret.isAnimationDone())
                  setOriginX(1);
               break;
            }
      
         // Parts advance after the state step and are then re-attached to the body's current frame
         // before the death check.
         rider.update();
         turret.update();
         placeParts();
         checkDeath();
      }
   
      // Except while dying, the body is moved down by whatever drop GameWorld allows, keeping it
      // on the ground.
      if (originX != 5) {
         if (GameWorld.getInstance().limitDownMove(this) != 0)
            posY += GameWorld.getInstance().limitDownMove(this);
      }
      
      super.update();
   }
   
   private boolean isOffscreen() {
      // Counts as onscreen when the body's center x lies within the view, ends included. For
      // example, view.x 100 and width 240 with posX 300 and width 100 give a center of 350, past
      // 340, so it is offscreen.
      if (posX + width / 2 >= layer.view.x && posX + width / 2 <= layer.view.x + layer.view.width)
         return false;
   
      return true;
   }
   
   public void save(DataOutputStream stream)
      throws IOException {
      // Same order as load: base state, rider, turret, then spawnTimer.
      super.save(stream);
      rider.save(stream);
      turret.save(stream);
      
      stream.writeInt(spawnTimer);
   }
   
   public void load(DataInputStream stream) 
      throws IOException {
      super.load(stream);
      rider.load(stream);
      turret.load(stream);
      
      spawnTimer = stream.readInt();
   }
}
