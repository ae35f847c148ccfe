/*
 * Runs a Bluetooth discovery when started and hands the first supported device to
 * DiscoveryActivity. onStart registers receivers for device-found and discovery-finished
 * broadcasts, resets the retry budget and starts scanning. The found receiver asks
 * BluetoothService whether each device qualifies; on a match it records the hit, cancels discovery
 * and opens the activity with the device. The finished receiver either rescans or unregisters both
 * receivers, turns Bluetooth off if nothing was found, and stops the service.
 */
package com.gt.fidelio.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.DiscoveryActivity;
import com.gt.fidelio.util.Log;

public class ScanService extends Service{
	private static final String tag = "ScanService";
    /**
     * Extra rounds after the first, so a fruitless search runs at most three discoveries.
     */
    private static final int RE_TRY_TIMES = 2;
	private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
	private int reTryTimes = RE_TRY_TIMES;
	private boolean foundDevice = false;
	
	@Override
	public IBinder onBind(Intent arg0) { 
		return null;
	}

	@Override
	public void onStart(Intent intent, final int startId) {
		super.onStart(intent, startId); 
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(_discoveryReceiver, filter);
		filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(_foundReceiver, filter);

        // Reset on every start, so a restarted service gets the full retry budget again.
        reTryTimes = RE_TRY_TIMES;
		startScan();
	}

    /**
     * Any discovery already running is cancelled first, and the found flag is cleared so that each
     * round is judged on its own.
     */
    private void startScan() {
        if (_bluetooth.isDiscovering()) {
            _bluetooth.cancelDiscovery();
        }
        foundDevice = false;
        _bluetooth.startDiscovery();
    }

    // Create a BroadcastReceiver for ACTION_FOUND
	private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
	    public void onReceive(Context context, Intent intent) {
	    	Log.i(tag, "  _foundReceiver >>>>>  ");
	    	
	        // When discovery finds a device
	        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	        BluetoothService bs = getFidelioApplication().getBluetoothService(); 
	        boolean isPhilipsDevice = bs.isPhilipsDevice(device);
	        Log.i(tag, "  _foundReceiver >>>>> device 11 >>>  "+device.getName());
	        Log.i(tag, "  _foundReceiver >>>>> isPhilipsDevice(device) >>>  "+isPhilipsDevice);
        
        	Log.i(tag, "  _foundReceiver >>>>> device >>>  "+device);
	    	Log.i(tag, "  _foundReceiver >>>>> device >>>  "+device.getAddress());
	    	Log.i(tag, "  _foundReceiver >>>>> device >>>  "+device.getName());
	        // Stop scanning and open the discovery screen for a supported device
	        if (isPhilipsDevice) {
                foundDevice = true;
	        	// Cancelling discovery fires the finished broadcast. With foundDevice already
	        	// true, that broadcast takes the cleanup path instead of retrying.
	        	_bluetooth.cancelDiscovery();
	        	Intent i = new Intent(getFidelioApplication(), DiscoveryActivity.class);
	    		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
	    		// context rather than from an activity.
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		i.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
	    		getFidelioApplication().startActivity(i);
	        }
	        
	    }
	}; 

	// Create a BroadcastReceiver for  ACTION_DISCOVERY_FINISHED
	private BroadcastReceiver _discoveryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
	    	Log.i(tag, "  _discoveryReceiver >>>>> ");
	        // When discovery  finished
            if (!foundDevice && reTryTimes>0) {
                Log.i(tag, "  retry scan >>>>> " + reTryTimes);
                reTryTimes--;
                startScan();
            }else{
                // Each unregister is wrapped separately, so a failure on one still lets the other
                // run and the service still stops.
                try {
                    unregisterReceiver(_foundReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    unregisterReceiver(_discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Bluetooth is switched off only after every round has failed; a found device
                // leaves it on for the activity.
                if(!foundDevice){
                    BluetoothService bs = getFidelioApplication().getBluetoothService();
                    bs.closeBluetooth();
                }

                stopSelf();
            }
	    }
	};
        
    private FidelioApplication getFidelioApplication(){ 
		return (FidelioApplication)this.getApplication();
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Log.i(tag, "  onDestroy >>>>> ");  
    }
}
