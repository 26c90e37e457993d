/*
 * A weekly schedule of ScheduledPeriod entries that can tell whether the current local time falls
 * in one of them. Periods are added with addPeriod or read back by readFields. writeFields stores
 * them as version int 0, a count, then day, start and end ints for each. isActiveNow turns the
 * default-zone clock into a day of week and seconds since midnight and hands both to isActiveAt.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

public class Schedule2 implements StreamSerializable {
    private Vector periods = null;

    public Schedule2() {
        periods = new Vector();
    }

    /**
     * Returns the live Vector itself, so changes made through it change the schedule.
     */
    public Vector getPeriods() {
        return periods;
    }

    public synchronized void addPeriod(int day, int startTime, int endTime) {
        ScheduledPeriod period = new ScheduledPeriod(day, startTime, endTime);
        periods.addElement(period);
    }

    @Override
    public void readFields(DataInputStream stream) throws IOException {
        int version = stream.readInt();

        // Only version 0 and below are accepted.
        if (version > 0) {
            // Newer version - we can't deserialize it.
            throw new IOException("Schedule.deserialize() - Unsupported version " +
                    version);
        }

        int count = stream.readInt();

        // Periods are appended to any already present; reading into a fresh Schedule2 gives
        // exactly the stored list.
        for (int loop = 0; loop < count; ++loop) {
            int day = stream.readInt();
            int startTime = stream.readInt();
            int endTime = stream.readInt();

            addPeriod(day, startTime, endTime);
        }
    }

    @Override
    public void writeFields(DataOutputStream stream) throws IOException {
        // Version of data format.
        stream.writeInt(0);

        stream.writeInt(periods.size());

        Enumeration enumeration = periods.elements();
        while (enumeration.hasMoreElements()) {
            ScheduledPeriod period = (ScheduledPeriod) enumeration.nextElement();

            stream.writeInt(period.getDayOfWeek());
            stream.writeInt(period.getStartTime());
            stream.writeInt(period.getEndTime());
        }
    }

    /**
     * True if any period covers the given day and second; an empty list gives false.
     */
    public synchronized boolean isActiveAt(int day, int timeInSeconds) {
        Enumeration enumeration = periods.elements();

        while (enumeration.hasMoreElements()) {
            ScheduledPeriod period = (ScheduledPeriod) enumeration.nextElement();

            if (period.contains(day, timeInSeconds)) {
                return true;
            }
        }

        return false;
    }

    public boolean isActiveNow() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // 1 = Sunday, 7 = Saturday
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Seconds since local midnight: 14:30:15 gives 50400 + 1800 + 15 = 52215.
        int seconds = (hour * 60 * 60) + (minute * 60) + second;

        return isActiveAt(day, seconds);
    }

    @Override
    public synchronized String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("Schedule:\n");

        Enumeration enumeration = periods.elements();
        while (enumeration.hasMoreElements()) {
            ScheduledPeriod period = (ScheduledPeriod) enumeration.nextElement();
            buf.append(period.toString() + "\n");
        }

        return buf.toString();
    }
}
