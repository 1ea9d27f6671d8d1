/*
 * A sprite base for shots that moves by the steps GameWorld's trap limiters return, marks itself
 * with state 150 when out of range, and carries the damage it deals.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class WalkingSprite extends TriggerSprite {   
	protected int damage = 1;

	public WalkingSprite (Image img, int rows, int columns) { 
		super(img, rows, columns);
	}
	
	protected void checkBounds() { 
		Rect v = layer.view; 
		// State 150 is set when the sprite lies wholly outside the view on any side, or when posX
		// is outside the map layer's span from left to left + width.
		if( posX + width < v.x || posX > v.x + v.width || posY+ height < v.y || posY > v.y + v.height
				|| posX < GameWorld.getInstance().getMapLayer().left || posX > GameWorld.getInstance().getMapLayer().left + GameWorld.getInstance().getMapLayer().width)
		setOriginX(150);
	}

	// diagonally right and down
	public void moveRightDown() { 
		posX += GameWorld.getInstance().limitTrapRight(this);
		posY += GameWorld.getInstance().limitTrapDown(this);
	} 
	// diagonally left and down
	public void moveLeftDown() {
		posX -=  GameWorld.getInstance().limitTrapLeft(this);
		posY +=  GameWorld.getInstance().limitTrapDown(this);
	} 
	// straight down
	public void moveDown() {
		posY += GameWorld.getInstance().limitTrapDown(this);
	} 
	// straight up
	public void moveUp() {
		// Unlike the other moves, moving up passes getSpeed() explicitly to the By variant of the
		// limiter.
		posY -= GameWorld.getInstance().limitTrapUpBy(this, getSpeed());
	} 
	// left only
	public void moveLeft() {
		posX -= GameWorld.getInstance().limitTrapLeft(this); 
	} 
	public void moveRight() {
		posX += GameWorld.getInstance().limitTrapRight(this);
	}

	// hit points this shot takes off what it hits
	public int getDamage() {
		return damage;
	}

}
