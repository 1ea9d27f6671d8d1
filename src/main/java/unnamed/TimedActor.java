/*
 * An Actor base for bosses that adds a tick counter compared against a configurable limit, a
 * chaseX value, an attack power and a visibility check based on the view position. Its update runs
 * that check before the inherited update. save and load append chaseX, tickCounter and limit after
 * the inherited fields, in matching order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// actor with a tick counter checked against a configurable limit
public class TimedActor extends Actor { 
  
	public int chaseX;
	private int tickCounter; 
    private int limit; 
    public final int maxHealth = 200;
	protected int attackPower = 1;
	    
    /**
     * This returns true once every limit + 1 calls: with limit 25, the 26th call takes the counter
     * to 26, resets it to 0 and returns true.
     */
    public boolean tickAndCheck() {
    	tickCounter++;
    	if(tickCounter > getLimit()) {  tickCounter = 0;
    	   return true; }
    	return false;
    }
        
    public TimedActor(Image image, int rows, int columns) {
        super(image, rows, columns);
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    // hit points a touch of this enemy takes off the hero
    public int getAttackPower() {
        return attackPower;
    }

	/**
	 * When facing LEFT or LEFT_DOWN, it is true while posX is right of the view's left edge and
	 * its first third is left of the right edge. When facing RIGHT or RIGHT_DOWN, it is true once
	 * the right edge is left of the view or the view reaches the map layer width. Any other
	 * direction gives false.
	 */
	public boolean isOffscreenLeft() {
		 Rect v = layer.view; 
		 if(originY != LEFT && originY != LEFT_DOWN) {
			 if(originY == RIGHT || originY == RIGHT_DOWN) {
				 if( posX + width < v.x) return true;
				 if( v.x + v.width >= GameWorld.getInstance().getMapLayer().width) return true;
			 }
		 } else if(posX > v.x && posX + width/3 < v.x + v.width) {
			 return true;
		 }
	    	return false;
	 }   
	public boolean isInViewHorizontally() {
		Rect v = layer.view;
		if(posX + width >v.x && posX < v.x + v.width) {
			return true;
		}
		return false;
	}
	public void update() {
		if(isOffscreenLeft()) setVisible(true);
		super.update();
	}
	public void onShot() {  
    }
	
	public void paint(Graphics g) {
		super.paint(g);
	}
	    
	public void save(DataOutputStream out) throws IOException {
	    super.save(out);
	    out.writeInt(chaseX);
	    out.writeInt(tickCounter);
	    out.writeInt(limit);
	}

	/**  
	 * Restore limit, chaseX and the Actor base fields. 
	 */
	public void load(DataInputStream in) throws IOException {
	    super.load(in);
	    chaseX = in.readInt();
	    tickCounter = in.readInt();
	    limit      = in.readInt();
	   }
	}
