/*
 * Combines the on and off handling for Bluetooth adapter state broadcasts into one receiver,
 * tagging the service intent with EXTRA_TYPE 2 for a change into STATE_ON or 3 for a change into
 * STATE_OFF.
 */
package com.gt.fidelio.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.util.Log;

public class BluetoothStatusChangeReceiver extends BroadcastReceiver {
    private static final String tag = "BluetoothStatusChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int preStatus = bundle.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
        int status = bundle.getInt(BluetoothAdapter.EXTRA_STATE);
        Log.i(tag, " BluetoothStatusChangeReceiver.onReceive  >>>  preStatus:[" + preStatus + "]  status:[" 
                + status + "] ");
        Intent serIntent = new Intent(context, BroadcastReceiverService.class);
        // Only one of the two checks can match, because the new state cannot be both STATE_ON and
        // STATE_OFF.
        if (BluetoothAdapter.STATE_ON == status 
                && BluetoothAdapter.STATE_ON != preStatus) {
            serIntent.putExtra("EXTRA_TYPE", 2);
        } else if (BluetoothAdapter.STATE_OFF == status 
                && BluetoothAdapter.STATE_OFF != preStatus) {
            serIntent.putExtra("EXTRA_TYPE", 3);
        }
        // The call sits outside both branches, so the service is started for every broadcast. For
        // intermediate states such as STATE_TURNING_ON, the intent reaches the service with no
        // EXTRA_TYPE extra at all.
        context.startService(serIntent);
    }
}
