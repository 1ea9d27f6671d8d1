package unnamed;

// Collision grid: each test looks at the neighbour cell in the direction of motion.
// 0, 17 (camera-lock column) and -1 are passable, other values solid; cells outside the map are solid.
public class ByteGrid
{
	protected byte[][] grid;

	public ByteGrid(byte[][] grid)
	{
		this.grid = grid;
	}

	protected boolean isPassable(int row, int col)
	{
		// Row length is read per row, so ragged rows work; any index outside the map is solid, so
		// every map edge blocks movement.
		if (row < 0 || row >= grid.length || col < 0 || col >= grid[row].length)
		{
			return false;
		}
		// The byte is sign-extended, so a stored 0xFF reads as -1 and counts as passable.
		int v = grid[row][col];
		return v == 0 || v == 17 || v == -1;
	}

	// moving left
	public boolean isPassableLeftOf(int row, int col)
	{
		return isPassable(row, col - 1);
	}

	// moving right
	public boolean isPassableRightOf(int row, int col)
	{
		return isPassable(row, col + 1);
	}

	// moving down
	public boolean isPassableBelow(int row, int col)
	{
		return isPassable(row + 1, col);
	}

	// moving up
	public boolean isPassableAbove(int row, int col)
	{
		return isPassable(row - 1, col);
	}
}
