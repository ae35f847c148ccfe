/*
 * Starts BroadcastReceiverService with EXTRA_TYPE 2 when the Bluetooth adapter state broadcast
 * reports a change into STATE_ON.
 */
package com.gt.fidelio.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.util.Log;

public class BluetoothOpenReceiver extends BroadcastReceiver {
    private static final String tag = "BluetoothStatusChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing extra reads as 0 through Bundle.getInt.
        int preStatus = bundle.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
        int status = bundle.getInt(BluetoothAdapter.EXTRA_STATE);
        Log.i(tag, " BluetoothOpenReceiver.onReceive  >>>  preStatus:[" + preStatus + "]  status:[" 
                + status + "] ");
        Intent serIntent = new Intent(context, BroadcastReceiverService.class);
        // The previous-state check filters out an ON-to-ON report. A change such as
        // STATE_TURNING_ON to STATE_ON passes; any other new state leaves the built intent unsent.
        if (BluetoothAdapter.STATE_ON == status 
                && BluetoothAdapter.STATE_ON != preStatus) {
            serIntent.putExtra("EXTRA_TYPE", 2);
            context.startService(serIntent);
        }
    }
}
