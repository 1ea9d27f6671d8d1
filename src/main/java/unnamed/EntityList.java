/*
 * Keeps objects in a Vector; get returns null for an index outside 0..size-1 instead of throwing.
 */
package unnamed;

import java.util.Vector;

public class EntityList
{
	private Vector items = new Vector();

	public void add(Object o)
	{
		items.addElement(o);
	}

	public void remove(Object o)
	{
		items.removeElement(o);
	}

	public Object get(int i)
	{
		if (i < 0 || i >= items.size())
		{
			return null;
		}
		return items.elementAt(i);
	}

	public int size()
	{
		return items.size();
	}
}
