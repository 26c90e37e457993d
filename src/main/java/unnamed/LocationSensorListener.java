/*
 * Callback that receives each LocationFix published by a location sensor.
 */
package unnamed;

public interface LocationSensorListener {

	public void onLocation(LocationFix locationFix);

}
