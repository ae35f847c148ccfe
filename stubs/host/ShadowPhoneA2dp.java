package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

/**
 * Part of the phone's Bluetooth host under Robolectric: the A2DP profile's connect and disconnect,
 * which the app calls by name. Connecting a bonded device that is in range (the stand-in dock
 * while it is present) brings its link up, and disconnecting a connected device takes its link
 * down, each with the connection-state broadcast.
 */
@Implements(BluetoothA2dp.class)
public class ShadowPhoneA2dp extends ShadowBluetoothA2dp {

	@Implementation
	protected boolean connect(BluetoothDevice device) {
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled() || device.getBondState() != BluetoothDevice.BOND_BONDED) {
			return false;
		}
		if (device == Host.dockDevice && Host.dockPresent && getConnectionState(device) != BluetoothProfile.STATE_CONNECTED) {
			// The link comes straight up, without the STATE_CONNECTING broadcast Android sends
			// first.
			Host.setA2dp(device, BluetoothProfile.STATE_CONNECTED);
		}
		return true;
	}

	@Implementation
	protected boolean disconnect(BluetoothDevice device) {
		if (getConnectionState(device) != BluetoothProfile.STATE_CONNECTED) {
			return false;
		}
		Host.setA2dp(device, BluetoothProfile.STATE_DISCONNECTED);
		return true;
	}
}
