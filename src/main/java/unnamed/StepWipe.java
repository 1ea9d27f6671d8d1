/*
 * Drives the striped wipes. Each update advances wiped by 10 pixels until it reaches maxWipe,
 * where it is clamped and the effect is marked finished.
 */
package unnamed;

public abstract class StepWipe extends TransitionEffect {

	protected int stepCount;
	protected int wiped;
	protected int maxWipe;

	public StepWipe() {
		layout();
	}

	public void reset() {
		setBounds(ScreenInfo.startX, ScreenInfo.startY, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
		wiped = 0;
		finished = false;
	}

	public void update() {
		if (finished) return;
		wiped += 10;
		if (wiped >= maxWipe) {
			wiped = maxWipe;
			finished = true;
		}
	}
}
