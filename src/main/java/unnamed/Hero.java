/*
 * Drives the player character from four sprites (legs, body, gun, and a go sign), using the
 * inherited originX as the state code. Key events arrive through onKeyPressed, onKeyReleased and
 * handleKey, which pick new codes from InputManager flags. update then runs the per-code behaviour
 * each tick: clamped walking, Jumper-driven jumps, falls and one-shot animations. It also applies
 * the GameWorld gravity clamp and finally places the child sprites. save and load stream the Actor
 * fields, then the gun, body, legs and motion state, then blinkTick, and this order is what keeps
 * a saved game readable.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hero extends Actor
{

   /**
    * Several states share these arrays. They are indexes into each sprite's own sheet, so the same
    * numbers show different frames on the legs, body and gun images.
    */
   private final byte[] idleFrames = { 0, 1, 0, 2 };

   private final byte[] pushFrames = { 8, 9 };

   private final byte[] fallFrames = { 9 };

   private final byte[] walkFrames = { 3, 4 };

   private final byte[] jumpFrames = { 10 };

   private final byte[] runFrames = { 3, 4 };

   private final byte[] hurtFrames = { 5, 6, 7 };

   private final byte[] slideFrames = { 5 };

   private final byte[] spinFrames = { 6, 7 };

   private final byte[] dieFrames = { 8, 9 };

   private final byte[] climbFrames = { 10 };

   private final byte[] kneelFrames = { 10 };

   private final byte[] swimFrames = { 0, 1, 2, 3, 4, 5 };

   private final byte[] restFrames = { 0 };

   private final byte[] throwFrames = { 2, 3, 4, 5 };

   private final byte[] lookFrames = { 1 };

   private final byte[] pickFrames = { 6, 7 };

   private final byte[] sitFrames = { 7 };

   /**
    * Sequence for goSign; frame 3 appears twice, so the last image is held for an extra step of
    * the cycle.
    */
   private final byte[] finishFrames = { 0, 1, 2, 3, 3 };

   Sprite2 legs;

   public Sprite2 body;

   Jumper motion;

   Sprite2 gun;

   /**
    * Counts ticks while invulnerable. paint draws the hero only on even values, which gives the
    * blink, and it is reset to 0 when the window ends.
    */
   private int blinkTick;

   /**
    * Set true by onKeyReleased or by key 0 in handleKey. While it is true, key 0 no longer
    * triggers chooseTransition.
    */
   boolean actionPending;

   private int variant;

   Sprite2 goSign;

   public Hero(int variant)
   {

      super(Hero.legsImage(variant), 1, 8);

      // The super constructor runs first, so the child sprites do not exist yet and are built in
      // setup.
      actionPending = false;

      this.variant = variant;
      this.setup();
   }

   private void setup()
   {
      this.legs = new Sprite2(
      		Hero.legsImage(variant), 1, 8);
      this.body = new Sprite2(
      		Hero.bodyImage(variant), 1, 11);
      this.gun = new Sprite2(GameImages.getGun2(), 1, 12);
      // Jumper starting values. handleKey resets the motion with the same (0, -100, 0, 10) when a
      // jump begins.
      this.motion = new Jumper(0, -100, 0, 10, this);
      this
         .setSpeed(3);
      this.setType(1);
      this
         .hp = 1;
      this
         .maxHp = 10;
      this
         .cooldown = 0;
      this
         .setDelay(3);
      this
         .setShotDelay(10);
      this
         .setBombDelay(10);
      // State 2 selects the Gun2 sheet in updateGunImage, which matches the gun sprite created
      // above.
      this
         .setState(2);
      // Only the Rect object matters here. getBounds rewrites its position and size on every call.
      this
         .setBounds(new Rect(
         this
            .posX + 12, this.posY + 10, 17, 39));
      this.setHitBox(new Rect(this.posX, this.posY + 5, 20, 3));
      // A three-column sheet on a one-frame delay, cycling finishFrames. paint shows it only when
      // no enemy is attacking.
      goSign = new Sprite2(GameImages.getGo(), 1, 3);
      goSign.setFrameDelay(1);
      goSign.setFrameSequence(finishFrames);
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

   public static Image bodyImage(int variant)
   {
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

   private static Image dieImage(int variant)
   {
      Image image = null;

      switch (variant)
      {
         case 0:
            image = GameImages.getDingoDie();
            break;
         case 1:
            image = GameImages.getLiliDie();
      }

      return image;
   }

   public void setOriginY(int originY)
   {

      switch (originY)
      {
         case LEFT:
            this.legs.setDrawMode(2);
            this.body.setDrawMode(2);
            this.gun.setDrawMode(2);
            break;
         case RIGHT:
            this.legs.setDrawMode(0);
            this.body.setDrawMode(0);
            this.gun.setDrawMode(0);
      }
      super.setOriginY(originY);
   }

   public Rect getHitBox()
   {
      // Centres the hit box horizontally on the bounds edge for the facing: the left edge for
      // LEFT, the right edge for RIGHT. It reads the bounds field directly, so it reflects the
      // last getBounds call. Example: facing RIGHT with bounds.x 108 and width 17 gives hitBox.x =
      // 125 - 10 = 115.
      if ((this.originY) == LEFT)
      {
         hitBox.x = bounds.x - (hitBox.width / 2);
      } else if ((this.originY) == RIGHT)
      {
         hitBox.x = (bounds.x + bounds.width)
            - (hitBox.width / 2);
      }
      if (this.isCrouching())
         hitBox.y = bounds.y + 5;
      else
         hitBox.y = bounds.y + 15;

      return hitBox;
   }

   public Rect getBounds()
   {
      // Rewrites the shared bounds Rect from the current position. Crouching gives a 17x20 box 26
      // pixels down; standing gives 17x36 at 10 pixels down. The x offset depends on the facing;
      // for example, posX 100 standing and facing LEFT gives x = 128. Any other originY keeps the
      // previous x.
      if (this.isCrouching())
      {
         bounds.height = 20;
         bounds.width = 17;
         bounds.y = posY + 26;

         if ((this.originY) == RIGHT)
         {
            bounds.x = posX + 9;
         } else if ((this.originY) == LEFT)
         {
            bounds.x = posX + 30;
         }
      } else
      {
         bounds.width = 17;
         bounds.height = 36;
         bounds.y = posY + 10;

         if ((this.originY) == RIGHT)
         {
            bounds.x = posX + 8;
         } else if ((this.originY) == LEFT)
         {
            bounds.x = posX + 28;
         }
      }

      return bounds;
   }

   public void setScene(Layer scene)
   {
      this.legs.setScene(scene);
      this.body.setScene(scene);
      this.gun.setScene(scene);
      this.goSign.setScene(scene);
      super.setScene(scene);
   }

   private void updateGunImage()
   {
      // Uses the separate state field, not originX: state 2 gets Gun2 and every other value gets
      // Gun1.
      switch (this.getState())
      {
         case 2:
            this.gun.setSheet(GameImages.getGun2(), 1, 12);
            break;
         default:
            this.gun.setSheet(GameImages.getGun1(), 1, 12);
      }
   }

   public void paint(Graphics g)
   {

      // blink while invulnerable
      if (blinkTick % 2 == 0)
      {

         // In code 5 only the body, which carries the dying sheet, is drawn.
         if (this.originX != 5)
            this.legs.paint(g);
         this.body.paint(g);
         if (this.originX != 5)
            this.gun.paint(g);
      }

      // goSign painting
      if (!GameWorld.getInstance().hasAttackingEnemy())
      {
         // Pins the sign to the right edge of the view. Its top is at half the view height minus
         // the sign's height.
         this.goSign.setPosition(
            layer.view.x + layer.view.width
               - goSign.getWidth(), layer.view.height / 2
               - goSign.getHeight());
         this.goSign.paint(g);
      }
   }

   protected void onStateChange(int fromState, int fromDir, int toState, int toDir)
   {

      // Each state change restores default timing, speed 3, looping and the gun sheet. The cases
      // below then only override what differs.
      this.busy = true;
      this.gun.setFrameDelay(3);
      this.body.setFrameDelay(3);
      this.legs.setFrameDelay(3);
      this.setFrameDelay(3);
      this.setSpeed(3);
      this.gun.setLoop(true);
      this.body.setLoop(true);
      this.legs.setLoop(true);
      this.setLoop(true);
      this.updateGunImage();
      switch (toState)
      {
         case 1:
            placeSprites();
            // Re-entering state 1 from 1 keeps the running idle animation instead of restarting
            // it.
            if (fromState != 1)
            {
               this.body.setFrameSequence(this.idleFrames);
               this.legs.setFrameSequence(this.restFrames);
               this.gun.setFrameSequence(this.idleFrames);
            }
            break;
         case 3:
            this.gun.setFrameSequence(this.idleFrames);
            this.body.setFrameSequence(this.idleFrames);
            this.legs.setFrameSequence(this.throwFrames);
            break;
         case 5:
            // Swaps the body to the per-variant dying sheet (six columns) and plays frames 0 to 5
            // once at delay 1. update hides the hero when this finishes.
            this.body.setSheet(Hero.dieImage(this.variant), 1, 6);
            this.body.setFrameSequence(this.swimFrames);
            this.setLoop(false);
            this.body.setFrameDelay(1);
            this.setFrameSequence(this.swimFrames);
            break;
         case 12:
            this.body.setFrameSequence(this.dieFrames);
            this.legs.setFrameSequence(this.restFrames);
            // Codes 12 to 15 are the only cases that clear busy.
            this.busy = false;
            break;
         case 13:
            this.body.setFrameSequence(this.dieFrames);
            this.legs.setFrameSequence(this.lookFrames);
            this.busy = false;
            break;
         case 14:
            this.body.setFrameSequence(this.dieFrames);
            this.legs.setFrameSequence(this.throwFrames);
            this.busy = false;
            break;
         case 15:
            this.body.setFrameSequence(this.dieFrames);
            this.legs.setFrameSequence(this.sitFrames);
            this.busy = false;
            break;
         case 25:
            this.gun.setFrameSequence(this.fallFrames);
            this.body.setFrameSequence(this.fallFrames);
            this.legs.setFrameSequence(this.sitFrames);
            this.setSpeed(4);
            break;
         case 6:
            this.gun.setFrameSequence(this.pushFrames);
            this.body.setFrameSequence(this.pushFrames);
            this.legs.setFrameSequence(this.pickFrames);
            this.body.setLoop(false);
            this.gun.setLoop(false);
            this.legs.setLoop(false);
            break;
         case 7:
            this.gun.setFrameSequence(this.walkFrames);
            this.body.setFrameSequence(this.walkFrames);
            this.legs.setFrameSequence(this.restFrames);
            this.setFrameSequence(this.walkFrames);
            break;
         case 8:
            this.gun.setFrameSequence(this.walkFrames);
            this.body.setFrameSequence(this.walkFrames);
            this.legs.setFrameSequence(this.sitFrames);
            break;
         case 11:
            this.gun.setFrameSequence(this.walkFrames);
            this.body.setFrameSequence(this.walkFrames);
            this.legs.setFrameSequence(this.throwFrames);
            this.setFrameSequence(this.walkFrames);
            break;
         case 9:
            this.gun.setFrameSequence(this.jumpFrames);
            this.body.setFrameSequence(this.jumpFrames);
            this.legs.setFrameSequence(this.lookFrames);
            this.setFrameSequence(this.jumpFrames);
            break;
         case 2:
            this.body.setFrameSequence(this.climbFrames);
            this.legs.setFrameSequence(this.lookFrames);
            this.gun.setFrameSequence(this.climbFrames);
            break;
         case 24:
            this.gun.setFrameSequence(this.spinFrames);
            this.body.setFrameSequence(this.spinFrames);
            this.legs.setFrameSequence(this.sitFrames);
            this.body.setLoop(false);
            break;
         case 22:
            // When the state field is 2, entering 22 makes a shot available at once, with no wait
            // for the reload.
            if (this.getState() == 2)
            {
               this.shotReady = true;
            }
            this.body.setFrameSequence(this.hurtFrames);
            this.gun.setFrameSequence(this.hurtFrames);
            this.legs.setFrameSequence(this.restFrames);
            this.setFrameSequence(this.hurtFrames);
            this.setLoop(false);
            this.body.setLoop(false);
            this.gun.setLoop(false);
            break;
         case 27:
            this.gun.setFrameSequence(this.slideFrames);
            this.body.setFrameSequence(this.slideFrames);
            this.legs.setFrameSequence(this.restFrames);
            break;
         case 17:
            this.gun.setFrameSequence(this.runFrames);
            this.body.setFrameSequence(this.runFrames);
            this.legs.setFrameSequence(this.restFrames);
            break;
         case 19:
            this.gun.setFrameSequence(this.runFrames);
            this.body.setFrameSequence(this.runFrames);
            this.legs.setFrameSequence(this.throwFrames);
            break;
         case 20:
            this.gun.setFrameSequence(this.runFrames);
            this.body.setFrameSequence(this.runFrames);
            this.legs.setFrameSequence(this.sitFrames);
            break;
         case 18:
            this.gun.setFrameSequence(this.kneelFrames);
            this.body.setFrameSequence(this.kneelFrames);
            this.legs.setFrameSequence(this.lookFrames);
            break;
      }
   }

   private void updateCombatMode()
   {
      // Cooldown only counts down while GameWorld reports an attacking enemy, and it is clamped so
      // it never goes below 0.
      if (GameWorld.getInstance().hasAttackingEnemy())
      {
         InputManager.getInstance().setCombatMode(true);
         this.decrementCooldown();
      } else
         InputManager.getInstance().setCombatMode(false);
   }

   private void decrementCooldown()
   {
      this.cooldown--;
      if (this.cooldown <= 0)
         this.cooldown = 0;
   }

   public void update()
   {

      // Timers advance before input-driven state handling below, so a reload that finishes this
      // tick is usable on the same tick.
      this.reloadShot();
      this.reloadBomb();

      this.goSign.update();

      // update invulnerable buffer time
      if (this.invulnerable)
      {
         this.blinkTick++;
         // Invulnerability ends on the 51st tick, when blinkTick first exceeds 50.
         if (this.blinkTick > 50)
         {
            this.invulnerable = false;
            this.blinkTick = 0;
         }
      }

      this.updateCombatMode();

      // update state
      switch (this.originX)
      {
         // Walking codes move in the facing direction through the collision clamp. If there are 10
         // free pixels below, the hero switches to falling code 25.
         case 3:
         case 19:
            switch (this.originY)
            {
               case LEFT:
                  this.moveLeft();
                  break;
               case RIGHT:
                  this.moveRight();
                  break;
            }
            if (GameWorld.getInstance().canMoveDown(this, 10))
            {
               this.setOriginX(25);
            }
            break;
         case 5:
            // Dying ends by hiding the hero once the death animation has played through.
            if (this.body.isAnimationDone())
            {
               this.setVisible(false);
            }
            break;
         case 6:
         case 8:
         case 15:
         case 20:
         case 24:
            // Airborne codes take their vertical movement from the Jumper instead of from gravity.
            this.updateJump();
            break;
         case 7:
         case 12:
            // One-shot animations return to standing (1) or crouching (2) when the body sequence
            // finishes.
            if (this.body.isAnimationDone())
            {
               this.setOriginX(1);
            }
            break;
         case 9:
         case 13:
         case 18:
            if (this.body.isAnimationDone())
            {
               this.setOriginX(2);
            }
            break;
         case 11:
         case 14:
            switch (this.originY)
            {
               case LEFT:
                  this.moveLeft();
                  break;
               case RIGHT:
                  this.moveRight();
                  break;
            }
            // These codes keep moving while the animation runs, then settle into walking code 3.
            if (this.body.isAnimationDone())
            {
               this.setOriginX(3);
            }
            break;
         case 17:
            // only do job when scene don't have enemy
            if (!GameWorld.getInstance().hasAttackingEnemy())
            {
               this.setOriginX(1);
            }
            break;
         case 25:
            // Landing check: once GameWorld reports fewer than 10 free pixels below, the fall ends
            // in standing state 1.
            if (!GameWorld.getInstance().canMoveDown(
               this, 10))
            {
               this.setOriginX(1);
            }
            break;
      }
      this.checkDeath();

      // Gravity: codes driven by the Jumper (6, 8, 15, 20) and dying code 5 are skipped. Other
      // codes drop by up to 7 pixels a tick while limitDownMove reports space below.
      if (this.originX != 6
         && this.originX != 15
         && this.originX != 20
         && this.originX != 8
         && this.originX != 5)
      {
         if (GameWorld.getInstance().limitDownMove(
            this) != 0)
         {
           this.posY +=
               GameWorld.getInstance().limitDownMoveBy(this,
            		7);
         }
      }
      this.legs.update();
      this.body.update();
      this.gun.update();
      super.update();
      // Placement comes last so the child sprites are drawn at the position after all movement
      // this tick.
      this.placeSprites();
   }

   private void placeSprites()
   {
      this.body.setPosition(this.posX, this.posY);
      this.legs.setPosition(this.posX, this.posY);
      this.gun.setPosition(this.posX, this.posY);
   }

   private void updateJump()
   {
      this.motion.update();
      // Integer division truncates toward zero. A velocity of -100 moves 10 pixels up, and a
      // downward velocity from 1 to 9 moves nothing.
      int yChange = motion.getVelocityY()
         / 10;

      if (motion.getVelocityY() > 0)
      {

         if (yChange != 0)
         {
            // pixel-level vertical clamp
            int allowedDy = GameWorld.getInstance().limitDownMoveBy(this, yChange);
            // Downward steps are clamped by GameWorld. A clamp of 0 means ground was hit, so the
            // jump ends in state 1 and the Jumper is zeroed.
            if (allowedDy == 0)
            {
               // if colliding, stop moving
               this.setOriginX(1);
               this.motion.reset(0, 0, 0, 0);
            } else
            {
               this.translate(0, allowedDy);
            }
         }
      } else
      {
         // Upward and zero steps are applied with no collision check.
         this.translate(0, yChange);
      }
   }

   public void onKeyPressed(int key)
   {
      InputManager.getInstance().pressKey(key);
   }

   public void onKeyReleased(int key)
   {
      // The transition is chosen before the key is released in InputManager.
      this.chooseTransition();
     this.actionPending = true;
     InputManager.getInstance().releaseKey(
         key);
   }

   private void chooseTransition()
   {
      // Leaves airborne codes 20, 24, 15 and 8 by switching to jump code 6. Crouching codes settle
      // to 2. Codes 6, 5 and 25 are left unchanged, and anything else returns to standing 1.
      if (this.originX == 20
         || this.originX == 24
         || this.originX == 15
         || this.originX == 8)
         this.setOriginX(6);
      // jumping state
      else if (this.isCrouching())
         this.setOriginX(2);
      else if (this.originX == 6
         || this.originX == 5
         || this.originX == 25) ; // states to avoid
      else
         this.setOriginX(1);
   }

   public void handleKey(int keycode)
   {

      // Input is ignored while dying (code 5) or once hp is 0 or below.
      if (this.originX != 5
         && this.hp > 0)
      {
         switch (keycode)
         {
            case 0:
               if (!this.actionPending)
               {
                  this.chooseTransition();
                  this.actionPending = true;
               }
               break;
            // keyboard right
            case 96:
            case 204:
               // Airborne codes shift sideways by the clamped amount and keep their state. Other
               // codes start walking (code 3) facing right, unless they are already in walking
               // code 3 or 19.
               switch (this.originX)
               {
                  case 6:
                  case 8:
                  case 15:
                  case 20:
                  case 25:
                     // pixel move
                     this
                        .posX += GameWorld.getInstance().limitRightMove(
                     		this);

                     break;
                  default:
                     if (!(this.originX == 3 || this.originX == 19))
                     {
                        this.setOriginX(3);
                        this.setOriginY(RIGHT);
                     }
               }

               break;
            // keyboard left
            case 97:
            case 202:
               switch (this.originX)
               {
                  case 6:
                  case 8:
                  case 15:
                  case 20:
                  case 25:
                     // pixel move
                     this
                        .posX -= GameWorld.getInstance().limitLeftMove(
                     		this);
                     break;
                  default:
                     if (!(this.originX == 3 || this.originX == 19))
                     {
                        this.setOriginX(3);
                        this.setOriginY(LEFT);
                     }
               }
               break;
            case 98:
            case 198:
               // Crouches (code 2) unless jumping (6) or in an airborne code (25, 20, 8 or 15).
               switch (this.originX)
               {
                  case 6:
                     break;
                  default:
                     if (!(this.originX == 25
                        || this.originX == 20
                        || this.originX == 8
                     || this.originX == 15))
                     this.setOriginX(2);
               }
               break;
            case 99:
               // From crouching codes 2, 9 or 13 this stands up. Otherwise it enters 22 unless
               // already in 22, 6 or 20.
               switch (this.originX)
               {
                  case 2:
                  case 9:
                  case 13:
                     this.setOriginX(1);
                     break;
                  default:
                     if (!(this.originX == 22
                        || this.originX == 6
                        || this.originX == 20))
                     this.setOriginX(22);
               }
               break;
            case 149:
            case 214:
               // With fire held, this enters 22 facing LEFT. The switch is skipped while falling
               // (25) or in 6, 20, 15 or 22.
               if (InputManager.getInstance().isFirePressed())
               {
                  if (this.originX != 25)
                     switch (this.originX)
                     {
                        case 6:
                        case 20:
                        case 15:
                        case 22:
                           break;
                        default:
                           this.setOriginX(22);
                           this.setOriginY(LEFT);
                           break;
                     }
               }
               break;
            case 151:
            case 221:
               if (InputManager.getInstance().isFirePressed())
               {
                  if (this.originX != 25)
                     switch (this.originX)
                     {
                        case 6:
                        case 20:
                        case 15:
                        case 22:
                           break;
                        default:
                           this.setOriginX(22);
                           this.setOriginY(RIGHT);
                     }
               }
               break;
         }

         // Jumping from a crouch only stands the hero up. A real jump needs fewer than 10 free
         // pixels below, meaning the hero is on the ground, and restarts the Jumper with the setup
         // values.
         if (InputManager.getInstance().isJumpPressed())
         {
            if (this.isCrouching())
               this.setOriginX(1);
            else
            if (this.originX != 6)
               if (!GameWorld.getInstance().canMoveDown(this, 10))
               {
                  this.setOriginX(6);
                  this.motion.reset(0, -100,
                     0, 10);
               }
         }

         // item
         if (InputManager.getInstance().isFirePressed())
            GameWorld.getInstance().fireHeroShot(
               this);

         // skill
         if (InputManager.getInstance().isBombPressed())
         {
            GameWorld.getInstance().throwHeroBomb(
               this);
         }
      }
   }

   public void save(DataOutputStream dos) throws IOException
   {
      // The read order in load must mirror this: Actor fields, then the gun, body, legs and Jumper
      // states, then blinkTick.
      super.save(dos);
      gun.save(dos);
      body.save(dos);
      legs.save(dos);
      motion.save(dos);
      dos.writeInt(this.blinkTick);
   }

   public void load(DataInputStream dis) throws IOException
   {
      super.load(dis);
      gun.load(dis);
      body.load(dis);
      legs.load(dis);
      motion.load(dis);
      this.blinkTick = dis.readInt();
   }

   /**
    * A smaller record of just the hit points, cooldown and state field, separate from the full
    * save.
    */
   public void saveExtra(DataOutputStream dos) throws IOException
   {
      dos.writeInt(this.hp);
      dos.writeInt(this.maxHp);
      dos.writeInt(this.cooldown);
      dos.writeInt(this.state);
   }

   public void loadExtra(DataInputStream dis) throws IOException
   {
      this.hp = dis.readInt();
      this.maxHp = dis.readInt();
      this.cooldown = dis.readInt();
      this.state = dis.readInt();
      this.setState(this.state);
   }
}
