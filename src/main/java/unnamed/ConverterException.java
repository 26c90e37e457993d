/*
 * Checked exception for conversion failures, with the four standard constructors for message and
 * cause.
 */
package unnamed;

public class ConverterException extends Exception
{
    public ConverterException()
    {
        super();
    }

    public ConverterException(String aMessage)
    {
        super(aMessage);
    }

    public ConverterException(String aMessage, Throwable aCause)
    {
        super(aMessage, aCause);
    }

    public ConverterException(Throwable aCause)
    {
        super(aCause);
    }
}
