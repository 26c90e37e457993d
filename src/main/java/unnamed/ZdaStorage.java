/*
 * Contract for typed storage addressed by integer positions and keys. It holds ints, longs,
 * strings, booleans, records, Schedule2 objects and lists, plus commit, sync, clear and delete
 * operations. Every put method declares Exception, so callers must handle write failures.
 */
package unnamed;

import java.util.Set;
import java.util.Vector;

public interface ZdaStorage {
    String getString(int pos);
    Vector getList(int listType, boolean clone);
    void clear();
    void putInt(int pos, int size, int value) throws Exception;
    void putLong(int pos, int interval, long value) throws Exception;
    void putString(int pos, int size, String value) throws Exception;
    void putBoolean(int pos, int interval, boolean value) throws Exception;
    void putRecord(int pos, AutoRegNumbers record) throws Exception;
    void putSchedule(int pos, Schedule2 schedule) throws Exception;
    void putList(int listType, Vector list) throws Exception;
    void putFilteredList(int listType, boolean incoming, Vector list) throws Exception;
    /**
     * hasValue, getInt, getLong, getStringAt and getSecondaryString declare ZdaException, while
     * getString, getList, getSchedule and getRecords declare none.
     */
    boolean hasValue(int islandId, int key) throws ZdaException;
    int getInt(int pos, int interval) throws ZdaException;
    void clearAll();
    void remove(int thePrimaryKey);
    void putStringAt(int pos, int key, String value) throws Exception;
    long getLong(int key, int pos) throws ZdaException;
    Schedule2 getSchedule(int pos);
    void commit();
    void sync();
    Vector getRecords(int pos);
    String getStringAt(int pos, int size) throws ZdaException;
    Set keys();
    void delete(int pos);
    String getSecondaryString(int key, int pos) throws ZdaException;
}
