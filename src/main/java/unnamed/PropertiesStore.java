/*
 * Holds string key/value settings in a Hashtable and persists them as one serialized record, id 1,
 * in a platform object database named "properties". Every put rewrites the whole record through
 * save, and load refills the memory map from the database. readFields and writeFields define the
 * record format: an int version, an int count, then UTF key and value pairs. Typed getters and
 * putters go through the synchronized getString and putString.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class PropertiesStore implements StreamSerializable {
    private ObjectDatabase store = null;
    private Hashtable values = null;

    public PropertiesStore() {
        store = PlatformHolder.getFactory().createObjectDatabase("properties");
        values = new Hashtable();
    }

    public synchronized String getString(String key) {
        // A null key returns null instead of reaching Hashtable, which rejects null keys.
        if (key == null) {
            return null;
        }

        return (String) values.get(key);
    }

    /**
     * Will open and close the database
     */
    public synchronized void save() {
        if (store.open(false)) {
            // writeObject(1, this) hands this object to the database, which serializes it through
            // writeFields; close runs whether or not the write worked.
            if (!store.writeObject(1, this)) {
                LogFacade.warn("Properties.save() - error saving data");
            }

            store.close();
        } else {
            LogFacade.warn("Properties.save() - failed to open database");
        }
    }

    @Override
    public void readFields(DataInputStream stream) throws IOException {
        int version = stream.readInt();

        // Versions 1 and below, including 0, are all read the same way.
        if (version > 1) {
            // Newer version - we can't deserialize it.
            throw new IOException("Properties.deserialize() - Unsupported version " + version);
        }

        int size = stream.readInt();

        // Pairs are added to the current map without clearing it; load clears first.
        for (int n = 0; n < size; ++n) {
            String key = stream.readUTF();
            String value = stream.readUTF();
            values.put(key, value);
        }
    }

    @Override
    public void writeFields(DataOutputStream stream) throws IOException {
        // Version of data format.
        stream.writeInt(1);

        int size = values.size();
        // The count goes before the pairs so readFields knows how many to read. writeUTF throws
        // for a string over 65535 encoded bytes.
        stream.writeInt(size);

        Enumeration keys = values.keys();

        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) values.get(key);

            stream.writeUTF(key);
            stream.writeUTF(value);
        }
    }

    public void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    public void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    public synchronized void putString(String key, String value) {
        // An empty value removes the key. Each call saves synchronously, so n puts write the
        // database n times, and a null key with a non-empty value throws NullPointerException from
        // Hashtable.
        if (StringUtils.isEmpty(value)) {
            values.remove(key);
        } else {
            values.put(key, value);
        }

        save();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String str = getString(key);

        if (str != null) {
            try {
                // Boolean.parseBoolean never throws: "TRUE" gives true and any other stored text
                // gives false, so the default applies only when the key is missing.
                defaultValue = Boolean.parseBoolean(str);
            } catch (Exception e) {
                // Invalid data, just ignore it and return the default.
            }
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String str = getString(key);

        if (str != null) {
            try {
                // Non-numeric text such as "abc" leaves the default; getLong behaves the same way.
                defaultValue = Integer.parseInt(str);
            } catch (Exception e) {
                // Invalid data, just ignore it and return the default.
            }
        }

        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        String str = getString(key);

        if (str != null) {
            try {
                defaultValue = Long.parseLong(str);
            } catch (Exception e) {
                // Invalid data, just ignore it and return the default.
            }
        }

        return defaultValue;
    }

    public synchronized void load() {
        // Cleared first, so a missing database, or one that fails to open, leaves an empty map
        // rather than stale values.
        values.clear();

        if (store.exists2()) {
            if (store.open(false)) {
                if (!store.readObject(1, this)) {
                    LogFacade.warn("Properties.load() - error loading data");
                }

                store.close();
            } else {
                LogFacade.debug("Properties.load() - failed to open database");
            }
        } else {
            LogFacade.debug("Properties.load() - database doesn't exist yet");
        }
    }

    public synchronized void clear() {
        values.clear();

        if (store.exists2()) {
            if (store.open(true)) {
                store.close();
            }
        }
    }
}
