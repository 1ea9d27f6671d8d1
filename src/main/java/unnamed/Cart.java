/*
 * Boss made of a body sprite plus three attached Sprite2 parts: a rider on top and two guns below.
 * Each update repositions the parts. While the boss is visible, update also runs the reload and
 * enemy-spawn timers, then switches on originX: AI choice in 1, steering in 3, and effect loops in
 * 12, 13 and 17 that return to 1. State 5 falls with sparks until grounded, then 26 drops a pickup
 * and removes the boss. save and load handle the parts and counters in one fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Boss with a rider and two mounted guns; shows a health bar while visible.
 */
public class Cart extends TimedActor {

   private byte[] seqStart = { 0, 1 };
   private byte[] seqIdle = { 0, 0, 0 };
   private byte[] seqHide = { 0 };
   private byte[] seqShoot = { 0, 1, 2, 3 };
   private byte[] seqTurn = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
   /**
    * Ten identical frames hold the body still while the ten-frame seqTurn plays on the guns. State
    * 13 reads this sequence's currentFrame to time its effects.
    */
   private byte[] seqAim = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
   private byte[] seqNone = { 4 };
   Sprite2 leftGun, rightGun, rider;
   private int sparkTimer;
   private int smallBurstCount;
   private int ringBurstCount;
   public final int fullHp = 200;
   
   /**
    * Counts visible updates toward the next random enemy spawn, and is saved with the boss.
    */
   private int spawnTimer = 0;
   

   public Cart() {
      super(GameImages.getBoss2(), 1, 2);
      
      init();
   }
   
   private void init() {
      rider = new Sprite2(GameImages.getWing(), 1, 4);
      placeRider();
      rider.setFrameDelay(0);
      rider.setFrameSequence(seqShoot);
      
      leftGun = new Sprite2(GameImages.getGunBoss2(), 1, 10);
      rightGun = new Sprite2(GameImages.getGunBoss2(), 1, 10);
      placeGuns();
      
      hp = fullHp;
      setDelay(1);
      setSpeed(3);
      setLimit(50);
      setBombDelay(5);
      setShotDelay(10);

      // Initial 70×40 box offset by 30 and 10. getBounds later sets x by facing and sets y, but
      // does not change the width.
      setBounds(new Rect(posX + 30, posY + 10, 70, 40));
   
      setType(29);
   }
   
   public Rect getBounds() {
      // While falling (state 5) the box height becomes 45 instead of 40.
      if (originX == 5)
         bounds.height = 45;
   
      if (originY == LEFT) {
         bounds.x = posX + 2;
      } else if (originY == RIGHT) {
         bounds.x = posX + 10;
      }
      bounds.y = posY + 10;
      return bounds;
   }
   
   /**
    * Mirrors both guns before storing the direction, so they flip with the body: draw mode 2 for
    * LEFT, 0 for RIGHT.
    */
   public void setOriginY(int direction) {
      switch (direction) {
         case LEFT:
            leftGun.setDrawMode(2);
            rightGun.setDrawMode(2);
            break;
         case RIGHT:
            leftGun.setDrawMode(0);
            rightGun.setDrawMode(0);
            break;
      }
      super.setOriginY(direction);
   }
   
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
      setFrameDelay(3);
   
