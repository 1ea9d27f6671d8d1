/*
 * Extends AnimatedSprite with animation-position queries, tile placement on a 32-pixel grid, state
 * save and load, and setSheet, which swaps in a new image and recomputes the frame size from it.
 * The isShowingFrameN methods compare the sheet index at the current sequence position.
 * isAnimationDone and isAtOrigin also require frameCounter to equal frameDelay. save and load use
 * a fixed field order, and load applies the values through setters, with originX applied last.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Sprite2 extends AnimatedSprite implements Actors
{

   /**
    * A general delay value that is saved and restored. It is separate from the animation's
    * frameDelay.
    */
   private int delay;


   public Sprite2(Image image, int rows, int columns)
   {
      super(image, rows, columns);

   }

   public boolean isAnimationDone()
   {
      // Hero relies on this to leave one-shot states. It is true only at endFrame once the frame
      // counter has reached the frame delay.
      if (this.currentFrame == this.endFrame
         && this.frameCounter == this.frameDelay)
         return true;

      return false;
   }

   public boolean isShowingFrame3()
   {
      if (this.frameSequence[this.currentFrame] == 3)
         return true;

      return false;
   }

   public boolean isShowingFrame4()
   {
      if (this.frameSequence[this.currentFrame] == 4)
         return true;

      return false;
   }

   public boolean isShowingFrame5()
   {
      if (this.frameSequence[this.currentFrame] == 5)
         return true;

      return false;
   }

   public boolean isShowingFrame6()
   {
      if (this.frameSequence[this.currentFrame] == 6)
         return true;

      return false;
   }

   public boolean isShowingFrame7()
   {
      if (this.frameSequence[this.currentFrame] == 7)
         return true;

      return false;
   }

   public boolean isAtOrigin()
   {
      if (this.currentFrame == 0 && this.frameCounter == this.frameDelay)
         return true;

      return false;
   }

   public boolean isShowingFrame2()
   {
      if (this.frameSequence[this.currentFrame] == 2)
         return true;

      return false;
   }

   public void setScene(Layer layer)
   {
      this.layer = layer;
   }

   public void onBlocked()
   {

   }

   // subclasses can override this
   public void placeOnTile(int row, int col)
   {
      // Stands the sprite on top of a tile row. Example: row 5, column 3, and a bounds height of
      // 36 give (96, 124). Because getBounds can be overridden, Hero uses its own current height
      // here.
      setPosition(col * 32, row
         * 32 - this.getBounds().height);
   }

   // subclasses can override this
   public void placeOnTileOffset(int row, int col, int yOffset)
   {
      setPosition(col * 32, row
         * 32 - this.getBounds().height + yOffset);
   }

   public void save(DataOutputStream dos) throws IOException
   {
      dos.writeInt(this.posX);
      dos.writeInt(this.posY);
      dos.writeBoolean(this.visible);
      dos.writeBoolean(this.active);
      dos.writeInt(this.originX);
      dos.writeInt(this.currentFrame);
      dos.writeInt(this.originY);
      dos.writeInt(this.speed);
      dos.writeInt(this.delay);
      // As in Actor, the four bounds ints are present only when bounds is non-null, so the loading
      // object must also have bounds set.
      if (this.bounds != null)
      {
         dos.writeInt(this.bounds.x);
         dos.writeInt(this.bounds.y);
         dos.writeInt(this.bounds.width);
         dos.writeInt(this.bounds.height);
      }
   }

   public void load(DataInputStream dis) throws IOException
   {
      // Values are read into locals first and applied through the setters after the whole record
      // has been read.
      int posX = dis.readInt();
      int posY = dis.readInt();
      boolean visible = dis.readBoolean();
      boolean active = dis.readBoolean();
      int originX = dis.readInt();
      int currentFrame = dis.readInt();
      int originY = dis.readInt();
      int speed = dis.readInt();
      this.delay = dis.readInt();
      if (this.bounds != null)
      {
         this.bounds.x = dis.readInt();
         this.bounds.y = dis.readInt();
         this.bounds.width = dis.readInt();
         this.bounds.height = dis.readInt();
      }
      this.setPosition(posX, posY);
      this.setSpeed(speed);
      this.setVisible(visible);
      this.setActive(active);
      // currentFrame is restored directly, and originY is applied before originX, so the facing is
      // in place when the state code is set.
      this.currentFrame = currentFrame;
      this.setOriginY(originY);
      this.setOriginX(originX);
   }

   public int getDelay()
   {
      return delay;
   }

   public void setDelay(int delay)
   {
      this.delay = delay;
   }

   public Rect getBounds()
   {
      return bounds;
   }

   public void setBounds(Rect bounds)
   {
      this.bounds = bounds;
   }
   
	/**
	 * The image is stored before validation, so an exception leaves the new image paired with the
	 * old frame size. Example: a 264-pixel-wide image split into 12 columns gives frames 22 pixels
	 * wide.
	 */
	public void setSheet(Image image, int rows, int columns)
	{
		this.image = image;
		
		if ( image.getWidth() % columns != 0 )
		{
			throw new IllegalArgumentException(" Chieu dai khong phu hop voi so cot");
		}
		else
		{
			if ( image.getHeight() % rows == 0 )	//Yêu cầu phải chia lấy đơn vị
				width = (image.getWidth() / columns);
			else
			{
				throw new IllegalArgumentException(" Chieu rong khong phu hop voi so hang");
			}
		}
		height = (image.getHeight() / rows);

		this.rows = rows;

		this.columns = columns;
	}

}
