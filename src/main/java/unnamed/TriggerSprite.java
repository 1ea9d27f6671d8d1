package unnamed;

import javax.microedition.lcdui.Image;

public class TriggerSprite extends Sprite2
{
	/**
	 * LEFT draws with mode 2 and RIGHT with mode 0. Other values keep the current mode.
	 */
	public void setOriginY(int y)
	{
		// the vertical origin also selects the draw mode
		switch (y)
		{
			case LEFT: setDrawMode(2); break;
				
			case RIGHT: setDrawMode(0); break;
		}
		
		super.setOriginY(y);
	}
	
	public TriggerSprite(Image image, int rows, int columns)
	{
		super(image, rows, columns);
	}
	
}
