/*
 * A shot that first drops under GameWorld's downward limiter until it returns 0, then travels left
 * or right at a slower speed until it leaves the map's horizontal range. originX holds the state.
 * In 101 it falls, in 105 it travels, and in 150 update removes it once its sequence ends.
 * Entering 102 spawns a centre flash and removes it at once.
 */
package unnamed;

public class FlyingEnemy extends WalkingSprite {   

    private byte[] walkAnim = new byte [2];           
    private byte[] dieAnim  = new byte[3];   
	 

	public FlyingEnemy () { 
		super(GameImages.getBossFinalBullet(), 1, 2);   
		// New byte arrays start zeroed, so this makes walkAnim {0, 1}, while dieAnim stays three
		// copies of frame 0.
		walkAnim[1]=1;
		setSpeed(5); 
		setBounds(new Rect(posX+2, posY+2 , 14 , 14));   
		setDelay( 1);
        setType(37); 
	}

	public Rect getBounds() {
		bounds.x = posX+2;
		bounds.y = posY+2;

		return bounds;
	}
	protected void onStateChange(int fromState, int fromDir, int toState, int toDir) { 
	    setFrameDelay(3);
	    switch(toState) {
	    case 101:
    	   setFrameSequence(walkAnim); 
     	   setSpeed(5);
    	   break;
	    case 102:
	       GameWorld.getInstance().spawnCenterFlash(this);
	       GameWorld.getInstance().removeShot(this);
	       break;
	 	 case 105:
	 		   setFrameSequence(walkAnim); 
	 	       setSpeed(3);
			     break;
	      case 150: 
	         setVisible(false);  
	         setFrameSequence(dieAnim); 
	         break;
	}
	 
}
	// leaves the map horizontally
	private void checkOffMap() {
		// The shot is past the map when its right edge is left of 0 or posX is beyond the map
		// width times 32.
		if (posX + width < 0 || posX > GameWorld.getInstance().getMapData().getWidth()*32)
			 setOriginX(150);
	}
	
    public void update() { 
          switch(originX) {
            case 101:
               posY +=  GameWorld.getInstance().limitDownMove(this); 
 	    	   if(GameWorld.getInstance().limitDownMove(this)==0) {
	    		  setOriginX(105);
	    	   } 
               break;	
            case 105: 
	    	   if(originY == RIGHT) {
				   moveRight();
			   }else if(originY == LEFT) {				   
				   moveLeft();
			   } 
	    	   checkOffMap();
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
