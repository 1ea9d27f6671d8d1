package unnamed;

public class EventDispatcher
{
	/**
	 * Hands each sprite of the list to the listener.
	 */
	public static void dispatch(EntityList sprites, SceneListener listener)
	{
		int n = sprites.size();
		for (int i = 0; i < n; i++)
		{
			Sprite sprite = (Sprite) sprites.get(i);
			if (sprite != null)
			{
				listener.handleSprite(sprite);
			}
		}
	}
}
