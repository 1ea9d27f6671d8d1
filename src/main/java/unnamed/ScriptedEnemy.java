package unnamed;

public class ScriptedEnemy extends WalkingSprite {   

    private static final byte[] idleAnim = { 0 };           
    private static final byte[] hitAnim = {0 ,1};  
	 

	public ScriptedEnemy () { 
		super(GameImages.getBullet3(), 1, 2);
		setSpeed(5); 
		setBounds(new Rect(posX, posY , width , height));  
		setDelay(1);
        setZOrder(28); 
	}

	public Rect getBounds() {
		bounds.x = posX; 
		bounds.y = posY;  
		 
		return bounds;
	}
	protected void setBounds(int fromstate, int action, int tostate, int direction) { 
	    setFrameDelay(3);
	    switch(tostate) {
	    	case 101:
	    	case 200:
	    	case 201:
	    	case 202:
	            setFrameSequence(hitAnim);
	            break;
	    	case 102:
	    	   GameWorld.getInstance().registerTrapHere((TriggerSprite) this);
	    	   GameWorld.getInstance().removeShot(this);
	    	   break;
	      case 150: 
	         setVisible(false);  
	         setFrameSequence(idleAnim); 
	         break;
	
	}
	 
}
	private void moveDiagonalDownRight() {
		 posX += GameWorld.getInstance().limitTrapRightBy(this, 6); 
		 posY += GameWorld.getInstance().limitTrapDownBy(this, 3);
	}

	private void moveDiagonalDownLeft() {  
		 posX += GameWorld.getInstance().limitTrapRightBy(this,5); 
		 posY += GameWorld.getInstance().limitTrapDownBy(this,7);
	}

	private void moveDiagonalUpLeft() {   
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,6); 
		 posY += GameWorld.getInstance().limitTrapDownBy(this,3);
	}

	private void moveDiagonalUpRight() {
		posX -= GameWorld.getInstance().limitTrapLeftBy(this,5); 
		posY += GameWorld.getInstance().limitTrapDownBy(this,7);
	}

	private void moveDiagonalDownRightAlt() {  
		 posX += GameWorld.getInstance().limitTrapRightBy(this,6); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,3);
	}
	private void moveDownSteep() {
		 posX += GameWorld.getInstance().limitTrapRightBy(this,3); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,6);
	}
 	private void moveDiagonalDownLeftAlt() {
	     posX += GameWorld.getInstance().limitTrapRightBy(this,5); 
	     posY -= GameWorld.getInstance().limitTrapUpBy(this,7);
    }
	private void moveUpLeftAlt() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,6); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,3);
	}
	private void moveUpSteep() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,3); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,6);
	}
	private void moveUpLeftWide() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,5); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,7);
	}
	private void moveDiagonalWide() {
		 posX -= GameWorld.getInstance().limitTrapLeftBy(this,5); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,5);
	}
	private void moveDiagonalWideRight() {
		 posX += GameWorld.getInstance().limitTrapRightBy(this,5); 
		 posY -= GameWorld.getInstance().limitTrapUpBy(this,5);
	}
	
    public void update() { 
    	checkBounds();
          switch(originX) {
            case 101: 
               switch(originY) {
                 case LEFT:      moveLeft();      break;  
                 case RIGHT:     moveRightOnly();     break;    
                 case DOWN:      moveDown();      break;        
              }               
              break;  
            case 200: 
                switch(originY) {
                  case LEFT:     moveLeftUp();      break;
                  case RIGHT:     moveRight();      break;      
               }         
               break;   
            case 201:  
                switch(originY) {
                  case LEFT:   moveDiagonalUpLeft();      break;  
                  case RIGHT:       moveDiagonalDownRight();     break;      
               }         
               break;  
            case 202: 
                switch(originY) {
                  case LEFT:     moveDiagonalUpRight();      break;   
                  case RIGHT:        moveDiagonalDownLeft();     break;      
               }         
               break;  
            case 203: 
                switch(originY) {
                  case LEFT:     moveUpLeftAlt();      break;   
                  case RIGHT:        moveDiagonalDownRightAlt();     break;      
               }         
               break;  
            case 204: 
                switch(originY) {
                  case LEFT:     moveUpLeftWide();      break;   
                  case RIGHT:        moveDiagonalDownLeftAlt();     break;      
               }         
               break;    
            case 205: 
                switch(originY) {
                  case LEFT:     moveDiagonalWide();      break;   
                  case RIGHT:        moveDiagonalWideRight();     break;      
               }         
               break;   
            case 206:
            	   moveDiagonalWide();      
                   break; 
            case 207:
            	   moveUpSteep();      
                   break; 
            case 208: moveUp();  
                   break;               
            case 209: moveDownSteep(); 
                   break;   
            case 210: moveDiagonalWideRight();      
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
