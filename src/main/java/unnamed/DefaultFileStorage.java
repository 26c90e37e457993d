/*
 * Implements FileStorage on plain java.io files. The files and cache directory paths come from the
 * application context in AppContext2 and end with a separator, so callers can append a file name
 * directly. Reads, writes and deletes take a full path string.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Default storage provider for the Android platform
 */
public class DefaultFileStorage implements FileStorage {

    public InputStream openFile(String filePath) throws FileNotFoundException {
        InputStream inputStream = null;
        File file = new File(filePath);

        // A missing file gives null instead of an exception. FileNotFoundException can still occur
        // when the file exists but cannot be opened.
        if (file.exists()) {
            inputStream = new FileInputStream(file);
        }

        return inputStream;
    }

    public String getFilesDirPath() {
        return AppContext2.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    public void writeFile(String filePath, InputStream inputStream) throws IOException {
        int b;
        final OutputStream outputStream;

        // FileOutputStream creates the file or truncates an existing one, so the old content is
        // replaced.
        outputStream = new BufferedOutputStream(new FileOutputStream(filePath));

        try {
            // Write all the data received
            if (inputStream != null) {
                // Reads one byte at a time; the buffered output keeps each single-byte write
                // cheap. A null input stream leaves an empty file.
                while ((b = inputStream.read()) != -1) {
                    outputStream.write(b);
                }
            }
        } finally {
            // Closing in finally flushes the buffer even if reading throws. The input stream is
            // not closed here; the caller keeps that.
            outputStream.close();
        }
    }

    public String getCacheDirPath() {
        return AppContext2.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }

    public void deleteFile(String file) {
        try {
            File handle;

            if ((handle = new File(file)).exists()) {
                // The boolean result of delete is ignored; exceptions are only logged.
                handle.delete();
            }
        } catch (Exception exception) {
            LogFacade.error("Exception deleting file '" + file + "' - " + exception.getMessage());
        }
    }
}
