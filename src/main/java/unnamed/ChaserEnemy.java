package unnamed;

/**
 * Enemy soldier (type 31, map code 16): HeroSprite's twin in the "ex" outfit.
 */
public class ChaserEnemy extends HeroSprite
{
	public ChaserEnemy()
	{
		// This sprite and its body share the head sheet (5 frames); the legs have 7 frames.
		setSheet(GameImages.getHeadEnemyEx(), 1, 5);
		body.setSheet(GameImages.getHeadEnemyEx(), 1, 5);
		legs.setSheet(GameImages.getLegEnemyEx(), 1, 7);
		setType(31);
	}

	protected void onStateChange(int fromState, int fromDir, int toState, int toDir)
	{
		// The parent runs first, so its death-state sheet is then replaced by the "ex" one.
		super.onStateChange(fromState, fromDir, toState, toDir);
		if (toState == 5)
		{
			body.setSheet(GameImages.getEnemyDieEx(), 1, 6);
		}
	}
}
