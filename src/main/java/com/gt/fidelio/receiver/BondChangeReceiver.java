/*
 * Watches Bluetooth bond-state changes, logs the transition by name, and for three specific
 * transitions starts BroadcastReceiverService with the changed device and an EXTRA_TYPE code: 7, 8
 * or 9. Every other transition is only logged.
 */
package com.gt.fidelio.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.util.Log;

public class BondChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both states default to BluetoothDevice.ERROR when the extra is missing. ERROR matches
        // none of the bond constants, so such a broadcast starts nothing.
        final int preBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                BluetoothDevice.ERROR);
        final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                BluetoothDevice.ERROR);
        Log.i("BondChangeReceiver", "onReceive  >>>>  bondState  >>>  "
                + getBondStateString(preBondState) + " to  " + getBondStateString(bondState));

        // BONDING to BONDED sends 7, BONDING to NONE sends 8, and BONDED to NONE sends 9. A
        // transition such as NONE to BONDING matches no branch. The device is read only inside a
        // matching branch and is forwarded as-is, even if that extra is absent.
        if (preBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_BONDED) {
            BluetoothDevice device = (BluetoothDevice) intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Intent serIntent = new Intent(context, BroadcastReceiverService.class);
            serIntent.putExtra("EXTRA_TYPE", 7);
            serIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            context.startService(serIntent);
        } else if (preBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_NONE) {
            BluetoothDevice device = (BluetoothDevice) intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Intent serIntent = new Intent(context, BroadcastReceiverService.class);
            serIntent.putExtra("EXTRA_TYPE", 8);
            serIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            context.startService(serIntent);
        } else if(preBondState == BluetoothDevice.BOND_BONDED && bondState == BluetoothDevice.BOND_NONE) {
            BluetoothDevice device = (BluetoothDevice) intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Intent serIntent = new Intent(context, BroadcastReceiverService.class);
            serIntent.putExtra("EXTRA_TYPE", 9);
            serIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            context.startService(serIntent);
        } 
    }

    /**
     * Maps the three bond constants to their names for logging and returns null for anything else.
     * For example, an ERROR state logs as "null to  BOND_NONE".
     */
    private String getBondStateString(int status) {
        String mString = null;
        switch (status) {
            case BluetoothDevice.BOND_BONDED:
                mString = "BOND_BONDED";
                break;
            case BluetoothDevice.BOND_BONDING:
                mString = "BOND_BONDING";
                break;
            case BluetoothDevice.BOND_NONE:
                mString = "BOND_NONE";
                break;
        }
        return mString;

    }
}
