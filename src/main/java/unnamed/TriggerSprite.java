package unnamed;

import javax.microedition.lcdui.Image;

public class TriggerSprite extends Sprite2
{
	public void setOriginY(int y)
	{
		// the vertical origin also selects the draw mode
		switch (y)
		{
			case 1: setDrawMode(2); break;
				
			case 2: setDrawMode(0); break;
		}
		
		super.setOriginY(y);
	}
	
	public TriggerSprite(Image image, int rows, int columns)
	{
		super(image, rows, columns);
	}
	
}
