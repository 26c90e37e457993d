/*
 * Writes log messages both to a ring-buffer file and to the Android log under the tag "ZDA",
 * filtering them by a numeric level: error is 1, warn 2, info 3 and debug 4. An entry reaches the
 * file only after open() has set logFile, and only when the configured level is at least the
 * entry's number or verbose is on; debug ignores verbose. Console output happens when
 * Platform2.isDisabled() is true, or for info, warn and error also when verbose is on. Until
 * open() succeeds, file writes, clearing and reading do nothing.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public class AndroidLogWriter implements LogWriter {

	private volatile int level = 0;
	private volatile int capacity = 0;
	private volatile boolean verbose = false;
	private RingBufferFile logFile = null;
	
	/**
	 * Each file line has the form "[<GMT timestamp> <level number>] text\r\n" and is encoded with
	 * the platform default charset. A failed append is reported to the console only when
	 * Platform2.isDisabled() is true.
	 */
	private void writeEntry(String entry, int level) {
		try {
			if (logFile != null) {
				StringBuilder text = new StringBuilder();
				
				text.append('[');
				TimeUtil2.appendTimestamp(text);
				text.append(' ');
				text.append(level);
				text.append("] ");
				text.append(entry);
				text.append("\r\n");
				
				byte[] bytes = text.toString().getBytes();
				logFile.append(bytes);
			}
		} catch (IOException ex) {
			if (Platform2.isDisabled()) {
				Log.e("ZDA", "Exception writing to log - " + ex.getMessage());
			}
		}

	}
	
	@Override
	public void clearLog() {
		try {
			if (logFile != null) {
				logFile.clear();
			}
		} catch (IOException e) {
			Log.e("ZDA", "Exception clearing log - " + e.getMessage());
		}
		
	}

	/**
	 * When Platform2.isDisabled() is false, any level above 3 is stored as 3, so configure(5, n)
	 * keeps 3 and debug entries never reach the file. The size limit is stored even before open(),
	 * but it is passed to the file only if one is already open.
	 */
	@Override
	public void configure(int level, int sizeLimit) {
		this.level = level;
		if (!Platform2.isDisabled()) {
			if (level > 3) {
				this.level = 3;
			}
		}
		
		capacity = sizeLimit;
		try {
			if (logFile != null) {
				logFile.setCapacity(this.capacity);
			}
		} catch (IOException e) {
			Log.e("ZDA", "Exception changing log file capacity - " + e.getMessage());
		}

	}

	@Override
	public void open(String logFileName) {
		try {
			String path = FileStore.getCacheDirPath()+logFileName;
			logFile = new RingBufferFile(path);
		} catch (IOException e) {
			Log.e("ZDA", "Exception opening log file - " + e.getMessage());
		}

	}

	@Override
	public void setVerbose(boolean isVerbose) {
		verbose = isVerbose;
	}

	@Override
	public String getContents() {
		// Returns null when no file is open or the read fails, so callers must handle null.
		String result = null;
		
		try {
			if (logFile != null) {
				byte[] bytes = logFile.readAll();
				result = new String(bytes);
			}
		} catch (IOException e) {
			Log.e("ZDA", "Exception retrieving log - " + e.getMessage());
		}
		
		return result;
	}

	@Override
	public void debug(String logString) {
		if (Platform2.isDisabled())
		{
			if (level >= 4) {
				writeEntry(logString, 4);
			}

			// Logs the message in 4000-character pieces so that no single Log call gets more. For
			// example, 9000 characters go out as 4000, 4000 and then the last 1000.
			while(logString.length() > 4000) {
				Log.d("ZDA", logString.substring(0, 4000));
				logString = logString.substring(4000);
			}
			Log.d("ZDA", logString);
		}

	}

	@Override
	public void info(String logString) {
		// Verbose mode forces both the file entry and the console output, whatever the configured
		// level.
		if ((level >= 3) || verbose) {
			writeEntry(logString, 3);
		}
		if (Platform2.isDisabled() || verbose) {
			while(logString.length() > 4000) {
				Log.i("ZDA", logString.substring(0, 4000));
				logString = logString.substring(4000);
			}
			Log.i("ZDA", logString.toString());
		}

	}

	@Override
	public void warn(String logString) {
		if ((level >= 2) || verbose) {
			writeEntry(logString, 2);
		}
		if (Platform2.isDisabled() || verbose) {
			while(logString.length() > 4000) {
				Log.w("ZDA", logString.substring(0, 4000));
				logString = logString.substring(4000);
			}
			Log.w("ZDA", logString.toString());
		}

	}

	@Override
	public void error(String logString) {
		if ((level >= 1) || verbose) {
			writeEntry(logString, 1);
		}
		if (Platform2.isDisabled() || verbose) {
			while(logString.length() > 4000) {
				Log.e("ZDA", logString.substring(0, 4000));
				logString = logString.substring(4000);
			}
			Log.e("ZDA", logString.toString());
		}

	}

}
