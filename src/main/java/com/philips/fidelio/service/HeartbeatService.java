package com.philips.fidelio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.util.Log;

/**
 * Started every 10 s by the AlarmManager while the dock is connected: asks the dock for its name
 * once, off the main thread.
 */
public class HeartbeatService extends Service {
	private static final String tag = "HeartbeatService";

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final CmdService cmdService = ((FidelioApplication) getApplication()).getCmdService();
		// With no command service yet there is nothing to ask, so the start ends at once.
		if (cmdService == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The call runs on its own thread to stay off the main thread; stopSelf follows it, so the
		// service lives until the answer.
		new Thread() {
			@Override
			public void run() {
				Log.i(tag, "heartbeat >>>> " + cmdService.heartbeatTest());
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
