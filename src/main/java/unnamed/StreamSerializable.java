package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * readFields must read the same fields, in the same order and types, that writeFields writes,
 * because stored records are just these bytes.
 */
public interface StreamSerializable
{
	/**
	 * Read the object from the given data input stream.
	 */
	public void readFields(DataInputStream stream) throws IOException;
	
	/**
	 * Write the object to the given data output stream.
	 */
	public void writeFields(DataOutputStream stream) throws IOException;
}
