package unnamed;

/**
 * Grenade lobbed by an enemy (types 10, 23, 35 after its owner): a Launcher whose flight
 * state is 103; it bursts when it hits a wall, the ground or the hero (102).
 */
public class TextPopup extends Launcher
{
	public TextPopup(Actor owner)
	{
		super(owner);

		// the type follows the owner: SpikeEnemy 16, Vehicle 22, StageScene 34
		switch (owner.getType())
		{
			case 16:
				setType(10);
				break;
			case 22:
				setType(23);
				break;
			case 34:
				setType(35);
				break;
		}
	}
}
