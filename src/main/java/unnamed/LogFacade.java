/*
 * Static front for the LogWriter that the platform factory creates when this class first loads.
 * PlatformHolder.setFactory must therefore run before any use, or static initialization fails.
 * Each method swallows every exception, including one from a null message.
 */
package unnamed;

public class LogFacade {

	
	private static LogWriter logger = PlatformHolder.getFactory().createLogWriter();
	
	/**
	 * Return reference to logger
	 */
	public static LogWriter getWriter()
	{
		return logger;
	}
	
	public static void debug (Object msg)
	{
		try
		{
		logger.debug(msg.toString());
		}
		catch(Exception e)
		{			
		}
	}
	
	public static void clearLog()
	{
		try
		{
		logger.clearLog();
		}
		catch(Exception e)
		{			
		}
	}
	
	public static void info (Object msg)
	{
		try
		{
		    logger.info(msg.toString());
		}
		catch(Exception e)
		{			
		}
	}
	
	public static void warn (Object msg)
	{
		try
		{
		    logger.warn(msg.toString());
		}
		catch(Exception e)
		{			
		}
	}
	
	public static void error (Object msg)
	{
		try
		{
		    // Error messages are wrapped as EXCEPTION events by ZdaEventLogger before they are
		    // written.
		    logger.error(ZdaEventLogger.formatEvent(ZdaEventLogger.nextId(), ZdaEventType.EXCEPTION , 'S', msg.toString()));
		}
		catch(Exception e)
		{			
		}
	}
}
