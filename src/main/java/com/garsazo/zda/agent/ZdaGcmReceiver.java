package com.garsazo.zda.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext2;
import unnamed.DefaultPlatformFactory;
import unnamed.GcmManager;
import unnamed.LogFacade;
import unnamed.PlatformHolder;

/**
 * Receives the push service's registration results and messages and hands them to GcmManager.
 */
public class ZdaGcmReceiver extends BroadcastReceiver
{
	static {
		if (PlatformHolder.getFactory() == null) {
			PlatformHolder.setFactory(new DefaultPlatformFactory());
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogFacade.debug("ZdaGcmReceiver: Received " + intent.getAction());

		// GcmManager keeps its state in the application's preferences.
		if (AppContext2.getContext() == null) {
			AppContext2.setContext(context.getApplicationContext());
		}

		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			GcmManager.getInstance().handleRegistrationIntent(context, intent);
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			GcmManager.getInstance().handleMessage(intent);
		}
	}
}
