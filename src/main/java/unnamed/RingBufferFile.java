/*
 * Keeps a fixed-capacity byte ring buffer in a file, with a 16-byte header before the data area.
 * Every mutating call rewrites the header, so reopening the file restores its state. append
 * overwrites the oldest bytes when full, and readAll returns the held bytes oldest first. A new
 * file starts with capacity 0, so nothing is stored until setCapacity is called.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RingBufferFile 
{
	// Layout of the ring buffer file
	// 0-3 - 4 bytes - readPos
	// 4-7 - 4 bytes - writePos
	// 8-11 - 4 bytes - size (of data)
	// 12-15 - 4 bytes - capacity
	// 16-? - data bytes
	
	private int m_readPos = 0;
	private int m_writePos = 0;
	private int m_size = 0;
	private int m_capacity = 0;
	
	private RandomAccessFile m_file = null;
	
	public RingBufferFile(String fileName) throws IOException
	{
		m_file = new RandomAccessFile(fileName, "rw");
		// A file too short to hold the header makes readHeader fail and reset all fields to zero,
		// which are then written out as a fresh header.
		if ( !readHeader() )
			writeHeader();
	}
	
	private synchronized void writeHeader() throws IOException
	{
		if ( m_file != null )
		{
			m_file.seek(0);
		
			m_file.writeInt(m_readPos);
			m_file.writeInt(m_writePos);
			m_file.writeInt(m_size);
			m_file.writeInt(m_capacity);
		}
	}
	
	private synchronized boolean readHeader()
	{
		boolean result = false;
		
		try 
		{
			if ( m_file != null )
			{
				m_file.seek(0);
				
				m_readPos = m_file.readInt();
				m_writePos = m_file.readInt();
				m_size = m_file.readInt();
				m_capacity = m_file.readInt();
			}
			
			result = true;
		} catch (IOException e) {
			m_readPos = 0;
			m_writePos = 0;
			m_size = 0;
			m_capacity = 0;
		}
		
		return result;
	}
	
	public synchronized void clear() throws IOException
	{
		m_size = 0;
		m_readPos = 0;
		m_writePos = 0;
		writeHeader();
	}
	
	public synchronized void setCapacity(int p_capacity) throws IOException
	{
		if ( p_capacity != m_capacity )
		{
			// Contents are read out in order, the buffer emptied and resized, then re-appended.
			// When shrinking, only the newest bytes survive: ten bytes moved into capacity 4 end
			// with writePos 2, readPos 2, and the last four bytes in order.
			byte[] tmp = readAll();
			clear();
			m_capacity = p_capacity;
			writeHeader();
			append(tmp);
		}
	}
	
	public synchronized void append(byte[] p_data) throws IOException
	{
		if ( p_data != null && p_data.length != 0 && m_capacity != 0 && m_file != null )
		{
			m_file.seek(m_writePos + 16);
			
			int numToWrite = p_data.length;
			int dataWriteOffset = 0;
						
			while ( numToWrite > 0 )
			{
				if ( m_writePos == m_capacity )
				{
					m_file.seek(16);
					m_writePos = 0;
				}
				
				int numCanWrite = m_capacity - m_writePos; 
				int numWrite = Math.min(numCanWrite, numToWrite);
				
				m_file.write(p_data, dataWriteOffset, numWrite);
				
				m_writePos += numWrite;
				m_size += numWrite;
				
				numToWrite -= numWrite;
				dataWriteOffset += numWrite;
			}
			
			// Writing more than capacity means the oldest bytes were overwritten, and the oldest
			// survivor sits at the write position. Example: capacity 8 holding 6 bytes from 0,
			// append 4: two bytes go to 6-7, it wraps, two go to 0-1, size 10 exceeds 8, so
			// readPos becomes 2 and size 8.
			if ( m_size > m_capacity )
			{
				m_readPos = m_writePos;
				m_size = m_capacity;
			}
			
			writeHeader();
		}
	}
	
	public synchronized byte[] readAll() throws IOException
	{
		byte[] data = null;
		
		if ( m_file != null )
		{
			data = new byte[m_size];		
			int numToRead = m_size;
			int pos = m_readPos;
			m_file.seek(pos + 16);
			
			int off = 0;
		
			while ( numToRead > 0 )
			{
				if ( pos == m_capacity )
				{
					m_file.seek(16);
					pos = 0;
				}
				
				// Each read stops at the end of the data area, and the loop then wraps to offset
				// 0, mirroring append.
				int numRead = Math.min(numToRead, m_capacity - pos);
	
				int in = m_file.read(data, off, numRead);
				if ( in == -1 )
					throw new IOException("Unexpected end of file reached");
				
				off += in;
				numToRead -= in;
				pos += in;
			}
		}
		
		return data;
	}
}
