/*
 * A two-frame shot whose originX holds its state and whose originY holds its direction. In state
 * 101, update moves it one step per tick in one of five directions and then checks the view and
 * map limits, which can switch it to state 150. Entering 102 spawns an entity below it and drops
 * the shot. Entering 150 hides it, and update removes it once that sequence ends.
 */
package unnamed;

public class CrawlerEnemy extends WalkingSprite {    

    private static final byte[] idleAnim = { 0 };           
    private static final byte[] flyAnim = {0 ,1};  

	public CrawlerEnemy () { 
		super(GameImages.getBullet2(), 1, 2);
		initSprite();
		setType(8); 
	}

		private void initSprite() {
		setBounds(new Rect(posX, posY , width , height));   
			setDelay( 1);
			setSpeed(5);
	}

	public Rect getBounds() {
		// The single Rect from initSprite is moved here on each call rather than replaced, so
		// every caller shares it and sees the latest position.
		bounds.x = posX;
		bounds.y = posY;

		return bounds;
	}
	protected void onStateChange(int fromState, int fromDir, int toState, int toDir) { 
	    switch(toState) {
    	case 101:
    		setFrameSequence(flyAnim);
    		break;
	    case 102:
	       GameWorld.getInstance().spawnBelowEntity(this, 15);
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
                 case RIGHT:     moveRight();     break;    
                 case DOWN:      moveDown();      break;      
                 case RIGHT_DOWN:    moveRightDown();         break;
                 case LEFT_DOWN:  moveLeftDown();      break;
              }               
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
