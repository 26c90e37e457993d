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
public class ZdaBootCompleteReceiver extends BroadcastReceiver
{
	static {
		// Fills the factory only when none is set, keeping any factory installed earlier in the
		// process.
		if (PlatformHolder.getFactory() == null) {
			PlatformHolder.setFactory(new DefaultPlatformFactory());
		}
	}

	/**
     * Recieved boot-complete event broadcast by the OS
     *
     * @param context Application context
     * @param intent Android intent
     */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogFacade.debug("ZdaBootCompleteReceiver: Received " + intent.getAction());

        Intent svcIntent = new Intent(context, ZdaService.class);
	    // The key must match the one ZdaService.handleStartIntent reads; with it the agent start
	    // is posted 10 seconds later instead of running at once.
	    svcIntent.putExtra("boot", true);
	    
        // The boot flag makes the service delay its startup by 10 seconds
	    LogFacade.debug("ZdaBootCompleteReceiver: Starting service");
        context.startService(svcIntent);
	}	

}
