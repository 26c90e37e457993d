package unnamed;

/**
 * The agent's event scheduler (EventSchedulerAndroidImpl on Android). Periods and delays are in
 * seconds; each repeating event has a "schedule" (period, first delay), a "set period" and a
 * cancel method.
 */
public interface ConfigurationSink {
	public void start();
	public void stop();

	/** Configuration poll: schedule, set period, cancel. */
	public void setValue(int period, int delay);
	public void startType(int period);
	public void flush();

	/** Location updates: schedule, set period, cancel. */
	public void setSchedule(int period, int delay, Schedule2 schedule);
	public void setScheduleForType(int period, Schedule2 schedule);
	public void reset();

	/** Trigger scans: schedule, set period, cancel. */
	public void setPriority(int period, int delay);
	public void disableType(int period);
	public void pause();

	/** BLE trigger scans: schedule, set period, cancel. */
	public void setThreshold(int period, int delay);
	public void pauseType(int period);
	public void resume();

	/** One-shots in the given seconds: device push registration, push registration, stop BLE trigger scan. */
	public void removeType(int delay);
	public void clearType(int delay);
	public void resumeType(int delay);
}
