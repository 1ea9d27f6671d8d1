/*
 * A two-frame shot that moves left, right or down in state 101 and is switched to 150 by
 * checkBounds once it is outside the view or map span. Entering 102 shows a hit spark and removes
 * it at once. Entering 150 hides it, and update removes it once that sequence finishes. The state
 * lives in originX and the direction in originY.
 */
package unnamed;

public class WalkerEnemy extends WalkingSprite {    

    private static final byte[] idleAnim = { 0 };           
    private static final byte[] flyAnim = {0 ,1};  

	public WalkerEnemy () { 
		super(GameImages.getBullet1(), 1, 2);
		setSpeed(5); 
		setBounds(new Rect(posX, posY , width , height));   
		setDelay( 1);
        setType(5); 
	}

	public Rect getBounds() {
		bounds.x = posX;
		bounds.y = posY;

		return bounds;
	}
	protected void onStateChange(int fromState, int fromDir, int toState, int toDir) { 
	    setFrameDelay(3);
	    switch(toState) {
    	case 101:
    		setFrameSequence(flyAnim);
    		break;
	    case 102:
	       GameWorld.getInstance().spawnHitSpark(this);
	       GameWorld.getInstance().removeShot(this);
	       break;
	 case 150: 
	         setVisible(false);  
	         setFrameSequence(idleAnim); 
	         break;
	}
	 
}

    public void update() { 
          switch(originX) {
            case 101: 
               switch(originY) {
                 case LEFT:       moveLeft();      break; 
                 case RIGHT:      moveRight();     break;     
                 case DOWN:      moveDown();      break;        
              }                
               // The check runs after the move, so a shot that leaves the view on this tick is
               // switched to 150 in the same update.
               checkBounds();
              break;   
          case 150: 
              if(isAnimationDone()) {
            	  GameWorld.getInstance().removeShot(this);
              }
              break; 
        }  
        super.update(); 
    }  
}
