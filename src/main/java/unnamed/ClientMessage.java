/*
 * Top-level message with a request payload at tag 0 and a response payload at tag 1. readFrom
 * reads one header and uses its type to decode exactly one payload, marking that entry present.
 * writeTo writes the fixed header and then every entry marked present, in the order they were
 * added. Both return the number of bytes consumed or produced.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Message from the client device, holding either a request or a response.
 */
public class ClientMessage extends TaggedRecord
{
    public final DottedPair header = new DottedPair(1, 6);
    private byte nextIndex = 0;

    /**
     * Request payload.
     */
    public TaggedEntry request = new TaggedEntry(this, new Configuration2(nextIndex++), "Request", false);

    /**
     * Response payload.
     */
    public TaggedEntry response = new TaggedEntry(this, new ModuleSettings(nextIndex++), "Response", false);

    public ClientMessage()
    {
        // The message itself uses type tag 0.
        super((byte) 0);

        this.addEntry(request);
        this.addEntry(response);
    }

    @Override
    public int readFrom(InputStream stream) throws IOException, DecodeException
    {
        int sz = 0;

        // Read the type header
        BasicWireField f = new BasicWireField();
        sz += f.readFrom(stream);

        // Type 0 selects the request and type 1 the response; the other entry's present flag is
        // left as it was.
        if (f.getType() == 0)
        {
            sz += ((Configuration2) request.value).readFrom(stream);
            request.present = true;
        }
        else if (f.getType() == 1)
        {
            sz += ((ModuleSettings) response.value).readFrom(stream);
            response.present = true;
        }
        else
        {
            throw new DecodeException("Expected request or response");
        }

        return sz;
    }

    @Override
    public int writeTo(OutputStream stream) throws IOException
    {
        int sz = 0;

        sz += header.writeTo(stream);

        // Entries are walked in the order the constructor added them, so a present request is
        // written before a present response.
        Enumeration enumeration = entries.elements();
        while (enumeration.hasMoreElements())
        {
            final TaggedEntry entry = (TaggedEntry) enumeration.nextElement();
            if (entry.present)
            {
                sz += entry.value.writeTo(stream);
            }
        }

        return sz;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        appendTo(buf, 0);
        return buf.toString();
    }
}
