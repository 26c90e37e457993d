/*
 * Holds one radio scan result: address, name, signal strength and channel. The constructor derives
 * addressHash once from the address through NetworkUtils.parseMac. There is no setter for the
 * address, so the hash always matches it.
 */
package unnamed;

public class ScanResult2
{
	private String address;
	private long addressHash = 0;
	private String name;
	private int rssi = 0;

	private int channel = 0;
	
	public ScanResult2(String inAddress, String inName, int inRssi, int inChannel)
	{
		address = inAddress;
		addressHash = NetworkUtils.parseMac(address);

		name = inName;
		rssi = inRssi;
		channel = inChannel;
	}

	public String getAddress	()  { return address;}
	public void   setName  		(String name)  { this.name = name; }
	public void   setRssi  		(int rssi) {this.rssi = rssi;}
	public long   getAddressHash ()  { return addressHash;  }
	public void   setChannel	(int channel)  { this.channel = channel; }

	public String getName		()  { return name;     }
	public int 	  getRssi		() { return rssi; }
	public int    getChannel 	() {return channel;}
	@Override
	public String toString()	
	{
		return address + " (" + name + ")" + " - rssi : " + rssi;
	}
}
