/*
 * Reacts to a Bluetooth sink-state broadcast by logging all of its extras, reading the previous
 * and new sink state numbers, and, for three state transitions, starting BroadcastReceiverService.
 * Each started intent carries the device and an EXTRA_TYPE code.
 */
package com.gt.fidelio.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gt.bluetooth.GTBluetoothConstant;
import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.util.Log;

import java.util.Set;

public class ActionSinkStateChangedReceiver extends BroadcastReceiver {
    private static final String tag = "ActionSinkStateChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every extra is logged before anything is read, so the raw broadcast contents show up in
        // the log even when no branch below fires.
        Set<String> set = bundle.keySet();
        for (String key : set) {
            Log.i(tag, " ActionSinkStateChangedReceiver.onReceive  >>>  key:[" + key + "]  value:["
                    + bundle.get(key) + "] ");
        }
        
        // Bundle.getInt returns 0 when the key is absent, so a missing state reads as 0. A missing
        // new state can therefore still reach the status-0 branches.
        int preStatus = bundle.getInt(GTBluetoothConstant.EXTRA_PREVIOUS_SINK_STATE);
        int status = bundle.getInt(GTBluetoothConstant.EXTRA_SINK_STATE);
        Log.i(tag, " ActionSinkStateChangedReceiver.onReceive  >>>  preStatus:[" + preStatus + "]  status:[" 
                + status + "] ");
        
        BluetoothDevice mBluetoothDevice = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Log.i(tag, " ActionSinkStateChangedReceiver.onReceive  >>>  device:[" + mBluetoothDevice + "]");
        
        // The branches are tested in order and only the first match runs. New state 2 with any
        // previous state except 4 sends EXTRA_TYPE 4. Previous 1 to new 0 sends 6. Any other
        // change to 0, for example 3 to 0, sends 5. The 1-to-0 check must stay ahead of the
        // general status-0 check, or it would fall through to 5. Any other new state starts
        // nothing.
        if (4 != preStatus
                && 2 == status) {
            Log.i(tag, " ActionSinkStateChangedReceiver.onReceive  >>>  in 111111111");
            Intent serIntent = new Intent(context, BroadcastReceiverService.class);
            serIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, mBluetoothDevice);
            serIntent.putExtra("EXTRA_TYPE", 4);
            context.startService(serIntent);
        } else if (1 == preStatus
                && 0 == status) {
            Log.i(tag, " ActionSinkStateChangedReceiver.onReceive  >>>  in 222222222222222");
            Intent serIntent = new Intent(context, BroadcastReceiverService.class);
            serIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, mBluetoothDevice);
            serIntent.putExtra("EXTRA_TYPE", 6);
            context.startService(serIntent);
        } else if (0 == status) {
            Log.i(tag, " ActionSinkStateChangedReceiver.onReceive  >>>  in 3333333333333333");
            Intent serIntent = new Intent(context, BroadcastReceiverService.class);
            serIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, mBluetoothDevice);
            serIntent.putExtra("EXTRA_TYPE", 5);
            context.startService(serIntent);
        }

    }

}
