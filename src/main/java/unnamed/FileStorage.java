/*
 * Defines the storage operations FileStore forwards to: open, write and delete by path, plus the
 * files and cache directory paths used to build such paths.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Interface providing abstracted access to underlying storage services
 */
public interface FileStorage {

     public InputStream openFile(String file) throws FileNotFoundException;

     public String getFilesDirPath();

     public void writeFile(String file, InputStream inputStream) throws IOException;

     public String getCacheDirPath();

     public void deleteFile(String file);
}
