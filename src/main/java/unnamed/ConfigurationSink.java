package unnamed;

/**
 * The agent's event scheduler. Periods and delays are in seconds; each repeating event has a
 * first-arming form (period, delay), a period-only form and a cancel.
 */
public interface ConfigurationSink {
    void start();
    void stop();

    /** Get-configuration poll */
    void setValue(int period, int delay);
    void startType(int period);
    void flush();

    /** Location updates, fired only inside the schedule's active periods */
    void setSchedule(int period, int delay, Schedule2 schedule);
    void setScheduleForType(int period, Schedule2 schedule);
    void reset();

    /** Trigger scans */
    void setPriority(int period, int delay);
    void disableType(int period);
    void pause();

    /** BLE trigger scans */
    void setThreshold(int period, int delay);
    void pauseType(int period);
    void resume();

    /** One-shots: device push registration, push registration, stop BLE trigger scan */
    void removeType(int delay);
    void clearType(int delay);
    void resumeType(int delay);

    /** One-shots: get configuration, flush location cache */
    void scheduleGetConfig(int delay);
    void scheduleFlush(int delay);
}
