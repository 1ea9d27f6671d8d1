/*
 * Base for layers drawn through a viewport rectangle; update recentres the view on a followed
 * sprite, if set, before running the onUpdate hook.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Layer {

	public int left ;
	public int top ;
	public int width ;
	public int height ;
	public Rect view ;
	public int offsetX ;
	public int offsetY ;
	public Sprite target ;
	public Layer(Rect view, int offsetX, int offsetY) {
		this(0, 0, 0, 0, view, offsetX, offsetY) ;
	}

	
	public Layer(int left, int top, int width, int height, Rect view,
			int offsetX, int offsetY) {
		this.left = left ;
		this.top = top ;
		this.width = width ;
		this.height = height ;
		this.view = view ;
		this.offsetX = offsetX ;
		this.offsetY = offsetY ;
	}

	

	/**
	 * Centres the view on the point, then clamps it inside the layer; e.g. left 0, width 100, view
	 * width 40, x 90 gives 70, clamped to 60. The right and bottom clamps run last, so they win
	 * when the view is bigger than the layer.
	 */
	public void centerView(int x, int y) {
		int fitX = x - (view.width>>1) ;
		int fitY = y - (view.height>>1) ;
		if (fitX < left)
			fitX = left ;
		if (fitX + view.width > left + width)
			fitX = left + (width - view.width) ;
		
		if (fitY < top)
			fitY = top ;
		if (fitY + view.height > top + height)
			fitY = top + (height - view.height) ;
		
		view.x = fitX ;
		view.y = fitY ;
	}
	
	public void centerOn(Sprite sprite) {
		centerView(sprite.posX + (sprite.width>>1), sprite.posY+(sprite.height>>1)) ;
	}

	
	public void setFollowTarget(Sprite target) {
		this.target = target ;
	}

	
	public void paint(Graphics g) {
	}

	
	public final void update() {
		if (target != null)
			centerOn(target) ;
		onUpdate() ;
	}

	protected void onUpdate() {
	}

}
