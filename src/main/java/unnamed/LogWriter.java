/*
 * Logging contract: open a named log, set level, size and verbosity, then write messages at four
 * severities and read or clear the log.
 */
package unnamed;

public interface LogWriter {

	public void clearLog();
	
	public void open(String appName);
	
	public void setVerbose(boolean isVerbose);

	public void configure( int logLevel, int fileSize);
		
	public String getContents();

	public void debug(String logString);

	public void info(String logString);
	
	public void warn(String logString);
	
	public void error(String logString);
}
