/*
 * Drives the slice reveals. Each update grows every started slice by one pixel up to 14 and then
 * starts the next slice at 1, so slices begin one frame apart.
 */
package unnamed;

public abstract class SliceReveal extends TransitionEffect {

	protected int sliceCount;
	protected int slicesShown;
	protected int[] sliceProgress;

	public SliceReveal() {
		layout();
	}

	public void reset() {
		setBounds(ScreenInfo.startX, ScreenInfo.startY, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
		slicesShown = 0;
		int i = sliceProgress.length - 1;
		while (true) {
			if (i <= -1) {
				finished = false;
				return;
			}
			sliceProgress[i] = 0;
			i--;
		}
	}

	public void update() {
		if (finished) return;
		int i;
		if (slicesShown <= sliceCount) {
			i = slicesShown - 1;
		} else {
			i = sliceCount - 1;
		}
		while (true) {
			if (i <= -1) {
				if (slicesShown < sliceCount) {
					sliceProgress[slicesShown] = 1;
					slicesShown++;
				} else if (sliceProgress[sliceCount - 1] >= 14) {
					finished = true;
					return;
				}
				return;
			}
			if (sliceProgress[i] < 14) {
				sliceProgress[i]++;
			}
			i--;
		}
	}
}
