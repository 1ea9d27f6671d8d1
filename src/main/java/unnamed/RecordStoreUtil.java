package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps one record per (store, key) in a MIDP record store named store + key. Opened record
 * stores stay open until closeStore(store).
 */
public class RecordStoreUtil
{
	private static Hashtable openStores = new Hashtable();

	private static RecordStore open(String store, int key, boolean create) throws Exception
	{
		String name = store + key;
		RecordStore rs = (RecordStore) openStores.get(name);
		if (rs == null)
		{
			rs = RecordStore.openRecordStore(name, create);
			openStores.put(name, rs);
		}
		return rs;
	}

	public static boolean hasRecord(String store, int key)
	{
		try
		{
			return open(store, key, false).getNumRecords() > 0;
		} catch (RecordStoreNotFoundException e)
		{
			return false;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The record's bytes, or null when there is none.
	 */
	public static byte[] readRecord(String store, int key)
	{
		if (!hasRecord(store, key))
		{
			return null;
		}
		try
		{
			return open(store, key, false).getRecord(1);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Creates or replaces the record.
	 */
	public static void writeRecord(String store, int key, byte[] data)
	{
		try
		{
			RecordStore rs = open(store, key, true);
			if (rs.getNumRecords() == 0)
			{
				rs.addRecord(data, 0, data.length);
			} else
			{
				rs.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void deleteRecord(String store, int key)
	{
		String name = store + key;
		try
		{
			RecordStore rs = (RecordStore) openStores.remove(name);
			if (rs != null)
			{
				rs.closeRecordStore();
			}
			RecordStore.deleteRecordStore(name);
		} catch (RecordStoreNotFoundException e)
		{
			// nothing to delete
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes every open record store of the store.
	 */
	public static void closeStore(String store)
	{
		Enumeration names = openStores.keys();
		while (names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			if (name.startsWith(store))
			{
				try
				{
					((RecordStore) openStores.remove(name)).closeRecordStore();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
