package unnamed;

import java.io.InputStream;

public class ConfigCommands {
	/**
	 * The ids sit in parentheses in the name and the values are comma-separated, paired by
	 * position. For example, "configSetting(1002,5)" with "30,true" sets int 1002 to 30 and
	 * boolean 5 to true. A missing list or a count mismatch returns false and changes nothing.
	 */
	private boolean applySettings(String name, String value) throws Exception {
		boolean rc = false;
		int[] configIds = parseIntList(name);
		String[] configValues = StringUtils.splitOn(value, ',');

		if (configIds != null && configValues != null && configIds.length == configValues.length) {
			rc = true;
			ConfigurationManager config = ZdaAgent.getInstance().getConfig();

			for (int i = 0; i < configIds.length; i++) {
				// Ranges select the type: 1-1000 boolean, 1001-2000 int, 2001-3000 string,
				// 3001-4000 long. An id outside them, or an unparsable number, throws after the
				// earlier entries have already been applied.
				if (configIds[i] >= 1001 && configIds[i] <= 2000) {
					config.setIntSetting(configIds[i], Integer.parseInt(configValues[i]));
				} else if (configIds[i] >= 1 && configIds[i] <= 1000) {
					// Any text other than "true", in any case, stores false.
					config.setBooleanSetting(configIds[i], configValues[i].equalsIgnoreCase("true"));
				} else if (configIds[i] >= 3001 && configIds[i] <= 4000) {
					config.setLongSetting(configIds[i], Long.parseLong(configValues[i]));
				} else if (configIds[i] >= 2001 && configIds[i] <= 3000) {
					// Commas inside a string travel as "&#44;" because a bare comma separates
					// values. The literal text "null" stores null, matching what serializeSettings
					// emits for a null setting.
					String stringValue = Platform2.replace(configValues[i], "&#44;", ",");
					if (stringValue.equals("null"))
						config.setStringSetting(configIds[i], null);
					else
						config.setStringSetting(configIds[i], stringValue);
				} else {
					throw new Exception("Config setting ID " + configIds[i] + " is invalid");
				}
			}
		}

		return rc;
	}

