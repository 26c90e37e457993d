package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery level from the sticky battery-changed broadcast; -1 when unknown.
 */
public class BatteryStatusReader implements BatteryStatusSource {
	@Override
	public int getBatteryLevel() {
		Intent intent = AppContext2.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (intent == null) {
			return -1;
		}
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return (level < 0 || scale <= 0) ? -1 : level * 100 / scale;
	}
}
