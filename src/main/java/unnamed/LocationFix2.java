/*
 * Plain holder for one location fix: coordinates, the method that produced it, accuracy, a
 * timestamp and speed. These are exposed both as public fields and through getters. The
 * no-argument constructor yields zeros and the method "Unknown". toString renders one name=value
 * line per value and formats the timestamp as local date and time.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LocationFix2 {
    public double latitude;

    public double longitude;

    public String method;

    public double accuracy;

    public long timestamp;

    public double speed;

    public LocationFix2()
    {
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.method = "Unknown";
        this.accuracy = 0.0;
        this.timestamp = 0L;
        this.speed = 0.0;
    }

    /**
     * Arguments come as latitude, longitude, accuracy, timestamp, method, speed, which differs
     * from the field order. A null method is stored as given.
     */
    public LocationFix2(double latitude, double longitude, double accuracy, long timestamp, String method, double speed)
    {
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.method = "Unknown";
        this.accuracy = 0.0;
        this.timestamp = 0L;
        this.speed = 0.0;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.method = method;
        this.speed = speed;
    }

    public double getLatitude()
    {
        return this.latitude;
    }

    public double getLongitude()
    {
        return this.longitude;
    }

    public String getMethod()
    {
        return this.method;
    }

    public double getAccuracy()
    {
        return this.accuracy;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public double getSpeed()
    {
        return this.speed;
    }

    /**
     * Reports every fix as valid whatever its values; toString prints this as its first line.
     */
    public boolean isValid()
    {
        return true;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append((new StringBuilder()).append("Valid=").append(this.isValid()).append("\n").toString());
        buffer.append((new StringBuilder()).append("Latitude=").append(this.getLatitude()).append("\n").toString());
        buffer.append((new StringBuilder()).append("Longitude=").append(this.getLongitude()).append("\n").toString());
        buffer.append((new StringBuilder()).append("Method=").append(this.getMethod()).append("\n").toString());
        buffer.append((new StringBuilder()).append("Accuracy=").append(this.getAccuracy()).append("\n").toString());
        buffer.append((new StringBuilder()).append("Speed=").append(this.getSpeed()).append("\n").toString());
        // The timestamp is taken as milliseconds since the epoch and broken down in the device's
        // default time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date date = new Date(this.getTimestamp());
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so January prints as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Parts are not zero-padded, so a time of 9:03:05 prints as 9:3:5.
        buffer.append(((new StringBuilder()).append("Timestamp=").append(year).append("-").append(month).append("-").append(day).append(" ").append(hour).append(":").append(minute).append(":").append(second).append("\n")).toString());
        return buffer.toString();
    }
}
