/*
 * A two-frame shot that flies horizontally in state 101. In state 105 it first moves to the
 * player's vertical centre, and onArrive then returns it to 101. Its hit box is narrower than the
 * sprite and shifts with facing. Leaving the view or map switches it to 150, where it is hidden
 * and then removed once the sequence finishes.
 */
package unnamed;

public class FishEnemy extends WalkingSprite {   

    private static final byte[] idleAnim = { 0 };           
    private static final byte[] flyAnim = {0 ,1};  

	public FishEnemy () { 
		super(GameImages.getBullet12(), 1, 2);
		initSprite();
		setType(26); 
	}

		private void initSprite() {
		setBounds(new Rect(posX, posY , 25 , 8));  
			setDelay( 1);
			setSpeed(5);
	}

	public Rect getBounds() {
		// The 25x8 box sits 36 pixels in when facing right and at posX when facing left; any other
		// direction keeps the previous x.
		if(originY==RIGHT) bounds.x = posX+36;
		else if(originY==LEFT) 	bounds.x = posX;
		bounds.y = posY+3;

		return bounds;
	}
	protected void onStateChange(int fromState, int fromDir, int toState, int toDir) { 
	    setFrameDelay(3);
	    switch(toState) {
    	case 101:
    		setFrameSequence(flyAnim);
    		break;
	    case 102:
	       GameWorld.getInstance().spawnEdgeMarker(this);
	       GameWorld.getInstance().removeShot(this); 
	       break;   
	 case 105:
		 setFrameSequence(flyAnim);
		 // Centres on the player: with player y 100, player height 40 and this height 8, targetY
		 // is 100 + (40 - 8) / 2 = 116.
		 int targetY = GameWorld.getInstance().getPlayer().getBounds().y + (GameWorld.getInstance().getPlayer().getBounds().height - this.getHeight()) / 2;
    	 moveTo(posX, targetY);
    	 break;
	 case 150: 
         setVisible(false); 
         setFrameSequence(idleAnim); 
         break;   
	}
	 
}
	protected void onArrive() {
		// once centered on the player, resume horizontal flight
		setOriginX(101);
	}

	
    public void update() { 
          switch(originX) {
            case 101: 
               switch(originY) {
                 case LEFT:       moveLeft();      break; 
                 case RIGHT:      moveRight();     break;        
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
