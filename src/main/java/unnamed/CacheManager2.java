/*
 * Persists byte payloads in an ObjectDatabase, wrapping each as a timestamped CacheItem that is
 * AES-encrypted when a key was generated. initialize2 must run first to create the database; each
 * later operation opens it, does its work and closes it again. Every public method except the
 * constructor synchronizes on the instance, so these open/close cycles do not overlap. Pruning by
 * item count and by age runs after each add, before each read and whenever a limit changes.
 * Exceptions during add, read, remove and prune are logged through LogFacade.error and swallowed,
 * leaving the default return value.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class CacheManager2
{
	
	private ObjectDatabase m_db = null;
	private byte[] m_encKey = null;
	private String m_cacheName;
	/**
	 * Most items kept; -1 means no count limit.
	 */
	private int m_maxItems = -1;
	/**
	 * Maximum age in seconds, since pruning divides millisecond differences by 1000; -1 means no
	 * age limit.
	 */
	private int m_maxAge = -1;
	private boolean m_debug = false;
	
	public CacheManager2(String name) 
	{
		m_cacheName = name;
	}
	
	private void log(String msg)
	{
		if ( m_debug )
			LogFacade.debug("CacheManager: " + msg);
	}
	
	public synchronized void initialize2(boolean useEncryption)
	{
		m_db = PlatformHolder.getFactory().createObjectDatabase(m_cacheName);
		
		log("initialize() - useEncryption = " + useEncryption);
		
		if ( useEncryption )
		{
			// If no key can be generated, the database is closed and dropped, so the methods that
			// check m_db for null skip their work until initialize2 succeeds.
			m_encKey = CryptoUtils.generateKey();
			if ( m_encKey == null )
			{
				m_db.close();
				m_db = null;
			}
		}
	}
	
	public synchronized void uninitialize2()
	{
		log("uninitialize()");
		
		if ( m_db != null )
		{
			m_db.close();
			m_db = null;
		}
		
		m_encKey = null;		
	}
	
	public synchronized void setMaxItems(int maxItems)
	{
		log("Max items = " + maxItems);
		
		// Pruning here applies a lowered limit at once instead of waiting for the next add.
		m_maxItems = maxItems;
		// prune
		pruneCache2();
	}
	
	public synchronized void setMaxAge(int maxAge)
	{
		log("Max age = " + maxAge);
		
		m_maxAge = maxAge;
		// prune
		pruneCache2();
	}
	
	public synchronized int addItem2(byte[] item)
	{
		int id = -1;
		
		if ( item != null )
		{
			log("addItem()");
			
			try 
			{
				if ( m_db.open(false) )
				{
					// The current time stored here is what age pruning later measures against; id
					// stays -1 if the item is null, the open fails or an exception is thrown.
					id = m_db.appendObject(new CacheItem(m_encKey, System.currentTimeMillis(), item));
					
					log("Item added, id=" + id);
					
					m_db.close();
				}
			}
			catch (Exception e)
			{
			    LogFacade.error("Exception adding item to cache: " + e.getMessage());
			}
			
			// prune
			pruneCache2();
		}
		
		return id;
	}

	public synchronized int getItems2(int[] ids, byte[][] items, boolean purge)
	{
		int numRead = 0;
		
		// Returns 0 without touching the arrays unless the database exists and ids and items are
		// non-null and of equal length.
		if ( m_db != null && ids != null && items != null && ids.length == items.length )
		{
			log("getItems() - " + ids.length + " items requested");
			
			// prune
			pruneCache2();
			
			try 
			{
				if ( m_db.open(false) )
				{
					RecordCursor cursor = m_db.queryRecords(true, purge);
					if ( cursor != null )
					{
						// One CacheItem is reused for every record; readFields assigns data afresh
						// on each read.
						CacheItem item = new CacheItem(m_encKey);
						while ( cursor.hasMore() && numRead < ids.length )
						{
							// The id is written before the read; if readObject fails, the next
							// record overwrites that slot, so ids and items line up for the first
							// numRead entries.
							ids[numRead] = cursor.getId();
							if ( m_db.readObject(ids[numRead], item) )
							{
								items[numRead] = item.data; 
								numRead++;
							}
							
							cursor.moveNext();
						}
						cursor.closeCursor();
					}
					
					m_db.close();
				}
			} catch (Exception e) {
			    LogFacade.error("Exception getting items for cache: " + e.getMessage());
			}
			
			if ( m_debug )
			{
				StringBuffer buf = new StringBuffer();
				buf.append("Got " + numRead + " items: ");
				
				for ( int i = 0; i < numRead; i++ )
				{
					if ( i != 0 )
						buf.append(",");
					
					buf.append(ids[i]);
				}
				log(buf.toString());
			}
		}
		
		return numRead;
	}
	
	public synchronized void removeItems2(int[] ids, int num)
	{
		// Deletes the first num ids; a num larger than the array skips all deletion, and delete
		// results are only logged.
		if ( m_db != null && ids != null && num <= ids.length )
		{
			if ( m_debug )
			{
				StringBuffer buf = new StringBuffer();
				buf.append("removeItems(");
				for ( int i = 0; i < num; i++ )
				{
					if ( i != 0 )	
						buf.append(",");
					
					buf.append(ids[i]);
				}
				buf.append(")");
				log(buf.toString());
			}
			
			try 
			{
				if ( m_db.open(false) )
				{
					boolean deleted;
					for ( int i = 0; i < num; i++ )
					{
						deleted = m_db.deleteRow(ids[i]);
						
						log("db.remove() returned " + deleted);
					}
					
					m_db.close();
				}
			} catch (Exception e) {
			    LogFacade.error("Exception removing items from cache: " + e.getMessage());
			} 
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized void pruneCache2()
	{
		if ( m_db != null )
		{
			if ( m_maxItems != -1 )
			{
				log("pruneCache() - checking num of items, max=" + m_maxItems);
				
				try 
				{
					if ( m_db.open(false) )
					{
						RecordCursor cursor = m_db.queryRecords(true, false);
						
						if ( cursor != null )
						{
							int numItems = cursor.getCount();
							log("There are currently " + numItems + " items in the cache"); 
							// Example: 12 records and a limit of 10 give itemsToRemove 2, so the
							// first two ids the cursor yields are deleted.
							int itemsToRemove = numItems - m_maxItems;
							if ( itemsToRemove > 0 )
							{
								int[] recIds = new int[itemsToRemove];
								for ( int i = 0; i < itemsToRemove && cursor.hasMore(); i++ )
								{
									if ( cursor.hasMore() )
									{
										recIds[i] = cursor.getId();
										cursor.moveNext();
									}
									else 
									{
										recIds[i] = -1;
									}
								}
								
								if ( m_debug )
								{
									StringBuffer buf = new StringBuffer();
								
									buf.append("Pruning items - ");
									for ( int i = 0; i < itemsToRemove; i++ )
									{
										if ( i != 0 )
											buf.append(",");
										
										buf.append(recIds[i]);
									}
									
									log(buf.toString());
								}
								
								boolean deleted;
								for ( int i = 0; i < itemsToRemove; i++ )
								{
									if ( recIds[i] != -1 )
									{
										deleted = m_db.deleteRow(recIds[i]);
										
										log("db.remove() returned " + deleted);
									}
								}
							}
							
							cursor.closeCursor();
						}
						m_db.close();
					}
				}
				catch (Exception e)
				{
					LogFacade.error("Exception pruning items from cache: " + e.getMessage());
				}
			}
			if ( m_maxAge != -1 )
			{
                log("pruneCache() - checking age of items, max=" + m_maxAge);
				// now is taken once so every record is measured against the same instant. Example:
				// max age 3600 and an item stored 7,200,000 ms ago give age 7200, so it is pruned.
				long now = System.currentTimeMillis();
				
				try 
				{
					if ( m_db.open(false) )
					{
						RecordCursor cursor = m_db.queryRecords(true, false);
						
						if ( cursor != null )
						{
							// Ids are collected during the walk and deleted only after the cursor
							// has been closed.
							Vector itemsToPurge = new Vector();
							CacheItem item = new CacheItem(m_encKey);
							
							while ( cursor.hasMore() )
							{
								int id = cursor.getId();
								
								if ( m_db.readObject(id, item) )
								{
									long age = (now - item.timestamp) / 1000;
									if ( age >= m_maxAge )
									{
										log("Item " + id + " is " + age + " seconds old, requires pruning");
										itemsToPurge.addElement(id);
									}
									else
									{
										break; // oldest item hasnt expired, so no need to continue
									}
								}
								
								cursor.moveNext();
							}
							cursor.closeCursor();
							
							if ( m_debug )
							{
								Enumeration items = itemsToPurge.elements();
								if ( items.hasMoreElements() )
								{
									StringBuffer buf = new StringBuffer();
									buf.append("Pruning items - ");
									
									while ( items.hasMoreElements() )
									{
										buf.append(items.nextElement());
										if ( items.hasMoreElements() )
											buf.append(",");
									}
									
									log(buf.toString());
								}
							}
							
							Enumeration itemsenum = itemsToPurge.elements();
							while ( itemsenum.hasMoreElements() )
							{
								Integer itemId = (Integer)itemsenum.nextElement();
								
								boolean deleted = m_db.deleteRow(itemId.intValue());
								log("db.remove() returned " + deleted);
							}
						}
						
						m_db.close();
					}
				}
				catch (Exception e)
				{
					LogFacade.error("Exception pruning items from cache: " + e.getMessage());
				}
			}
		}
	}
	
	public synchronized void clearCache2()
	{
		log("clearCache()");
		
		if ( m_db != null )
		{
			// Does nothing if initialize2 has not run or key generation failed.
			m_db.clear();
		}		
	}
	
}
