package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor extends Sprite2
{
   public int walkTick;

   public int climbTick;

   public int hp;

   public int maxHp;

   public int cooldown;

   public Rect hitBox;

   private int walkLength;

   private int climbLength;

   public int animIndex = 0;

   public int state;

   public boolean busy;

   public boolean climbReady = true;

   public boolean effectPending = true;

   public boolean deathPending = true;

   public boolean invulnerable = true;

   public void save(DataOutputStream dos) throws IOException
   {
      super.save(dos);
      dos.writeInt(this.walkTick);
      dos.writeInt(this.climbTick);
      dos.writeInt(this.hp);
      dos.writeInt(this.maxHp);
      dos.writeInt(this.cooldown);
      dos.writeInt(this.walkLength);
      dos.writeInt(this.climbLength);
      dos.writeInt(this.animIndex);
      dos.writeInt(this.state);
      dos.writeBoolean(this.busy);
      dos.writeBoolean(this.effectPending);
      dos.writeBoolean(this.climbReady);
      dos.writeBoolean(this.deathPending);
      dos.writeBoolean(this.invulnerable);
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
      this.walkTick = dis.readInt();
      this.climbTick = dis.readInt();
      this.hp = dis.readInt();
      this.maxHp = dis.readInt();
      this.cooldown = dis.readInt();
      this.walkLength = dis.readInt();
      this.climbLength = dis.readInt();
      this.animIndex = dis.readInt();
      this.state = dis.readInt();
      this.busy = dis.readBoolean();
      this.effectPending = dis.readBoolean();
      this.climbReady = dis.readBoolean();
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

      switch (originY)
      {
         case 1:
            this.setDrawMode(2);
            break;
         case 2:
            this.setDrawMode(0);
      }
      super.setOriginY(originY);
   }

   protected void advanceWalk()
   {

      if (!this.effectPending)
      {
         this.walkTick++;
         if (this.walkTick >= this.getWalkLength())
         {
            this.effectPending = true;
            this.walkTick = 0;
         }

      }
   }

   protected void advanceClimb()
   {

      if (!this.climbReady)
      {
         this.climbTick++;
         if (this.climbTick >= this.getClimbLength())
         {
            this.climbReady = true;
            this.climbTick = 0;
         }

      }
   }

   public boolean isOnGround()
   {
      if (this.currentFrame == 0)
         return true;

      return false;
   }

   public void checkDeath()
   {
      if (this.hp <= 0 && this.deathPending)
      {
         this.setOriginX(5);
         this.deathPending = false;
      }
   }

   public boolean isJumping()
   {
      int originX = this.originX;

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
      this.posX = this.posX + this.speed;
   }

   public void moveLeftByStep()
   {
      this.posX -= this.speed;
   }

   public void fall()
   {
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

   public void setWalkLength(int length)
   {
      this.walkLength = length;
   }

   public int getWalkLength()
   {
      return walkLength;
   }

   public void setClimbLength(int length)
   {
      this.climbLength = length;
   }

   public int getClimbLength()
   {
      return climbLength;
   }
}
