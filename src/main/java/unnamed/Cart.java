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
   private byte[] seqAim = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
   private byte[] seqNone = { 4 };
   Sprite2 leftWheel, rightWheel, rider;
   private int tickCounter2;
   private int timer;
   private int frameCounter3;
   public final int maxHealth3 = 200;
   
   private int reloadCounter = 0;
   

   public Cart() {
      super(GameImages.getBoss2(), 1, 2);
      
      init();
   }
   
   private void init() {
      rider = new Sprite2(GameImages.getWing(), 1, 4);
      placeRider();
      rider.setFrameDelay(0);
      rider.setFrameSequence(seqShoot);
      
      leftWheel = new Sprite2(GameImages.getGunBoss2(), 1, 10);
      rightWheel = new Sprite2(GameImages.getGunBoss2(), 1, 10);
      placeWheels();
      
      hp = maxHealth3;
      setDelay(1);
      setSpeed(3);
      setLimit(50);
      setBombDelay(5);
      setShotDelay(10);

      setBounds(new Rect(posX + 30, posY + 10, 70, 40));
   
      setZOrder(29);
   }
   
   public Rect getBounds() {
      if (originX == 5)
         bounds.height = 45;
   
      if (originY == 1) {
         bounds.x = posX + 2;
      } else if (originY == 2) {
         bounds.x = posX + 10;
      }
      bounds.y = posY + 10;
      return bounds;
   }
   
   public void setOriginY(int direction) {
      switch (direction) {
         case 1:
            leftWheel.setDrawMode(2);
            rightWheel.setDrawMode(2);
            break;
         case 2:
            leftWheel.setDrawMode(0);
            rightWheel.setDrawMode(0);
            break;
      }
      super.setOriginY(direction);
   }
   
   protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
      setFrameDelay(3);
   
      switch (toState) {
         case 1:
            placeWheels();
            placeRider();
            setFrameSequence(seqStart);
            leftWheel.setFrameSequence(seqNone);
            rightWheel.setFrameSequence(seqNone);
            break;
         case 5:
            setFrameSequence(seqHide);
            leftWheel.setFrameSequence(seqNone);
            rightWheel.setFrameSequence(seqNone);
            break;
         case 12:
            setFrameSequence(seqIdle);
            leftWheel.setFrameSequence(seqNone);
            rightWheel.setFrameSequence(seqNone);
            break;
         case 17:
            setFrameSequence(seqStart);
            leftWheel.setFrameSequence(seqNone);
            rightWheel.setFrameSequence(seqNone);
            break;
         case 13:
            leftWheel.setFrameDelay(3);
            rightWheel.setFrameDelay(3);
            setFrameSequence(seqAim);
            leftWheel.setFrameSequence(seqTurn);
            rightWheel.setFrameSequence(seqTurn);
            break;
         case 3:
            setSpeed(3);
            chaseX = GameWorld.getInstance().computeChaseX(this, 0);
            setFrameSequence(seqStart);
            leftWheel.setFrameSequence(seqNone);
            rightWheel.setFrameSequence(seqNone);
            break;
         case 4:
            // only aim when entering this state anew
            if (fromState != 4) {
               setSpeed(6);
               setFrameSequence(seqStart);
               leftWheel.setFrameSequence(seqNone);
               rightWheel.setFrameSequence(seqNone);
               aimAtTarget();
            }
            break;
         case 26:
            GameWorld.getInstance().spawnOrbitPickup(this);
            setVisible(false);
            rider.setVisible(false);
            leftWheel.setVisible(false);
            rightWheel.setVisible(false);
            GameWorld.getInstance().removeEnemy(this);
            break;
      }
   }
   
   private void placeRider() {
      switch (originY) {
         case 1:
            rider.setPosition(bounds.x, bounds.y - rider.getHeight() + 2);
            break;
         case 2:
            rider.setPosition(bounds.x + 2, bounds.y - rider.getHeight() + 2);
            break;
      }
   }
   
   private void placeWheels() {
      switch (originY) {
         case 1:
            leftWheel.setPosition(posX + 1, posY + 53);
            rightWheel.setPosition(posX - 13, posY + 53);
            break;
         case 2:
            leftWheel.setPosition(posX + 29, posY + 53);
            rightWheel.setPosition(posX + 43, posY + 53);
            break;
      }
   }
   
   public void setScene(Layer scene) {
      rider.setScene(scene);
      leftWheel.setScene(scene);
      rightWheel.setScene(scene);
      
      super.setScene(scene);
   }
   
   public void paint(Graphics graphics) {
      // display health bar
      if (isVisible()) {
         graphics.setColor(0x00FF00);
         graphics.drawRect(((Constants.screenWidth - 200) / 2) - 1, Constants.screenHeight - 46, 201, 6);
         graphics.setColor(0xFF0000);
         graphics.fillRect((Constants.screenWidth - 200) / 2, Constants.screenHeight - 45, hp * 200 / maxHealth3, 5);
      }
   
      rightWheel.paint(graphics);
      leftWheel.paint(graphics);
      super.paint(graphics);
      rider.paint(graphics);
   }
   
   // faces the player and heads for the opposite edge of the view at a slightly shifted height
   private void aimAtTarget() {
      int centerX = getBounds().x + getBounds().width / 2;
      GameWorld world = GameWorld.getInstance();
      int playerCenterX = world.getPlayer().getBounds().x + world.getPlayer().getBounds().width / 2;
      Layer scene = GameWorld.getInstance().getMapLayer();
      int currentY = getPosY();
      int targetY = getPosY() + RandomUtil.nextInt(-2, 2);
      if (currentY == targetY) {
         targetY = getPosY() + RandomUtil.nextInt(-2, 2);
      }
      
      if (centerX < playerCenterX) {
         setOriginY(2);
         moveTo(scene.view.x, targetY);
      } else {
         setOriginY(1);
         moveTo(scene.view.x + scene.view.width - width, targetY);
      }
   }
   
   protected void onArrive() {
      setOriginX(12);
   }
   
   private void tickReload() {
      reloadCounter++;
      if (reloadCounter >= 250) {
         GameWorld.getInstance().spawnRandomEnemy();
         reloadCounter = 0;
      }
   }
   
   public void update() {
      placeRider();
      placeWheels();
   
      if (isVisible()) {
         rider.update();
         leftWheel.update();
         rightWheel.update();
      
         reloadBomb();
         reloadShot();
         tickReload();
      
         switch (originX) {
            case 1:
               AiBehaviors.chooseCartAction(this);
               break;
            case 3:
               AiBehaviors.steerAndAttack(this);
               break;
            case 5:
               tickCounter2++;
               if (tickCounter2 > 5) {
                  GameWorld.getInstance().spawnRandomSpark((Sprite2)this);
                  tickCounter2 = 0;
               }
               fall();
               int moved = GameWorld.getInstance().limitDownMoveBy(this, 3);
               if (moved == 0)
                  setOriginX(26);
               break;
            case 12:
               if (isAnimationDone()) {
                  GameWorld.getInstance().spawnBurstRing(this);
                  frameCounter3++;
                  setOriginX(12);
               }
               if (frameCounter3 > 4) {
                  frameCounter3 = 0;
                  setOriginX(1);
               }
               break;
            case 13:
               if (((currentFrame == 0 || currentFrame == 1 || currentFrame == 2) && frameCounter == this.frameDelay) || ((currentFrame == 3 || currentFrame == 4 || currentFrame == 5) && frameCounter == this.frameDelay)) {
                  if (currentFrame == 0 || currentFrame == 1 || currentFrame == 2) {
                     GameWorld.getInstance().spawnPuffAt(this, leftWheel.getPosX(), leftWheel.getPosY(), leftWheel.getWidth(), leftWheel.getHeight());
                     GameWorld.getInstance().spawnPuffAt(this, rightWheel.getPosX(), rightWheel.getPosY(), rightWheel.getWidth(), rightWheel.getHeight());
                  } else {
                     GameWorld.getInstance().spawnSmokeAt(this, leftWheel.getPosX(), leftWheel.getPosY(), leftWheel.getWidth(), leftWheel.getHeight());
                     GameWorld.getInstance().spawnSmokeAt(this, rightWheel.getPosX(), rightWheel.getPosY(), rightWheel.getWidth(), rightWheel.getHeight());
                  }
               } else if ((currentFrame == 6 || currentFrame == 7 || currentFrame == 8) && frameCounter == this.frameDelay) {
                  GameWorld.getInstance().spawnBlinkAt(this, leftWheel.getPosX(), leftWheel.getPosY(), leftWheel.getWidth(), leftWheel.getHeight());
                  GameWorld.getInstance().spawnBlinkAt(this, rightWheel.getPosX(), rightWheel.getPosY(), rightWheel.getWidth(), rightWheel.getHeight());
               }
            
               if (leftWheel.isAnimationDone())
                  setOriginX(1);
               break;
            case 17:
               if (isAnimationDone()) {
                  GameWorld.getInstance().spawnSmallBurst(this);
                  timer++;
                  setOriginX(17);
               }
               if (timer > 4) {
                  timer = 0;
                  setOriginX(1);
               }
               break;
         }
         checkDeath();
      }
      super.update();
   }
   
   public void save(DataOutputStream stream)
      throws IOException {
      super.save(stream);
      rider.save(stream);
      leftWheel.save(stream);
      rightWheel.save(stream);
      
      stream.writeInt(timer);
      stream.writeInt(frameCounter3);
      stream.writeInt(reloadCounter);
   }
   
   public void load(DataInputStream stream)
      throws IOException {
      super.load(stream);
      rider.load(stream);
      leftWheel.load(stream);
      rightWheel.load(stream);
      
      timer = stream.readInt();
      frameCounter3 = stream.readInt();
      reloadCounter = stream.readInt();
   }
}
