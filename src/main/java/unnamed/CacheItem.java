/*
 * Serializes one cached entry as a version int, a millisecond timestamp, a payload length and the
 * payload bytes. The payload is encrypted with Platform2.aesEncrypt when a key is given and
 * decrypted on read. The stored length is the ciphertext length, so an item must be read with the
 * same key it was written with.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class CacheItem implements StreamSerializable 
{
	public long timestamp = -1;
	public byte[] data = null;
	private byte[] m_encKey = null;
	
	public CacheItem(byte[] encKey)
	{
		m_encKey = encKey;
	}
	
	public CacheItem(byte[] encKey, long p_timestamp, byte[] p_data)
	{
		m_encKey = encKey;
		timestamp = p_timestamp;
		data = p_data;
	}
	
	@Override
	public void readFields(DataInputStream in) throws IOException 
	{
		int dataLen = 0;
		
		// version, unused
		in.readInt();
		
		timestamp = in.readLong();
		
		dataLen = in.readInt();
		
		byte[] cipherData = new byte[dataLen];
		// The payload is read with a single read call; if it returns fewer than dataLen bytes the
		// item is rejected with an IOException.
		if ( in.read(cipherData, 0, dataLen) != dataLen )
			throw new IOException("Data missing");
		
		if ( m_encKey != null )
			data = Platform2.aesDecrypt(cipherData, m_encKey);
		else
			data = cipherData;
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException 
	{
		// version 1
		out.writeInt(1);
		
		out.writeLong(timestamp);
		
		// With a key set, the length written is that of the ciphertext, which readFields reads
		// back before decrypting.
		if ( m_encKey != null )
		{
			byte[] cipherData = Platform2.aesEncrypt(data, m_encKey);
			out.writeInt(cipherData.length);
			out.write(cipherData);
		}
		else
		{
			out.writeInt(data.length);
			out.write(data);
		}
	}
}
