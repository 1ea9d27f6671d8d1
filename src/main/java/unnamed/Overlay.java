package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scene transition: the last frame of the previous scene, over which the effect reveals the
 * new scene's frames until it is finished.
 */
public class Overlay
{
	private TransitionEffect effect;

	private Image from;

	public Overlay(TransitionEffect effect, Image from)
	{
		this.effect = effect;
		this.from = from;
		effect.reset();
	}

	public boolean isFinished()
	{
		return effect.isFinished();
	}

	public void update()
	{
		effect.update();
	}

	public void paint(Graphics g, Image to)
	{
		g.drawImage(from, 0, 0, Graphics.TOP | Graphics.LEFT);
		effect.render(g, to);
	}
}