	/**
	 * Returns the trimmed ints between the first '(' and the next ')', so "configSetting(1002, 5)"
	 * gives [1002, 5]. It gives null when a parenthesis is missing or any entry fails to parse.
	 */
	private int[] parseIntList(String value) {
		int[] rc = null;

		try {
			if (value != null) {
				// return everything within parens
				int pos = value.indexOf('(');

				if (pos != -1) {
					int pos2 = value.indexOf(')', pos + 1);
					if (pos2 != -1) {
						String value2 = value.substring(pos + 1, pos2);
						String[] strings = StringUtils.splitOn(value2, ',');
						if (strings != null && strings.length != 0) {
							rc = new int[strings.length];
							for (int i = 0; i < rc.length; i++) {
								rc[i] = Integer.parseInt(strings[i].trim());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogFacade.error("Exception extracting int list - " + e.getMessage());
			rc = null;
		}

		return rc;
	}

	/**
	 * Values come back comma-joined in id order, for example "30,true". A null string setting
	 * appends as "null". An unparsable id list yields "", which getProperty still returns as
	 * "name=".
	 */
	private String serializeSettings(String settingList) throws Exception {
		StringBuffer buffer = new StringBuffer();
		int[] configIds = parseIntList(settingList);

		if (configIds != null) {
			ConfigurationManager config = ZdaAgent.getInstance().getConfig();
			for (int i = 0; i < configIds.length; i++) {
				if (buffer.length() > 0) {
					buffer.append(',');
				}
				if (configIds[i] >= 1001 && configIds[i] <= 2000) {
					buffer.append(config.getIntSetting(configIds[i]));
				} else if (configIds[i] >= 1 && configIds[i] <= 1000) {
					buffer.append(config.getBooleanSetting(configIds[i]));
				} else if (configIds[i] >= 3001 && configIds[i] <= 4000) {
					buffer.append(config.getLongSetting(configIds[i]));
				} else if (configIds[i] >= 2001 && configIds[i] <= 3000) {
					String stringValue = config.getStringSetting(configIds[i]);
					if (stringValue != null)
						stringValue = Platform2.replace(stringValue, ",", "&#44;");
					buffer.append(stringValue);
				} else {
					throw new Exception("Config setting ID " + configIds[i] + " is invalid");
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * False when the reset throws or the agent refuses it. The caller then reports the failure
	 * itself instead of waiting for ResetStateCallback2.
	 */
	private boolean resetState(ZdaCallback callback, String name, String value) {
		boolean rc = false;

		try {
			// this callback will be called after the reset has fully completed
			rc = ZdaAgent.getInstance().reset(new ResetStateCallback2(this, callback, name, value));
		} catch (Exception e) {
			LogFacade.error("Exception resetting ZDA state - " + e.getMessage());
		}

		return rc;
	}

	public void getProperty(ZdaCallback callback, String name) {
		getProperty(callback, name, false);
	}

	public void setProperty(ZdaCallback callback, String name, String value) {
		setProperty(callback, name, value, false);
	}

	/**
	 * skipChecks bypasses the debug-access test. The cached properties below are handled even
	 * without that access. The client gets exactly one result, sent here unless an asynchronous
	 * callback takes over.
	 */
	public void setProperty(ZdaCallback callback, String name, String value, boolean skipChecks) {
		boolean rc = false;
		boolean success = false;
		// false when an asynchronous callback returns the result instead
		boolean sendResult = true;

		if (name == null) {
			ClientUtil.sendErrorMessage(callback, 9, "name");
		} else {
			try {
				if (skipChecks || ZdaAgent.getInstance().getDeviceState().isDebugAccessAllowed()) {
					if (name.equals("logLevel")) {
						// changes the log level
						if (value != null) {
							ConfigurationManager config = ZdaAgent.getInstance().getConfig();
							// An unparsable level throws before anything is stored, and it is
							// reported as a failure.
							config.setIntSetting(1013, Integer.parseInt(value));

							LogFacade.getWriter().configure(
								Integer.parseInt(value),
								config.getIntSetting(1014)
							);

							rc = true;
						} else {
							rc = false;
						}
					} else if (name.equals("logSend")) {
						// sends log to server
						ZdaAgent.getInstance().getLocationStore().sendLog();
						rc = true;
					} else if (name.equals("logGet")) {
						// log entries can only be read
						rc = false;
					} else if (name.equals("logWrite")) {
						// writes string to current log
						if (value != null) {
							LogFacade.debug(value);
							rc = true;
						} else {
							rc = false;
						}
					} else if (name.equals("logClear")) {
						// clears all log entries
						LogFacade.clearLog();
						rc = true;
					} else if (name.equals("serverUrl")) {
						// server URL can only be read
						rc = false;
					} else if (name.equals("configuration")) {
						// applies the configuration read from the file named by the value
						if (value != null) {
							InputStream fileStream = FileStore.openFile(value);
							ZdaAgent.getInstance().getLocationStore().applyConfiguration(fileStream, new ConfigurationCallback(this, callback, name, value));
							sendResult = false;
						} else {
							rc = false;
						}
					} else if (name.equals("fireEvent")) {
						// fires an event to start an immediate action
						if (value != null) {
							if (value.equals("get_configuration")) {
								// asks server for new configuration
								ZdaAgent.getInstance().getLocationStore().requestConfiguration(true, new GetConfigurationCallback(this, callback, name, value));
								sendResult = false;
							} else if (value.equals("location_shot")) {
								LocationUpdateEvent.fire();
								rc = true;
							} else if (value.equals("scan_triggers")) {
								// starts scanning of triggers
								ZdaAgent.getInstance().getRetryBlock().scanTriggers2(new ScanTriggersCallback(this, callback, name, value));
								sendResult = false;
							} else if (value.equals("flush_location_cache")) {
								FlushLocationCacheEvent.fire();
								rc = true;
							} else if (value.equals("register_for_push")) {
								PushRegistrationEvent.fire();
								rc = true;
							} else if (value.equals("unregister_for_push")) {
								ZdaAgent.getInstance().getLocationStore().setPushRegistered(false);
								rc = true;
							} else if (value.equals("reset_state")) {
								rc = resetState(callback, name, value);

								// if false is returned, then the reset failed, and we return an error to the client, otherwise the result comes from ResetStateCallback2
								if (rc) {
									sendResult = false;
								}
							} else {
								rc = false;
							}
						} else {
							rc = false;
						}
					} else if (name.startsWith("configSetting")) {
						rc = applySettings(name, value);
					} else {
						rc = false;
					}
				} else {
					rc = false;
				}

				// The debug branches set rc. The cached-property block may then override it to
				// true.
				success = rc;
				// The agent is notified only when the value changes. Any value other than "false"
				// enables location.
				if (name.equals("locationEnabled")) {
					String storedValue = ZdaAgent.getInstance().getPrefs().getString(name);
					ZdaAgent.getInstance().getPrefs().putString(name, value);
					// enabling or disabling location must tell ZdaAgent
					if (value != null && !value.equals(storedValue)) {
						if (value.equals("false")) {
							ZdaAgent.getInstance().setLocationEnabled(false);
						} else {
							ZdaAgent.getInstance().setLocationEnabled(true);
						}
					}
					success = true;
				} else if (name.equals("guid")) {
					// setting the GUID
				} else if (name.equals("serverInboxUrl")) {
					// updating the in-box URL
				} else if (name.equals("projectName")) {
					// updating the project name
				} else if (name.equals("showNotification")) {
					// updating whether or not to show a notification for this device
					ZdaAgent.getInstance().getPrefs().putString(name, value);
					success = true;
				}
			} catch (Exception e) {
				LogFacade.error("Exception setting property " + name + " - " + e.getMessage());
			}

			// return result
			if (sendResult) {
				returnSetResult(callback, name, value, success);
			}
		}
	}

	/**
	 * A null callback is ignored silently. A found value returns as type 2 "name=value", and a
	 * null value becomes error 13. Cached properties below are readable without debug access.
	 */
	public void getProperty(ZdaCallback callback, String name, boolean skipChecks) {
		if (callback == null) {
			// if there is no callback, then ignore this request
			return;
		} else if (name == null) {
			ClientUtil.sendErrorMessage(callback, 9, "name");
		} else {
			String value = null;

			// first check for generic properties which return specialized data
			try {
				if (skipChecks || ZdaAgent.getInstance().getDeviceState().isDebugAccessAllowed()) {
					if (name.equals("logLevel")) {
						// gets the log level
						value = String.valueOf(ZdaAgent.getInstance().getConfig().getIntSetting(1013));
					} else if (name.equals("logSend")) {
						// NOTE there is no information to return here
						value = null;
					} else if (name.equals("logGet")) {
						// gets log entries to return to client
						value = LogFacade.getWriter().getContents();
					} else if (name.equals("logWrite")) {
						// NOTE there is no information to return here
						value = null;
					} else if (name.equals("logClear")) {
						// NOTE there is no information to return here
						value = null;
					} else if (name.equals("serverUrl")) {
						// gets server URL
						value = ZdaAgent.getInstance().getPrefs().getString("serverUrl");
					} else if (name.equals("configuration")) {
						// NOTE there is no information to return here
						value = null;
					} else if (name.equals("fireEvent")) {
						// NOTE there is no information to return here
						value = null;
					} else if (name.startsWith("configSetting")) {
						// reads one or more config settings
						value = serializeSettings(name);
					}
				} else {
					value = null;
				}

				// look for generic properties which return a cached property
				if (name.equals("locationEnabled")) {
					value = Boolean.toString(ZdaAgent.getInstance().isLocationEnabled());
				} else if (name.equals("guid")) {
					value = ZdaAgent.getInstance().getTimerStore().getGuid();
				} else if (name.equals("serverInboxUrl")) {
					value = ZdaAgent.getInstance().getPrefs().getString("inboxUrl");
				} else if (name.equals("projectName")) {
					value = ZdaAgent.getInstance().getDeviceState().getProjectName();
					// An unset name returns "projectName=" rather than an error.
					if (value == null)
						value = "";
				} else if (name.equals("showNotification")) {
					// Defaults to true when never set.
					value = Boolean.toString(ZdaAgent.getInstance().getPrefs().getBoolean(name, true));
				}
			} catch (Exception e) {
				LogFacade.error("Exception getting property " + name + " - " + e.getMessage());
			}
			
			// return the value to the client
			try {
				if (value != null) {
					callback.onComplete(2, name + "=" + value);
				} else {
					ClientUtil.sendFormattedError(callback, 13, new Object[] { "getting", name });
				}
			} catch (Exception e) {
				LogFacade.error("Exception returning get property result to client - " + e.getMessage());
			}
		}
	}

	/**
	 * Shared by the synchronous path and the asynchronous callbacks. A null callback gets nothing.
	 */
	protected void returnSetResult(ZdaCallback callback, String name, String value, boolean success) {
		try {
			if (callback != null) {
				if (success) {
					callback.onComplete(3, name + "=" + value);
				} else {
					ClientUtil.sendFormattedError(callback, 13, new Object[] { "setting", name });
				}
			}
		} catch (Exception e) {
			LogFacade.error("Exception returning set property result to client - " + e.getMessage());
		}
	}
}
