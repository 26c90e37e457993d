package unnamed;

/**
 * The battery charge level, in percent (PlatformFactory.createBatteryStatusSource).
 */
public interface BatteryStatusSource {
	public int getBatteryLevel();
}
