/*
 * Captures log records into a rolling in-memory list and passes each record to listeners. When a
 * file stream is open, it also writes formatted lines to a log file on external storage.
 * logThrowable builds a record and writes it through writeRecord and writeLine; a write failure
 * rotates to a new file. A file older than six hours is rotated before the next write. All state
 * is static and shared: logThrowable locks on the class, while stream writes and flushes lock on a
 * separate lock object. Opening a file first deletes expired log files from the directory.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogCapture {
	static Context context;
	static boolean enabled = false;

	static OutputStream stream;
	/**
	 * Must be set before a stream is opened, since writeLine writes it after every line.
	 */
	static byte[] newline;
	static Object lock = new Object();
	static long fileOpenedAt;
	static long sessionStart = 0;

	static List<LogRecord> recentRecords = new ArrayList<LogRecord>();
	static List<LogListener> listeners = new ArrayList<LogListener>();

	/**
	 * Attempt to shorten a class name such that it contains the max number of characters
	 */
	protected static String shortenClassName(final String desc) {
		int maxNameChars = 20;
		if (desc == null) return null;

		// Walks dots from the right to the first one leaving at least 20 characters. For example,
		// "com.example.pkg.LocationTracker" (31 chars) skips the dot at 15 (16 left) and stops at
		// 11 (20 left), returning "pkg.LocationTracker". Without such a dot, the name is returned
		// whole.
		int pos = -1;
		int dotPos = desc.lastIndexOf(".");
		if (dotPos < 0) return desc;

		do {
			int charsLeft = desc.length() - dotPos;
			if (charsLeft >= maxNameChars) pos = dotPos + 1;
			else dotPos = desc.lastIndexOf(".", dotPos - 1);

		} while (pos < 0 && dotPos >= 0);

		if (pos < 0) return desc;

		return desc.substring(pos);
	}

	protected static void rotateIfStale() {
		// Six hours in milliseconds; the comparison is against the time the current file was
		// opened.
		boolean staleStream = fileOpenedAt < (System.currentTimeMillis() - (1000 * 60 * 60 * 6));
		if (staleStream) rotateLogFile();
	}

	static void recordEntry(LogRecord record) {
		// Keeps only the newest 300 records, dropping from the front.
		final int max = 300;

		recentRecords.add(record);
		while (recentRecords.size() > max)
			recentRecords.remove(0);

		notifyListeners(record);
	}

	protected static void appendStackTrace(LogRecord entry, Throwable t) {
		try {
			List<String> lines = new ArrayList<String>();
			boolean rootThrowable = true;

			// Walks the cause chain, prefixing each cause after the root with "Caused by: ".
			while (t != null) {
				String msg = t.getMessage();
				String line = t.getClass().getName() + (msg == null ? "" : ": " + msg);
				if (rootThrowable) {
					rootThrowable = false;
					lines.add(line);
				}
				else lines.add("Caused by: " + line);

				StackTraceElement[] elms = t.getStackTrace();
				if (elms != null) for (StackTraceElement elm : elms) {
					String method = elm.getClassName() + "." + elm.getMethodName() + "(" + elm.getFileName() + ":"
							+ elm.getLineNumber() + ")";
					lines.add("    at " + method);
				}

				t = t.getCause();
			}

			entry.setStackTrace((String[]) lines.toArray(new String[0]));
		}
		catch (Exception e) {
			// If the string concatenation fails we really can't do anything about it...
			Log.w("Log Capture", "Unable to capture stack");
		}
	}

	protected static void deleteOldLogs(File logDir) {
		if (logDir == null) {
			Log.w("Log Capture", "No directory found to cleanup");
			return;
		}

		try {
			for (File file : logDir.listFiles()) {
				if (file.isHidden()) continue;
				if (file.isDirectory()) continue;
				if (!file.getName().startsWith(getLogFilePrefix())) continue;

				// If the last modified date is older then the last retention limit
				// then delete the file...
				if (file.lastModified() < (System.currentTimeMillis() - 345600000)) {
					file.delete();
					Log.i("Log Capture", "Removed old log file: " + file.getAbsolutePath());
				}
			}
		}
		catch (Exception e) {
			Log.e("Log Capture", "Failed to cleanup log dir", e);
		}
	}

	public static void log(String level, String cls, String msg) {
		// Errors from tags containing "denali" are dropped entirely.
		if (level.equals("ERROR") && cls.contains("denali")) return;

		LogCapture.logThrowable(level, cls, msg, null);
	}

	public synchronized static void logThrowable(String level, String cls, String msg, Throwable t) {
		// With no stream but enabled set, records are still built and kept in memory.
		if (stream == null) {
			if (!enabled) return;
		}

		LogRecord entry = new LogRecord();

		entry.setTime(System.currentTimeMillis());
		entry.setLevel(level);
		entry.setTag(cls);
		entry.setThreadName(Thread.currentThread().getName());
		entry.setMessage(truncateMessage(msg));

		if (t != null) {
			entry.setExceptionClass(t.getClass().getName());
			entry.setExceptionMessage(t.getMessage());
			appendStackTrace(entry, t);
		}

		if (stream != null) {
			rotateIfStale();
			try {
				writeRecord(entry);
				// A record with a throwable forces a flush.
				if (t != null) flushStream();
			}
			catch (Exception e) {
				Log.e("Log Capture", "Log write failed - re-opening", e);
				rotateLogFile();
			}
		}

		recordEntry(entry);
	}

	/**
	 * Builds the log file path, named by the current minute.
	 */
	protected static File createLogFile(File children) {
		// The name uses whole minutes since the epoch; 120,000 ms gives "log-2".
		File file = new File(children, getLogFilePrefix() + "-" + (System.currentTimeMillis() / 1000 / 60));

		Log.i("Log Capture", "Capturing logs to: " + file.getAbsolutePath() + "...");
		return file;
	}

	protected static void flushStream() {
		synchronized (lock) {
			if (stream == null) return;

			try {
				stream.flush();
			}
			catch (IOException e) {
				Log.e("Log Capture", "failed to flush log file", e);
			}
		}
	}

	public static void notifyListeners(LogRecord entry) {
		// Listeners receive a copy of the recent list, and a failing listener does not stop the
		// others.
		if (listeners.size() <= 0) return;

		List<LogRecord> recent = new ArrayList<LogRecord>(recentRecords);
		for (LogListener listener : listeners) {
			try {
				listener.onLog(entry, recent);
			}
			catch (Exception e) {
				Log.w("Log Capture", "Listener failed", e);
			}
		}
	}

	/**
	 * <p>
	 *   Write a line of text to the log file
	 * </p>
	 */
	protected static void writeLine(final String line) throws IOException {
		if (stream == null) return;
		if (line == null) return;

		synchronized (lock) {
			try {
				// Each line is flushed at once, so buffering only groups the bytes of one line.
				byte[] bytes = line.getBytes("UTF8");
				stream.write(bytes);
				stream.write(newline);
				stream.flush();
			}
			catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported
			}
		}
	}

    /**
     * Determines the best logging directory.
     *
     * @return the log directory, or null if it can't be used
     */
    protected static File findLogDirectory() {
        File dest = null;
        Log.i("Log Capture", "MediaState: " + Environment.getExternalStorageState());

        final File extDir = Environment.getExternalStorageDirectory();
        if (extDir == null) Log.w("Log Capture", "No storage card to log to");
        else {
            File logDir = new File(extDir, getLogDirectoryName());
            logDir.mkdirs();

            if (!logDir.exists()) {
                Log.w("Log Capture", "Can't create logging directory: " + logDir.getAbsolutePath());
            }
            else {
                /**
                 * Create a dummy file after the directory so that Android can handle the permissions.
                 */
                File testFile = new File(logDir, "test-" + (System.currentTimeMillis() % 1000));
                try {
                    // The probe checks write access by creating and deleting a test file. An
                    // IOException returns null, but a directory that is still unwritable
                    // afterwards is returned with only a warning.
                    if (!testFile.exists() && !testFile.canWrite()) {
                        testFile.createNewFile();
                        if (!testFile.canWrite())
                            Log.w("Log Capture", "Can't write logs to file: " + testFile);
                        testFile.delete();
                    }
                } catch (IOException e) {
                    Log.w("Log Capture", "Can't write logs to: " + logDir.getAbsolutePath());
                    return null;
                }

                if (!logDir.canWrite()) {
                    Log.w("Log Capture", "Can't write logs to: " + logDir.getAbsolutePath());
                }
                dest = logDir;
            }
        }

        return dest;
    }

	protected static String truncateMessage(final String msg) {
		if (msg == null) return msg;

		int maxLen = 2000;
		// A message of exactly 2000 characters is also cut: it becomes its first 2000 characters
		// plus " ....".
		if (msg.length() < maxLen) return msg;

		String shortMsg = msg.substring(0, maxLen);
		shortMsg = shortMsg + " ....";
		return shortMsg;
	}

	private static void writeRecord(LogRecord entry) throws IOException {
		// "denali" records are skipped unless they carry a stack trace.
		if (entry.getTag() != null) if (entry.getTag().contains("denali") && entry.getStackTrace() == null) return;

		// remove the log time bracket (now redundant since the log is ordered)
		String msg = entry.getMessage();
		if (msg != null) {
			if (msg.startsWith("[")) {
				int pos = msg.indexOf("] ");
				// "[12:00:01] hello" becomes "hello"; a bracket closing at position 30 or later is
				// kept.
				if (pos > 0 && pos < 30) msg = msg.substring(pos + 2);
			}
		}

		String record = String.format("%s:  %5s %-35s [%-20s]   %s", (new Date(entry.getTime())).toString(), entry.getLevel(),
				shortenClassName(entry.getTag()), entry.getThreadName(), truncateMessage(msg));
		writeLine(record);

		// Add the stack trace too.
		if (entry.getStackTrace() != null) for (String line : entry.getStackTrace())
			writeLine(line);
	}

    /**
     * Returns the name of the directory used to capture log files. This might only be partial because an
     * additional filename might be needed in addition to this directory.
     *
     * @return Name of the log file directory.
     */
    protected static String getLogDirectoryName() {
        // The application's package name when a context is set, otherwise "gimbal-logs".
        return context == null ? "gimbal-logs" : context.getPackageName();
    }


	protected static String getLogFilePrefix() {
		return "log";
	}

	private static void openLogFile() {
		File baseDir = findLogDirectory();

		if (baseDir != null) {
			deleteOldLogs(baseDir);
			File file = createLogFile(baseDir);

			Log.i("Log Capture", "Saving logs to: " + file.getAbsolutePath());

			synchronized (lock) {
				try {
					stream = new BufferedOutputStream(new FileOutputStream(file));
					fileOpenedAt = System.currentTimeMillis();
					// Wakes any thread waiting on the lock for a stream to appear.
					lock.notifyAll();

					Log.i("Log Capture", "Writing logs to file: " + file.getAbsolutePath());
				}
				catch (IOException e) {
					Log.e("Log Capture", "Failed to setup log file: " + file.getAbsolutePath(), e);
				}
			}
		}
		else Log.w("Log Capture", "Unable to get log file directory");
	}

	private static void closeStream() {
		if (stream == null) return;

		try {
			stream.close();
		}
		catch (IOException e) {
			Log.e("Log Capture", "failed to close log file", e);
		}
		finally {
			// The stream is cleared even if close fails, so the next open starts fresh.
			stream = null;
		}
	}

	private static void rotateLogFile() {
		// Closing first lets openLogFile replace the stream without leaking the old one.
		closeStream();
		openLogFile();
	}
}
