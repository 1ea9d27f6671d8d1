/*
 * Added non-null sprites are given this manager's layer through setScene.
 */
package unnamed;

public class ItemDrop extends SceneManager
{
   public void addSprite(Sprite sprite)
   {
      super.addSprite(sprite);
      if (sprite != null) ((Sprite2) sprite).setScene(getLayer());
   }
}
