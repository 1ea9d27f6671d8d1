package unnamed;

/**
 * Receives the soft-key and dialog button actions, and the shop's deliveries (event code 16).
 */
public interface GameListener
{
	boolean handleCommand(int item, int eventCode);

	void onMenuAction(int source, int action);
}
