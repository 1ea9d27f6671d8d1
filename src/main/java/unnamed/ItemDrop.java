package unnamed;

public class ItemDrop extends SceneManager
{
   public void addSprite(Sprite sprite)
   {
      super.addSprite(sprite);
      ((Sprite2) sprite).setScene(getLayer());
   }
}
