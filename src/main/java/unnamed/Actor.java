/*
 * Adds game-character state to Sprite2: hit points, reload timers for shots and bombs, a hit box,
 * and moves clamped by the GameWorld singleton's collision checks. Subclasses call reloadShot and
 * reloadBomb once per tick, and a flag that is cleared stays cleared until its delay has elapsed.
 * checkDeath moves the sprite's originX code to 5 only once, which is the code Hero treats as
 * dying. save and load must handle the fields in the same order, and the four hit-box ints are
 * only written and read when hitBox is non-null on each side.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor extends Sprite2
{
   /**
    * Counts ticks since the last shot; reloadShot resets it to 0 when shotReady comes back.
    */
   public int shotTick;

   public int bombTick;

   public int hp;

   public int maxHp;

   public int cooldown;

   public Rect hitBox;

   private int shotDelay;

   private int bombDelay;

   public int animIndex = 0;

   public int state;

   public boolean busy;

   public boolean bombReady = true;

   public boolean shotReady = true;

   /**
    * Guards checkDeath so the switch to code 5 happens only once.
    */
   public boolean deathPending = true;

   public boolean invulnerable = true;

   public void save(DataOutputStream dos) throws IOException
   {
      super.save(dos);
      dos.writeInt(this.shotTick);
      dos.writeInt(this.bombTick);
      dos.writeInt(this.hp);
      dos.writeInt(this.maxHp);
      dos.writeInt(this.cooldown);
      dos.writeInt(this.shotDelay);
      dos.writeInt(this.bombDelay);
      dos.writeInt(this.animIndex);
      dos.writeInt(this.state);
      dos.writeBoolean(this.busy);
      dos.writeBoolean(this.shotReady);
      dos.writeBoolean(this.bombReady);
      dos.writeBoolean(this.deathPending);
      dos.writeBoolean(this.invulnerable);
      // The hit box is optional. A loader whose hitBox is null reads four fewer ints, so both
      // sides must agree for the stream to stay aligned.
      if (this.hitBox != null)
      {
         dos.writeInt(this.hitBox.x);
         dos.writeInt(this.hitBox.y);
         dos.writeInt(this.hitBox.width);
         dos.writeInt(this.hitBox.height);
      }
   }

   public void load(DataInputStream dis) throws IOException
   {
      super.load(dis);
      this.shotTick = dis.readInt();
      this.bombTick = dis.readInt();
      this.hp = dis.readInt();
      this.maxHp = dis.readInt();
      this.cooldown = dis.readInt();
      this.shotDelay = dis.readInt();
      this.bombDelay = dis.readInt();
      this.animIndex = dis.readInt();
      this.state = dis.readInt();
      this.busy = dis.readBoolean();
      this.shotReady = dis.readBoolean();
      this.bombReady = dis.readBoolean();
      this.deathPending = dis.readBoolean();
      this.invulnerable = dis.readBoolean();
      if (this.hitBox != null)
      {
         this.hitBox.x = dis.readInt();
         this.hitBox.y = dis.readInt();
         this.hitBox.width = dis.readInt();
         this.hitBox.height = dis.readInt();
      }
   }

   public void setOriginY(int originY)
   {

      // Picks the draw mode for the facing (2 for LEFT, 0 for RIGHT) before the base class stores
      // the new originY.
      switch (originY)
      {
         case LEFT:
            this.setDrawMode(2);
            break;
         case RIGHT:
            this.setDrawMode(0);
      }
      super.setOriginY(originY);
   }

   protected void reloadShot()
   {

      // Counts one tick per call while not ready. With a shot delay of 10, shotReady returns on
      // the 10th call. A delay of 0 or less makes it ready on the first call.
      if (!this.shotReady)
      {
         this.shotTick++;
         if (this.shotTick >= this.getShotDelay())
         {
            this.shotReady = true;
            this.shotTick = 0;
         }

      }
   }

   protected void reloadBomb()
   {

      if (!this.bombReady)
      {
         this.bombTick++;
         if (this.bombTick >= this.getBombDelay())
         {
            this.bombReady = true;
            this.bombTick = 0;
         }

      }
   }

   public boolean isOnFirstFrame()
   {
      if (this.currentFrame == 0)
         return true;

      return false;
   }

   public void checkDeath()
   {
      // The flag makes this one-shot, so later calls with hp still at or below 0 leave originX
      // alone.
      if (this.hp <= 0 && this.deathPending)
      {
         this.setOriginX(5);
         this.deathPending = false;
      }
   }

   public boolean isCrouching()
   {
      int originX = this.originX;

      // These four originX codes count as crouching. Hero uses this to choose the shorter bounds
      // and the higher hit-box offset.
      if (originX == 2
         || originX == 13
         || originX == 9
         || originX == 18)
         return true;

      return false;
   }

   public void paint(Graphics g)
   {
      super.paint(g);
   }

   public Actor(Image image, int rows, int cols)
   {
      super(image, rows, cols);

   }

   // Pixel-level movement and collision
   public void moveRight()
   {
      // Moves only as far as GameWorld allows, so a wall can cut the step to less than speed, or
      // to 0.
      this
         .posX += GameWorld.getInstance().limitRightMove(this);
   }

   public void moveLeft()
   {
      this
         .posX -= GameWorld.getInstance().limitLeftMove(this);
   }

   // Moves by speed, without collision checks
   public void moveRightByStep()
   {
      // Adds the full speed with no GameWorld check, so the sprite can pass through solid tiles.
      this.posX = this.posX + this.speed;
   }

   public void moveLeftByStep()
   {
      this.posX -= this.speed;
   }

   public void fall()
   {
      // Drops by whatever downward distance GameWorld permits, which is 0 when standing on ground.
      this
         .posY += GameWorld.getInstance().limitDownMove(this);
   }

   public Rect getHitBox()
   {
      return hitBox;
   }

   public void setHitBox(Rect hitBox)
   {
      this.hitBox = hitBox;
   }

   public int getState()
   {
      return this.state;
   }

   public void setState(int auxValue)
   {
      this.state = auxValue;
   }

   public void setShotDelay(int length)
   {
      this.shotDelay = length;
   }

   public int getShotDelay()
   {
      return shotDelay;
   }

   public void setBombDelay(int length)
   {
      this.bombDelay = length;
   }

   public int getBombDelay()
   {
      return bombDelay;
   }
}
