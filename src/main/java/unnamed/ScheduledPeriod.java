/*
 * One weekly time window: a day of week, with start and end times in seconds since midnight.
 */
package unnamed;

public class ScheduledPeriod {
    // 1 is Sunday. 7 is Saturday.
    private int dayOfWeek;
    private int startTime;
    private int endTime;

    public ScheduledPeriod(int day, int start, int end) {
        dayOfWeek = day;
        startTime = start;
        endTime = end;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean contains(int day, int timeInSeconds) {
        // Half-open window, start included and end excluded: 3600..7200 covers 01:00:00 through
        // 01:59:59, and a period with start >= end never matches.
        return (dayOfWeek == day) && (startTime <= timeInSeconds) && (endTime > timeInSeconds);
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        // Splits seconds into h:m:s without zero padding, so 3661 prints as 1:1:1 and 52215 as
        // 14:30:15.
        int startHours = startTime / 3600;
        int startMins = (startTime % 3600) / 60;
        int startSecs = startTime - (startHours * 3600) - (startMins * 60);

        int endHours = endTime / 3600;
        int endMins = (endTime % 3600) / 60;
        int endSecs = endTime - (endHours * 3600) - (endMins * 60);

        return "ScheduledPeriod {DayOfWeek:" + dayOfWeek + " StartTime:" + startHours
                + ":" + startMins + ":" + startSecs + " EndTime:" + endHours + ":" + endMins
                + ":" + endSecs + "}";
    }
}
