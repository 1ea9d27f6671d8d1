package unnamed;

// Second collision overlay of the map's size; nothing writes to it, so only the map edges block
public class TileGridAlt extends ByteGrid
{
	public TileGridAlt(int rows, int cols)
	{
		super(new byte[rows][cols]);
	}
}
