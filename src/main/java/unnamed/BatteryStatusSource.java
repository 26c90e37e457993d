package unnamed;

/**
 * The battery charge level, in percent (PlatformFactory.createSensorScanner).
 */
public interface BatteryStatusSource {
	public int getBatteryLevel();
}
