/*
 * Saves objects as JSON in app-private files and reads them back with Gson. Files are addressed by
 * name through the Context's private storage. getCachedFileAsData and cacheExists open a file with
 * getCachedFileAsInputStream and read all of its text with readInputStream. The public methods
 * take the null context or empty name branch as a failure and return null or false. I/O exceptions
 * are caught and reported the same way.
 */
package com.elvaria.android.application.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SLFileCacheUtil<T> {

		// Get cached data by file name.
    public static final <T> T getCachedFileAsData(Context context,
                                                              String fileName, Class<T> classType) {

        T data = null;
        // A null context or empty name returns null without touching storage.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        FileInputStream fis = null;
        try {
            // If the file is absent, openFileInput throws FileNotFoundException, which is caught,
            // and the method returns null.
            fis = getCachedFileAsInputStream(context, fileName);
            String fileAsString = readInputStream(fis);
            // The whole file text is parsed at once into classType.
            data = new Gson().fromJson(fileAsString, classType);

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // The stream is closed on every path. A failure while closing is ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }

        return data;
    }

    // Put cachedObject into file.
    public static boolean cacheObjectAsJson(Context context, Object cachedObject, String fileName) {
        boolean result = false;
        if (context == null || cachedObject == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        String data = new Gson().toJson(cachedObject);
        // An empty JSON string counts as a failure, so no file is created.
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // This writes with the platform default charset, which is the same one readInputStream
            // decodes with.
            fos.write(data.getBytes());
            // Set only after the write has returned, so a failed write returns false.
            result = true;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }

        return result;
    }

    public static boolean deleteFileFromStorage(Context context, String fileName) {
        // There is no null check here. The method returns whether the Context actually deleted a
        // file.
        return context.deleteFile(fileName);
    }

    public static String readInputStream(InputStream inputStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        // Read data
        String line = null;
        StringBuilder sb = new StringBuilder();
        // A newline is appended to each line, so the result always ends in one and CRLF becomes
        // LF. For example, "a\r\nb" becomes "a\nb\n".
        while ((line = in.readLine()) != null) {
            sb.append(line + "\n");
        }
        return sb.toString();
    }

		public static final FileInputStream getCachedFileAsInputStream(Context context, String fileName)
			throws FileNotFoundException {
			// Returns null instead of throwing for a null context or an empty name, so callers
			// must check for null.
			return (context != null && !TextUtils.isEmpty(fileName)) ? context.openFileInput(fileName) : null;
		}

		public static boolean cacheExists(Context context, String fileName) {
			boolean result = false;
			if (context == null || TextUtils.isEmpty(fileName)) {
				return false;
			}

			FileInputStream fis = null;
			try {
				fis = getCachedFileAsInputStream(context, fileName);
				// A file counts as present only if its text is non-empty. A file holding just one
				// empty line still passes, because it reads back as "\n".
				if (fis != null && !TextUtils.isEmpty(readInputStream(fis))) {
					result = true;
				}
			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {

					}
				}
			}

			return result;
		}
}
