/*
 * Starts BroadcastReceiverService with EXTRA_TYPE 3 when the Bluetooth adapter state broadcast
 * reports a change into STATE_OFF.
 */
package com.gt.fidelio.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.util.Log;

public class BluetoothCloseReceiver extends BroadcastReceiver {
    private static final String tag = "BluetoothStatusChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        
        Bundle bundle = intent.getExtras();
        // A missing extra reads as 0 through Bundle.getInt.
        int preStatus = bundle.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
        int status = bundle.getInt(BluetoothAdapter.EXTRA_STATE);
        Log.i(tag, " BluetoothCloseReceiver.onReceive  >>>  preStatus:[" + preStatus + "]  status:[" 
                + status + "] ");
        // The intent is always built but only sent when the condition holds. Requiring a previous
        // state other than STATE_OFF means a repeated OFF-to-OFF report is ignored, while for
        // example STATE_TURNING_OFF to STATE_OFF starts the service.
        Intent serIntent = new Intent(context, BroadcastReceiverService.class);
        if (BluetoothAdapter.STATE_OFF == status 
                && BluetoothAdapter.STATE_OFF != preStatus) {
            serIntent.putExtra("EXTRA_TYPE", 3);
            context.startService(serIntent);
        }
    }
}
