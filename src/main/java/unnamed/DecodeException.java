/*
 * Checked exception for input that cannot be decoded, such as an unknown message type.
 */
package unnamed;

public class DecodeException extends Exception
{
    public DecodeException()
    {
    }

    public DecodeException(String message)
    {
        super(message);
    }
}
