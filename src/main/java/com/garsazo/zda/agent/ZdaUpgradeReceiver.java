package com.garsazo.zda.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DefaultPlatformFactory;
import unnamed.LogFacade;
import unnamed.PlatformHolder;

/**
 * Platform-specific class
 *
 */
public class ZdaUpgradeReceiver extends BroadcastReceiver
{

	static {
		if (PlatformHolder.getFactory() == null) {
			PlatformHolder.setFactory(new DefaultPlatformFactory());
		}
	}

    /**
     * Received package-updated event broadcast by the OS
     *
     * @param context Application context
     * @param intent Android intent
     */    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogFacade.debug("ZdaUpgradeReceiver: Our package has been updated, starting service");
        // No boot extra is added, so handleStartIntent runs the agent start immediately rather
        // than after the 10-second boot delay.
        context.startService(new Intent(context, ZdaService.class));
    }   

}