      switch (toState) {
         case 1:
            placeGuns();
            placeRider();
            setFrameSequence(seqStart);
            leftGun.setFrameSequence(seqNone);
            rightGun.setFrameSequence(seqNone);
            break;
         case 5:
            setFrameSequence(seqHide);
            leftGun.setFrameSequence(seqNone);
            rightGun.setFrameSequence(seqNone);
            break;
         case 12:
            setFrameSequence(seqIdle);
            leftGun.setFrameSequence(seqNone);
            rightGun.setFrameSequence(seqNone);
            break;
         case 17:
            setFrameSequence(seqStart);
            leftGun.setFrameSequence(seqNone);
            rightGun.setFrameSequence(seqNone);
            break;
         case 13:
            leftGun.setFrameDelay(3);
            rightGun.setFrameDelay(3);
            setFrameSequence(seqAim);
            leftGun.setFrameSequence(seqTurn);
            rightGun.setFrameSequence(seqTurn);
            break;
         case 3:
            setSpeed(3);
            chaseX = GameWorld.getInstance().computeChaseX(this, 0);
            setFrameSequence(seqStart);
            leftGun.setFrameSequence(seqNone);
            rightGun.setFrameSequence(seqNone);
            break;
         case 4:
            // only aim when entering this state anew
            if (fromState != 4) {
               // Speed 6 here versus 3 in state 3, so the dash across the view runs twice as fast
               // as steering.
               setSpeed(6);
               setFrameSequence(seqStart);
               leftGun.setFrameSequence(seqNone);
               rightGun.setFrameSequence(seqNone);
               aimAtTarget();
            }
            break;
         // Death spawns a pickup, hides the body and all three parts, then removes the boss from
         // the world's enemies.
         case 26:
            GameWorld.getInstance().spawnOrbitPickup(this);
            setVisible(false);
            rider.setVisible(false);
            leftGun.setVisible(false);
            rightGun.setVisible(false);
            GameWorld.getInstance().removeEnemy(this);
            break;
      }
   }
   
   /**
    * Sets the rider 2 px into the top of bounds, using bounds.x and bounds.y as getBounds last set
    * them. Directions other than LEFT and RIGHT leave it in place.
    */
   private void placeRider() {
      switch (originY) {
         case LEFT:
            rider.setPosition(bounds.x, bounds.y - rider.getHeight() + 2);
            break;
         case RIGHT:
            rider.setPosition(bounds.x + 2, bounds.y - rider.getHeight() + 2);
            break;
      }
   }
   
   /**
    * Both guns sit 53 px below posY. Facing LEFT puts them at posX+1 and posX-13, facing RIGHT at
    * posX+29 and posX+43, and any other direction leaves them where they were.
    */
   private void placeGuns() {
      switch (originY) {
         case LEFT:
            leftGun.setPosition(posX + 1, posY + 53);
            rightGun.setPosition(posX - 13, posY + 53);
            break;
         case RIGHT:
            leftGun.setPosition(posX + 29, posY + 53);
            rightGun.setPosition(posX + 43, posY + 53);
            break;
      }
   }
   
   public void setScene(Layer scene) {
      rider.setScene(scene);
      leftGun.setScene(scene);
      rightGun.setScene(scene);
      
      super.setScene(scene);
   }
   
   public void paint(Graphics graphics) {
      // display health bar
      if (isVisible()) {
         // The outline is one pixel larger on each side than the 200×5 fill. The fill width is hp
         // * 200 / fullHp: hp 150 gives 150 px, and hp 0 gives an empty bar.
         graphics.setColor(0x00FF00);
         graphics.drawRect(((Constants.screenWidth - 200) / 2) - 1, Constants.screenHeight - 46, 201, 6);
         graphics.setColor(0xFF0000);
         graphics.fillRect((Constants.screenWidth - 200) / 2, Constants.screenHeight - 45, hp * 200 / fullHp, 5);
      }
   
      // Drawing order puts both guns behind the body and the rider in front.
      rightGun.paint(graphics);
      leftGun.paint(graphics);
      super.paint(graphics);
      rider.paint(graphics);
   }
   
   // faces the player and heads for the opposite edge of the view at a slightly shifted height
   private void aimAtTarget() {
      // Compares horizontal centers. With centerX 100 and the player's center at 180, the boss
      // faces RIGHT and moves to view.x, the left edge. Otherwise it faces LEFT and moves so its
      // right side meets the view's right edge.
      int centerX = getBounds().x + getBounds().width / 2;
      GameWorld world = GameWorld.getInstance();
      int playerCenterX = world.getPlayer().getBounds().x + world.getPlayer().getBounds().width / 2;
      Layer scene = GameWorld.getInstance().getMapLayer();
      int currentY = getPosY();
      // If the first random target equals the current height it is rerolled once; a second equal
      // value is kept.
      int targetY = getPosY() + RandomUtil.nextInt(-2, 2);
      if (currentY == targetY) {
         targetY = getPosY() + RandomUtil.nextInt(-2, 2);
      }
      
      if (centerX < playerCenterX) {
         setOriginY(RIGHT);
         moveTo(scene.view.x, targetY);
      } else {
         setOriginY(LEFT);
         moveTo(scene.view.x + scene.view.width - width, targetY);
      }
   }
   
   /**
    * Enters state 12, the ring-burst loop.
    */
   protected void onArrive() {
      setOriginX(12);
   }
   
   private void tickEnemySpawn() {
      spawnTimer++;
      // One random enemy spawns every 250 visible updates, and the counter restarts.
      if (spawnTimer >= 250) {
         GameWorld.getInstance().spawnRandomEnemy();
         spawnTimer = 0;
      }
   }
   
   public void update() {
      // Parts are repositioned even while the boss is hidden, so they are in place when it becomes
      // visible.
      placeRider();
      placeGuns();
   
      if (isVisible()) {
         rider.update();
         leftGun.update();
         rightGun.update();
      
         reloadBomb();
         reloadShot();
         tickEnemySpawn();
      
         switch (originX) {
            case 1:
               AiBehaviors.chooseCartAction(this);
               break;
            case 3:
               AiBehaviors.steerAndAttack(this);
               break;
            case 5:
               // sparkTimer counts from 1 to 6 before resetting, so a spark appears on every sixth
               // falling update.
               sparkTimer++;
               if (sparkTimer > 5) {
                  GameWorld.getInstance().spawnRandomSpark(this);
                  sparkTimer = 0;
               }
               fall();
               // When limitDownMoveBy returns 0 for a step of 3, the boss counts as grounded and
               // enters 26.
               if (GameWorld.getInstance().limitDownMoveBy(this, 3) == 0)
                  setOriginX(26);
               break;
            case 12:
               // Each finished body animation spawns one ring and re-enters 12 to restart it.
               // After the fifth ring the counter exceeds 4, resets and returns the boss to state
               // 1.
               if (isAnimationDone()) {
                  GameWorld.getInstance().spawnBurstRing(this);
                  ringBurstCount++;
                  setOriginX(12);
               }
               if (ringBurstCount > 4) {
                  ringBurstCount = 0;
                  setOriginX(1);
               }
               break;
            case 13:
               // Acts once per frame, on the update where frameCounter equals frameDelay. Frames
               // 0–2 spawn puffs at both guns, 3–5 spawn smoke, 6–8 spawn blinks, and frame 9
               // spawns nothing.
               if (((currentFrame == 0 || currentFrame == 1 || currentFrame == 2) && frameCounter == this.frameDelay) || ((currentFrame == 3 || currentFrame == 4 || currentFrame == 5) && frameCounter == this.frameDelay)) {
                  if (currentFrame == 0 || currentFrame == 1 || currentFrame == 2) {
                     GameWorld.getInstance().spawnPuffAt(this, leftGun.getPosX(), leftGun.getPosY(), leftGun.getWidth(), leftGun.getHeight());
                     GameWorld.getInstance().spawnPuffAt(this, rightGun.getPosX(), rightGun.getPosY(), rightGun.getWidth(), rightGun.getHeight());
                  } else {
                     GameWorld.getInstance().spawnSmokeAt(this, leftGun.getPosX(), leftGun.getPosY(), leftGun.getWidth(), leftGun.getHeight());
                     GameWorld.getInstance().spawnSmokeAt(this, rightGun.getPosX(), rightGun.getPosY(), rightGun.getWidth(), rightGun.getHeight());
                  }
               } else if ((currentFrame == 6 || currentFrame == 7 || currentFrame == 8) && frameCounter == this.frameDelay) {
                  GameWorld.getInstance().spawnBlinkAt(this, leftGun.getPosX(), leftGun.getPosY(), leftGun.getWidth(), leftGun.getHeight());
                  GameWorld.getInstance().spawnBlinkAt(this, rightGun.getPosX(), rightGun.getPosY(), rightGun.getWidth(), rightGun.getHeight());
               }
            
               // The left gun's ten-frame turn ends the state, and the body's seqAim has the same
               // length.
               if (leftGun.isAnimationDone())
                  setOriginX(1);
               break;
            case 17:
               if (isAnimationDone()) {
                  GameWorld.getInstance().spawnSmallBurst(this);
                  smallBurstCount++;
                  setOriginX(17);
               }
               if (smallBurstCount > 4) {
                  smallBurstCount = 0;
                  setOriginX(1);
               }
               break;
         }
         checkDeath();
      }
      super.update();
   }
   
   /**
    * Must match load: base state, rider, left gun, right gun, then the three counters.
    */
   public void save(DataOutputStream stream)
      throws IOException {
      super.save(stream);
      rider.save(stream);
      leftGun.save(stream);
      rightGun.save(stream);
      
      stream.writeInt(smallBurstCount);
      stream.writeInt(ringBurstCount);
      stream.writeInt(spawnTimer);
   }
   
   public void load(DataInputStream stream)
      throws IOException {
      super.load(stream);
      rider.load(stream);
      leftGun.load(stream);
      rightGun.load(stream);
      
      smallBurstCount = stream.readInt();
      ringBurstCount = stream.readInt();
      spawnTimer = stream.readInt();
   }
}
