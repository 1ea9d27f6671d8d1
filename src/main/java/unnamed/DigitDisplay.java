package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a number with glyphs cut from a strip of the ten digits 0..9.
 */
public class DigitDisplay
{
	private Image strip;

	private int value;

	public DigitDisplay(Image strip)
	{
		this.strip = strip;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public void draw(Graphics g, int x, int y)
	{
		int w = strip.getWidth() / 10;
		String digits = String.valueOf(value);
		for (int i = 0; i < digits.length(); i++)
		{
			int d = digits.charAt(i) - '0';
			Painter.drawRegion(g, strip, d * w, 0, w, strip.getHeight(), x + i * w, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
