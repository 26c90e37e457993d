/*
 * Holds one scanned BLE advertisement together with its signal strength. The constructor parses
 * the advertisement into an IBeacon, which stays null when the bytes are not in iBeacon form.
 * Equality and hashing use only the advertisement bytes, so two sightings of the same
 * advertisement with different RSSI are equal.
 */
package unnamed;

import java.util.Arrays;

public class BleDevice
{
	protected byte[] advertisement;
	protected IBeacon beacon;
	protected int rssi;
	
	public BleDevice(int rssi, byte[] advertisement)
	{
		this.rssi = rssi;
		// The array is kept by reference, so changing it afterwards changes this object's equality
		// and hash.
		this.advertisement = advertisement;
		beacon = IBeacon.parseIBeacon(advertisement, rssi);
	}
	
	public int getRssi()
	{	return rssi;	}
	
	public IBeacon getBeacon()
	{	return beacon;	}
	
	public byte[] getAdvertisement()
	{	return advertisement;	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = true;
		
		if(this == obj)
		{
			result = true;
		}
		else if(obj == null)
		{
			result = false;
		}
		else if(!(obj instanceof BleDevice))
		{
			result = false;
		}
		else
		{
			BleDevice other = (BleDevice) obj;
			if(!Arrays.equals(this.advertisement, other.advertisement))
			{
				result = false;
			}
		}
		
		return result;
	}

	@Override
	public int hashCode()
	{
		int prime = 31;
		// Uses only the advertisement, matching equals, so equal devices get equal hashes.
		int result = Arrays.hashCode(this.advertisement) + prime;
		
		return result;
	}
	
	@Override
	public String toString()
	{
		StringBuilder bldr = new StringBuilder();
		
		bldr.append("BLE device:");
		bldr.append("\n  rssi = ").append(rssi);
		// Shows the iBeacon fields when parsing succeeded, otherwise the raw hex bytes, and
		// otherwise only the RSSI.
		if(beacon != null)
		{
			bldr.append("\n  iBeacon UUID  = ").append(beacon.getUuid());
			bldr.append("\n  iBeacon Major = ").append(beacon.getMajor());
			bldr.append("\n  iBeacon Minor = ").append(beacon.getMinor());
			bldr.append("\n  iBeacon Proximity = ")
				.append(ProximityValue.describeProximity(beacon.getProximity()));
		}
		else if(advertisement != null)
		{
			bldr.append("\n  advertisement = ").append(StringUtils.toHex(advertisement));
		}
		
		return bldr.toString();
	}
}
