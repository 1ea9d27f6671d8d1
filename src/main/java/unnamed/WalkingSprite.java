package unnamed;

import javax.microedition.lcdui.Image;

public class WalkingSprite extends TriggerSprite {   
	protected int damage = 1;

	public WalkingSprite (Image img, int w, int h) { 
		super(img, w, h);
	}
	
	protected void checkBounds() { 
		Rect v = layer.view; 
		if( posX + width < v.x || posX > v.x + v.width || posY+ height < v.y || posY > v.y + v.height
				|| posX < GameWorld.getInstance().getBounds().left || posX > GameWorld.getInstance().getBounds().left + GameWorld.getInstance().getBounds().width)
		setOriginX(150);
	}

	// diagonally right and down
	public void moveRight() { 
		posX += GameWorld.getInstance().limitTrapRight((TriggerSprite) this);
		posY += GameWorld.getInstance().limitTrapDown((TriggerSprite) this);
	} 
	// diagonally left and down
	public void moveLeftUp() {
		posX -=  GameWorld.getInstance().limitTrapLeft((TriggerSprite) this);
		posY +=  GameWorld.getInstance().limitTrapDown((TriggerSprite) this);
	} 
	// straight down
	public void moveDown() {
		posY += GameWorld.getInstance().limitTrapDown((TriggerSprite) this);
	} 
	// straight up
	public void moveUp() {
		posY -= GameWorld.getInstance().limitTrapUpBy((TriggerSprite) this, getSpeed());
	} 
	// left only
	public void moveLeft() {
		posX -= GameWorld.getInstance().limitTrapLeft((TriggerSprite) this); 
	} 
	public void moveRightOnly() {
		posX += GameWorld.getInstance().limitTrapRight((TriggerSprite) this);
	}

	// hit points this shot takes off what it hits
	public int getDamage() {
		return damage;
	}

}
