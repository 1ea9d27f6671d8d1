/*
 * Cuts its image into a grid of equal frames and steps through them on updates, optionally in a
 * custom frame order. initFrames sets the frame size and range, and setFrameSequence remaps that
 * range onto a byte array of frame indices. update advances currentFrame once every frameDelay+1
 * calls, and paint clips to one frame and draws the matching cell, mirrored when drawMode is
 * non-zero. Changes to originX or originY are passed to onStateChange before they are stored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Sprite {
    protected boolean loop = true;
    protected boolean animating = true;
    
    protected int rows;
    protected int columns;

    protected int startFrame;
    protected int endFrame;
    protected int currentFrame;
    protected byte[] frameSequence;
    
    protected int frameDelay;
    protected int frameCounter;
    
    
    public AnimatedSprite(Image image, int rows, int columns) {
        super(image);
        
        initFrames(image, rows, columns);
    }
    
    /**
     * Throws IllegalArgumentException unless the image divides exactly into the grid. Example: a
     * 96x64 sheet with 2 rows and 4 columns gives 24x32 frames numbered 0 to 7, row by row.
     */
    public void initFrames(Image image, int rows, int columns) {
        int width = image.getWidth();
        if (width % columns != 0)
            throw new IllegalArgumentException(getClass().getName() + ": Chieu dai khong chia het cho so cot");
        
        int height = image.getHeight();
        if (height % rows != 0)
            throw new IllegalArgumentException(getClass().getName() + ": Chieu cao khong chia het cho so hang");
            
        this.rows = rows;
        this.columns = columns;

        this.width = width / columns;
        this.height = height / rows;
        
        this.startFrame = 0;
        this.endFrame = rows * columns - 1;
        this.currentFrame = 0;
        
        this.frameDelay = 1;
    }
    
    /**
     * With a sequence, currentFrame indexes the array rather than the sheet, so endFrame becomes
     * its last position; null restores the full sheet range. Either way playback restarts at
     * position 0.
     */
    public void setFrameSequence(byte[] sequence) {
        frameSequence = sequence;
    
        if (frameSequence == null) {
            startFrame = 0;
            endFrame = rows * columns - 1;
            currentFrame = 0;
        } else {
            startFrame = 0;
            endFrame = frameSequence.length - 1;
            currentFrame = 0;
        }
    }
    
    /**
     * Hook for subclasses; it receives the current originX and originY and the values about to be
     * set, and runs before the field changes.
     */
    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
    }
    
    public void setOriginX(int x) {
        onStateChange(this.originX, this.originY, x, this.originY);
        super.setOriginX(x);
    }

    public void setOriginY(int y) {
        onStateChange(this.originX, this.originY, this.originX, y);
        super.setOriginY(y);
    }
    
    public void paint(Graphics g) {
        g.setClip(getScreenX(), getScreenY(), width, height);
        
        byte frameIndex = (byte) currentFrame;
        if (frameSequence != null)
            frameIndex = frameSequence[currentFrame];
        
        // The whole sheet is drawn shifted so the chosen cell falls inside the clip. Example:
        // frame 5 with 4 columns and 24x32 frames is column 1, row 1, so the sheet is drawn 24
        // left of and 32 above the sprite's screen position.
        if (this.drawMode == 0) {
            g.drawImage(image, 
                    getScreenX() - (frameIndex % columns) * width, 
                    getScreenY() - (frameIndex / columns) * height, 
                    0);
        } else {
            // transform 2 draws the frame mirrored horizontally
            g.drawRegion(image, 
                    (frameIndex % columns) * width,
                    (frameIndex / columns) * height,
                    width, height, 
                    2, 
                    getScreenX(), getScreenY(), 
                    0);
        }
        
        // Resets the clip to the full screen so later drawing is not confined to this frame.
        g.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
    }
    
    public void update() {
        super.update();
        
        frameCounter++;
        // The strict comparison means a frame lasts frameDelay+1 updates, so the default delay of
        // 1 advances every second update.
        if (frameCounter > frameDelay)
        {
            frameCounter = 0;
            
            if(animating) {
                currentFrame++;
                // Past endFrame a looping animation wraps to startFrame, otherwise it stays on
                // endFrame. With animating false the frame freezes while the counter keeps
                // running.
                if (currentFrame > endFrame)
                    if (loop)
                        currentFrame = startFrame;
                    else
                        currentFrame = endFrame;
            }
            
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
    
    public void setFrameDelay(int delay) {
        this.frameDelay = delay;
    }    
}
