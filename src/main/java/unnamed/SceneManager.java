/*
 * Holds a background Layer and a list of sprites and drives them each frame. update dispatches
 * events to the listener, then updates active sprites, then the layer. paint draws the layer first
 * and then each visible sprite inside the view in list order, so later-added sprites appear on
 * top. Added sprites get the current layer, and setLayer pushes a new layer to every sprite
 * already held.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SceneManager {
    protected Layer layer;
    protected EntityList sprites = new EntityList();
    protected SceneListener listener;
    
    public void setListener(SceneListener listener) {
        this.listener = listener;
    }
        
    /**
     * A null sprite is ignored; the sprite's layer is overwritten so its screen position and view
     * test follow this scene.
     */
    public void addSprite(Sprite sprite) {
        if (sprite != null) {
            sprites.add(sprite);
            sprite.layer = layer;
        }
    }
    
    public Sprite removeSprite(Sprite sprite) {
        if (sprite != null)
            sprites.remove(sprite);
        return sprite;
    }
    
    public void paint(Graphics g) {
        if (layer != null)
            layer.paint(g);
        
        int n = sprites.size();
        Sprite sprite = null;
        for (int i = 0; i < n; i++) {
            sprite = (Sprite)sprites.get(i);
            if (sprite != null && sprite.visible && sprite.isInView()) 
                sprite.paint(g);
        }
    }
    
    public void update() {
        dispatchEvents();
        
        int n = sprites.size();
        Sprite sprite = null;
        for (int i = 0; i < n; i++) {
            sprite = (Sprite)sprites.get(i);
            if (sprite != null && sprite.active)
                sprite.update();
        }
        
        if (layer != null)
            layer.update();
    }

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
        
        int n = sprites.size();
        Sprite sprite = null;
        for (int i = 0; i < n; i++) {
            sprite = (Sprite)sprites.get(i);
            if (sprite != null)
                sprite.layer = layer;
        } 
    }

    protected void dispatchEvents() {
        if (listener == null)
            return;

        if (sprites == null)
            return;
        
        EventDispatcher.dispatch(sprites, listener);
    }    
}
