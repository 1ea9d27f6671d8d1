package unnamed;

/**
 * The HUD's place among the scene's sprites. GameScene.paint draws the HUD itself, so this
 * sprite stays invisible.
 */
public class HudSprite extends Sprite2
{
	public HudSprite(GameScene scene)
	{
		super(GameImages.getBgr(), 1, 1);
		setVisible(false);
	}
}
