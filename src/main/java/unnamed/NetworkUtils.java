package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class NetworkUtils
{
	/**
	 * Pads each section to two hex digits and parses the result as one number. For example,
	 * "0:1b:c" becomes "001b0c" = 0x1b0c. Longer sections are kept as they are. Null, non-hex or
	 * over-long input logs an error and returns -1.
	 */
	public static long parseMac(String mac)
	{
		try 
		{
			// pad each colon-separated section to two hex digits, then parse the whole string as hex
			StringBuffer parsable = new StringBuffer();
			int start = 0;
			int end = 0;
			boolean done = false;
			String section;
			
			do
			{
				end = mac.indexOf(':', start);
				if ( end == -1 )
				{
					done = true;
					section = mac.substring(start);
				}
				else
				{
					section = mac.substring(start, end);
					start = end + 1;
				}
				
				// check section length
				if ( section.length() == 0 )
					parsable.append("00");
				else if ( section.length() == 1 )
					parsable.append("0");
				
				parsable.append(section);
			}
			while ( !done );
			
			return Long.parseLong(parsable.toString(), 16);
		} catch (Exception e) {
			LogFacade.error("Exception converting mac - " + mac + " - " + e.getMessage());
		}
		
		return -1;
	}
	
	/**
	 * Filters a vector of WifiNetwork objects to only include items between the specified boundaries
	 * 
	 * @param orig Vector of WifiNetwork objects to filter
	 * @param min Min RSSI
	 * @param max Max RSSI
	 * 
	 * @return Filtered vector
	 */
	public static Vector filterItems(Vector orig, int min, int max)
	{
		// Null input gives null, not an empty vector.
		Vector dest = null;
		
		if ( orig != null )
		{
			dest = new Vector();
			
			Enumeration iter = orig.elements();
			
			while ( iter.hasMoreElements() )
			{
				WifiNetwork wifiNetwork = (WifiNetwork)iter.nextElement();
				if ( inRange(wifiNetwork.getRssi(), min, max) )
					dest.addElement(wifiNetwork);
			}
		}
		
		return dest;
	}
	
	/**
	 * Both bounds are inclusive, and -1 disables either one. For example, min -80 with max -1
	 * keeps -80 and -50 but drops -81.
	 */
	private static boolean inRange(int val, int min, int max)
	{
		// anything greater than the max, return false
		if ( max != -1 && val > max )
			return false;
		
		// anything less than the min, return false;
		if ( min != -1 && val < min )
			return false;
		
		return true;
	}
	
	/**
	 * False for a null vector or when no network matches.
	 */
	public static boolean containsMatch(long bssid, long mask, Vector networks)
	{
		boolean result = false;
		
		// find optional bssid in list
		WifiNetwork lookupNetwork = findMatch(bssid, mask, networks);
		
		if ( lookupNetwork != null )
			result = true;
		
		return result;
	}
	
	/**
	 * This will compare the first argument, masked by the mask argument, to the masked value of each network in the vector.
	 * The first network whose masked value equals the masked reference is returned.
	 * 
	 * @param ref Reference long to compare against the items in the vector
	 * @param mask Mask to apply to the reference long and the list
	 * @param networks Vector of WifiNetwork objects to select from
	 * 
	 * @return The first matching network, or null if none matches
	 */
	public static WifiNetwork findMatch(long ref, long mask, Vector networks)
	{
		WifiNetwork item = null;
		
		if ( networks != null )
		{
			ref &= mask;
			
			Enumeration iter = networks.elements();
			
			while ( iter.hasMoreElements() )
			{
				WifiNetwork wifiNetwork = (WifiNetwork)iter.nextElement();
				
				// The value compared is getMac(), masked like ref. For example, mask 0xFFFF
				// compares only the low 16 bits.
				long mac = wifiNetwork.getMac() & mask; 
				if ( mac == ref )
				{
					item = wifiNetwork;
					break;
				}
			}
		}
		
		return item;
	}
}
