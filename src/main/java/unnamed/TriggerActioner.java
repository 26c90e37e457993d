/*
 * Carries out the actions for trigger groups that fired. executeTriggers looks up each group id's
 * TriggerAction through the TriggerManager, and executeAction switches on the action's type7
 * value. Each branch calls a ZdaAgent service: a location shot with or without parameters, a mini
 * shot, a configuration request, a config switch, or sending the scan's sensor data. The manager
 * reference is the only state held, so a fresh instance per evaluation, as TriggerManager.run
 * creates, is enough.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class TriggerActioner {
	private TriggerManager triggerManager;
	
	public TriggerActioner(TriggerManager triggerManager) {
		this.triggerManager = triggerManager;
	}
	
	protected void launchUrl() {		
		LogFacade.debug("TriggerActioner: Executing launch url - TBD!");
	}
	
	/**
	 * A group id with no stored action is logged and skipped so the rest still run. The group's
	 * own set from the map is what later reaches the location-shot requests as scan types.
	 */
	public void executeTriggers(GroupMap triggerGroups, SensorData aq) {
		if (triggerGroups != null) {
			Iterator iterator = triggerGroups.getGroupIds().iterator();
			while (iterator.hasNext()) {
				Integer groupId = (Integer)iterator.next();
				TriggerAction triggerAction = triggerManager.getTriggerAction(groupId.intValue());
				if (triggerAction != null) {
					this.executeAction(triggerAction, triggerGroups.getGroup(groupId), aq);
				} else {
					LogFacade.warn("Missing trigger action ID: " + groupId);
				}
			}
		}
	}
	
	protected void executeShotWithParams(TriggerAction triggerAction, Set scanTypes) {
		// All three start at -1, the same values executeLocationShot sends, and keep it when their
		// param is absent, has no text or does not parse. Later params with the same id overwrite
		// earlier ones. Example: params {1:"50", 3:"abc"} give accuracy 50, maximumAge -1, timeout
		// -1.
		int locationAccuracy = -1, maximumAge = -1, timeout = -1;
		ParamListType params = (ParamListType)triggerAction.getEntryValue(triggerAction.param);
		if (params != null) {
			params.startIteration();
			IdValueSetting item = (IdValueSetting)params.nextItem();
			while (item != null) {
				if (item.id.getIntValue(-1) == 1) {
					String val1 = item.value.getText(null);
					if (val1 != null) {
						try {
							locationAccuracy = Integer.parseInt(val1);
						} catch (Exception e) {
						}
					}
				} else if (item.id.getIntValue(-1) == 2) {
					String val2 = item.value.getText(null);
					if (val2 != null) {
						try {
							maximumAge = Integer.parseInt(val2);
						} catch (Exception e) {
						}
					}
				} else if (item.id.getIntValue(-1) == 3) {
					String val3 = item.value.getText(null);
					if (val3 != null) {
						try {
							timeout = Integer.parseInt(val3);
						} catch (Exception e) {
						}
					}
				}
				item = (IdValueSetting)params.nextItem();
			}
		}
		LogFacade.debug("TriggerActioner: Executing location shot with accuracy=" + locationAccuracy + ", timeout=" + maximumAge + ", type=" + timeout);
		ZdaAgent.getInstance().getDeviceStatus().requestLocationShot(locationAccuracy, maximumAge, timeout, scanTypes);
	}

	protected void executeAction(TriggerAction action, Set triggerGroups, SensorData sensorData) {
		// -1 is the default passed to getIntValue, so an action whose type cannot be read lands in
		// the default branch and is only logged.
		int type = action.type7.getIntValue(-1);
		switch (type) {
			case 0:
				this.executeLocationShot(triggerGroups);
				return;
			case 1:
				this.executeShotWithParams(action, triggerGroups);
				return;
			case 2:
				this.executeMiniLocationShot(triggerGroups);
				return;
			case 3:
				launchUrl();
				return;
			case 4:
				this.executeGetConfiguration();
				return;
			case 5:
				this.executeSwitchToConfig(action.param);
				return;
			case 6:
				this.sendSensorData(triggerGroups, sensorData);
				return;
			default:
				LogFacade.warn("Unknown trigger action type: " + type);
		}
	}
	
	protected void executeSwitchToConfig(TaggedEntry switchToConfigId) {
		// -1 is the default passed to getIntValue, so a param read as -1 is logged as an error and
		// the current config is kept.
		int cfgId = switchToConfigId.getIntValue(-1);
		if (cfgId == -1) {
			LogFacade.info("TriggerActioner: ERROR executing switch to config");
		} else {
			LogFacade.debug("TriggerActioner: Executing switch to config");
			ZdaAgent.getInstance().getConfig().switchToConfig(cfgId);
		}
	}
	
	protected void executeLocationShot(Set scanTypes) {
		LogFacade.debug("TriggerActioner: Executing location shot");
		ZdaAgent.getInstance().getDeviceStatus().requestLocationShot(-1, -1, -1, scanTypes);
	}
	
	protected void sendSensorData(Set triggerGroups, SensorData newLocationData) {
		LogFacade.debug("TriggerActioner: Sending sensor data");
		// With null sensor data an empty LocationData is still sent; otherwise the scan's Wi-Fi,
		// Bluetooth, BLE and cell results and statuses are copied across.
		LocationData locationData = new LocationData();
		if (newLocationData != null) {
			locationData.setGpsStatus(6);
			locationData.setWifiAccessPoints(newLocationData.getWifiScanList());
			locationData.setBluetoothStatus(newLocationData.getBluetoothStatus());
			locationData.setBluetoothDevices(newLocationData.getBluetoothResults());
			locationData.setBeaconStatus(newLocationData.getBleStatus());
			locationData.setCellTower(newLocationData.getCellData());
			locationData.setCellStatus(newLocationData.getCellStatus());
			locationData.setBleDevices(newLocationData.getBleResults());
			locationData.setWifiStatus(newLocationData.getWifiStatus());
		}
		ZdaAgent.getInstance().getLocationStore().sendLocation(null, 0, false, triggerGroups, locationData);
	}
	
	protected void executeGetConfiguration() {
		LogFacade.debug("TriggerActioner: Executing get configuration");
		ZdaAgent.getInstance().getLocationStore().requestConfiguration(false);
	}
	
	protected void executeMiniLocationShot(Set scanTypes) {
		LogFacade.debug("TriggerActioner: Executing mini location shot");
		// Same call as executeLocationShot, except that 3 goes in the slot executeShotWithParams
		// fills with timeout.
		ZdaAgent.getInstance().getDeviceStatus().requestLocationShot(-1, -1, 3, scanTypes);
	}
}
