/*
 * Shares one instance, font, through which all game text is drawn and measured. wrap measures
 * words with the same font that drawText uses, so the wrapped lines fit when drawn.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text in white with the small system font.
 */
public class TextUtil
{
	public static TextUtil font = new TextUtil();

	private Font getFont()
	{
		// The font is looked up again on every call instead of being stored.
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	public void drawText(Graphics g, String s, int x, int y, int anchor)
	{
		g.setFont(getFont());
		g.setColor(0xFFFFFF);
		// An anchor of 0 is replaced by top-left.
		g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	public int getHeight()
	{
		return getFont().getHeight();
	}

	/**
	 * Splits the text into lines no wider than width, breaking at spaces.
	 */
	public Vector wrap(String text, int width)
	{
		Vector lines = new Vector();
		Font f = getFont();
		String line = "";
		int start = 0;
		while (start < text.length())
		{
			int end = text.indexOf(' ', start);
			if (end < 0)
			{
				end = text.length();
			}
			String word = text.substring(start, end);
			String next = line.length() == 0 ? word : line + " " + word;
			// A word wider than width is never split; it becomes a line of its own.
			if (line.length() > 0 && f.stringWidth(next) > width)
			{
				lines.addElement(line);
				line = word;
			} else
			{
				line = next;
			}
			// Skipping one character moves past the space. With width fitting five characters, "ab
			// cd ef" gives "ab cd" and then "ef".
			start = end + 1;
		}
		// Empty text yields an empty Vector.
		if (line.length() > 0)
		{
			lines.addElement(line);
		}
		return lines;
	}
}
