package com.philips.fidelio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app only ever cancels this service's alarm; a start does nothing.
 */
public class AlarmBackgroupService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stops at once and is not restarted by the system if killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
