/*
 * A shot whose state number in originX selects one of several fixed movement patterns; originY
 * chooses left or right wherever a pattern has both. Each private helper asks GameWorld's trap
 * limiters for a fixed horizontal and vertical step, so the pairs set the slope: shallow is 6
 * across by 3, steep is 5 by 7, steeper is 3 by 6, and diagonal is 5 by 5. update checks the view
 * and map limits before moving. State 150 keeps the shot hidden until its sequence finishes and
 * then removes it.
 */
package unnamed;

public class ScriptedEnemy extends WalkingSprite {   

    private static final byte[] idleAnim = { 0 };           
    private static final byte[] flyAnim = {0 ,1};  
	 

	public ScriptedEnemy () { 
		super(GameImages.getBullet3(), 1, 2);
		setSpeed(5); 
		setBounds(new Rect(posX, posY , width , height));  
		setDelay(1);
        setType(28); 
	}

	public Rect getBounds() {
		bounds.x = posX; 
		bounds.y = posY;  
		 
		return bounds;
	}
	protected void onStateChange(int fromState, int fromDir, int toState, int toDir) { 
	    setFrameDelay(3);
	    switch(toState) {
	    	// States 101 and 200 to 202 share the two-frame flight; states 203 to 210 have no case
	    	// here, so they keep whatever sequence was set before.
	    	case 101:
	    	case 200:
	    	case 201:
	    	case 202:
	            setFrameSequence(flyAnim);
	            break;
	    	// Entering 102 shows a hit spark and removes the shot at once, without passing through
	    	// state 150.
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
	/**
	 * Each helper adds or subtracts the value the limiter returns, not the requested step itself;
	 * y grows downward, so the upward helpers subtract.
	 */
	private void moveDownRightShallow() {
		 posX += GameWorld.getInstance().limitTrapRightBy(this, 6); 
		 posY += GameWorld.getInstance().limitTrapDownBy(this, 3);
	}

	private void moveDownRightSteep() {  
		 posX += GameWorld.getInstance().limitTrapRightBy(this,5); 
		 posY += GameWorld.getInstance().limitTrapDownBy(this,7);
	}

	private void moveDownLeftShallow() {   
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,6); 
		 posY += GameWorld.getInstance().limitTrapDownBy(this,3);
	}

	private void moveDownLeftSteep() {
		posX -= GameWorld.getInstance().limitTrapLeftBy(this,5); 
		posY += GameWorld.getInstance().limitTrapDownBy(this,7);
	}

	private void moveUpRightShallow() {  
		 posX += GameWorld.getInstance().limitTrapRightBy(this,6); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,3);
	}
	/**
	 * This helper rises 6 for every 3 across, a slope of 2, which is steeper than the 5-by-7
	 * helper.
	 */
	private void moveUpRightSteeper() {
		 posX += GameWorld.getInstance().limitTrapRightBy(this,3); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,6);
	}
 	private void moveUpRightSteep() {
	     posX += GameWorld.getInstance().limitTrapRightBy(this,5); 
	     posY -= GameWorld.getInstance().limitTrapUpBy(this,7);
    }
	private void moveUpLeftShallow() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,6); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,3);
	}
	private void moveUpLeftSteeper() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,3); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,6);
	}
	private void moveUpLeftSteep() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,5); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,7);
	}
	private void moveUpLeftDiagonal() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,5); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,5);
	}
	private void moveUpRightDiagonal() {
		 posX += GameWorld.getInstance().limitTrapRightBy(this,5); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,5);
	}
	
    public void update() { 
    	// Bounds are checked before this tick's move, so a shot that moves out of range is
    	// switched to 150 only on the next update.
    	checkBounds();
          switch(originX) {
            case 101: 
               switch(originY) {
                 case LEFT:      moveLeft();      break;  
                 case RIGHT:     moveRight();     break;    
                 case DOWN:      moveDown();      break;        
              }               
              break;  
            // State 200 reuses the inherited diagonals, while states 201 to 205 use the fixed-step
            // helpers, each with a left and a right form.
            case 200: 
                switch(originY) {
                  case LEFT:     moveLeftDown();      break;
                  case RIGHT:     moveRightDown();      break;      
               }         
               break;   
            case 201:  
                switch(originY) {
                  case LEFT:   moveDownLeftShallow();      break;  
                  case RIGHT:       moveDownRightShallow();     break;      
               }         
               break;  
            case 202: 
                switch(originY) {
                  case LEFT:     moveDownLeftSteep();      break;   
                  case RIGHT:        moveDownRightSteep();     break;      
               }         
               break;  
            case 203: 
                switch(originY) {
                  case LEFT:     moveUpLeftShallow();      break;   
                  case RIGHT:        moveUpRightShallow();     break;      
               }         
               break;  
            case 204: 
                switch(originY) {
                  case LEFT:     moveUpLeftSteep();      break;   
                  case RIGHT:        moveUpRightSteep();     break;      
               }         
               break;    
            case 205: 
                switch(originY) {
                  case LEFT:     moveUpLeftDiagonal();      break;   
                  case RIGHT:        moveUpRightDiagonal();     break;      
               }         
               break;   
            // States 206 to 210 ignore originY and fan out from up-left diagonal, through up-left
            // steeper, straight up and up-right steeper, to up-right diagonal.
            case 206:
            	   moveUpLeftDiagonal();      
                   break; 
            case 207:
            	   moveUpLeftSteeper();      
                   break; 
            case 208: moveUp();  
                   break;               
            case 209: moveUpRightSteeper(); 
                   break;   
            case 210: moveUpRightDiagonal();      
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
