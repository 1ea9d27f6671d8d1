package unnamed;

/**
 * Direction values held in Sprite.originY.
 */
public interface Actors
{
	int LEFT = 1;
	int RIGHT = 2;
	int DOWN = 4;
	int RIGHT_DOWN = 5;
	int LEFT_DOWN = 6;
}
