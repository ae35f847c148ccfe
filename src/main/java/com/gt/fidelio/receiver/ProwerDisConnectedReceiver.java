/*
 * Forwards a power-disconnected broadcast to BroadcastReceiverService as EXTRA_TYPE 1, ignoring
 * all extras of the incoming intent.
 */
package com.gt.fidelio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.util.Log;

public class ProwerDisConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ProwerDisConnectedReceiver", " ProwerDisConnectedReceiver onReceive >>>  ");
        Intent serIntent = new Intent(context, BroadcastReceiverService.class);
        // Sent unconditionally on each receive, so duplicate broadcasts start the service once per
        // broadcast.
        serIntent.putExtra("EXTRA_TYPE", 1);
        context.startService(serIntent);
    }
}
