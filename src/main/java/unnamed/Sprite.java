/*
 * Base drawable object with a world position, a size and an optional Layer that maps the position
 * to the screen. moveTo sets up straight-line movement in 16.16 fixed point. Each update then
 * advances one step, calling onArrive on the step that reaches the target and onMoving on the
 * others.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	protected int type;
	protected int drawMode = 0;
	protected Image image;
	protected boolean active = true;
	protected boolean visible = true;
	protected int originY;
	protected int originX;
	protected Layer layer;
	protected int posX;
	protected int posY;
	protected int width;
	protected int height;
	protected int speed = 2;
	protected int targetX;
	protected int targetY;
	private int fixedX;
	private int fixedY;
	private int stepX;
	private int stepY;
	private boolean moving;
	protected Rect bounds = new Rect();

	/**
	 * With a null image the constructor returns early, leaving image null and width and height at
	 * zero.
	 */
	public Sprite(Image image) {
		if (image == null) {
			return;
		}
		this.image = image;

		posX = 0;
		posY = 0;

		width = image.getWidth();
		height = image.getHeight();
	}

	public int getScreenX() {
		if (layer == null) {
			return posX;
		}
		// World-to-screen conversion subtracts the view's top-left corner and adds the layer's
		// screen offset; without a layer the world position is used as is.
		return (posX - layer.view.x) + layer.offsetX;
	}

	public int getScreenY() {
		if (layer == null) {
			return posY;
		}
		return (posY - layer.view.y) + layer.offsetY;
	}

	protected boolean isInView() {
		if (layer == null) {
			return true;
		}
		if (!layer.view.intersects(posX, posY, width, height)) {
			return false;
		}

		return true;
	}

	public void paint(Graphics g) {
		g.setClip(getScreenX(), getScreenY(), width, height);

		if (this.drawMode == 0) {
			g.drawImage(image, getScreenX(), getScreenY(), 0);
		} else {
			// transform 2 draws the image mirrored horizontally
			g.drawRegion(image, 0, 0, width, height, 2,
					getScreenX(), getScreenY(), 0);
		}
	}

	public void update() {
		if (moving) {
			if (moveStep()) {
				onArrive();
			} else {
				onMoving();
			}
		}
	}

	protected void onArrive() {
	}

	protected void onMoving() {
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getOriginY() {
		return originY;
	}

	public void setOriginY(int originY) {
		this.originY = originY;
	}

	public int getOriginX() {
		return originX;
	}

	public void setOriginX(int originX) {
		this.originX = originX;
	}

	public void translate(int dx, int dy) {
		posX += dx;
		posY += dy;
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	/**
	 * Overshoot on either axis is clamped to the target, so an axis that arrives first stays put
	 * while the other finishes. Movement stops only when both integer coordinates equal the
	 * target.
	 */
	private boolean moveStep() {
		fixedX += stepX;
		fixedY += stepY;

		int tx = this.targetX << 16;
		int ty = this.targetY << 16;
		if (((fixedX > tx) && (stepX > 0)) || ((fixedX < tx) && (stepX < 0))) {
			fixedX = tx;
		}
		if (((fixedY > ty) && (stepY > 0)) || ((fixedY < ty) && (stepY < 0))) {
			fixedY = ty;
		}
		posX = fixedX >> 16;
		posY = fixedY >> 16;
		if ((posX == this.targetX) && (posY == this.targetY)) {
			moving = false;
			return true;
		}
		return false;
	}

	public void moveTo(int x, int y) {
		moving = true;

		this.targetX = x;
		this.targetY = y;

		int dx = x - posX;
		int dy = y - posY;

		int distanceSquared = dx * dx + dy * dy;

		int distance = MathUtil.sqrt(distanceSquared);

		// The unit direction is scaled by 65536 and then multiplied by speed. Example: from (0,0)
		// to (30,40) with distance 50 and speed 2, nx is 39321 and ny is 52428, so each step moves
		// about 1.2 and 1.6 pixels.
		int nx = (dx << 16) / distance;
		int ny = (dy << 16) / distance;

		stepX = nx * speed;
		stepY = ny * speed;

		fixedX = posX << 16;
		fixedY = posY << 16;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
	}
}
