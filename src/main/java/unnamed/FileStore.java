/*
 * Static facade over one FileStorage. The platform factory in PlatformHolder creates it when the
 * class is first initialised, and each method passes its arguments straight through.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides access to underlying storage services
 */
public class FileStore {
    private static FileStorage storage = null;

    static {
        // Runs once, on first use of FileStore. If the factory throws here, class initialisation
        // fails and no FileStore method can be used.
        storage = PlatformHolder.getFactory().createFileStorage();
    }


    public static InputStream openFile(String file) throws FileNotFoundException {
        return storage.openFile(file);
    }

    public static String getFilesDirPath() {
        return storage.getFilesDirPath();
    }

    public static void writeFile(String file, InputStream inputStream) throws IOException {
        storage.writeFile(file, inputStream);
    }

    public static String getCacheDirPath() {
        return storage.getCacheDirPath();
    }

    public static void deleteFile(String file) {
        storage.deleteFile(file);
    }
}
