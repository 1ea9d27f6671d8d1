package unnamed;

/**
 * Is handed every sprite of a SceneManager once a tick, before the sprites update.
 */
public interface SceneListener
{
	void handleSprite(Sprite sprite);
}
