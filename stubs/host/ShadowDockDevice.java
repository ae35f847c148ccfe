package host;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * Part of the phone's Bluetooth host under Robolectric: a bond request starts bonding (Host
 * finishes it), an unbond drops the bond, and an RFCOMM socket to the dock's serial port carries
 * the stand-in dock's streams (a Pipe each way). Only the dock device of the current run is joined to the dock, not the one an
 * earlier run's app may still be holding.
 */
@Implements(BluetoothDevice.class)
public class ShadowDockDevice extends ShadowBluetoothDevice {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	@RealObject
	private BluetoothDevice device;

	@Implementation
	protected boolean createBond() {
		setBondState(BluetoothDevice.BOND_BONDING);
		return true;
	}

	@Implementation
	protected boolean removeBond() {
		setBondState(BluetoothDevice.BOND_NONE);
		return true;
	}

	@Implementation
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
		if (device == Host.dockDevice && Host.dockPresent) {
			if (!SERIAL_PORT.equals(uuid)) {
				throw new IOException("Service discovery failed"); // the dock takes commands on its serial port only
			}
			Pipe toApp = new Pipe();
			Pipe fromApp = new Pipe();
			ShadowBluetoothSocket shadow = Shadow.extract(socket);
			ReflectionHelpers.setField(shadow, "inputStream", toApp.in);
			ReflectionHelpers.setField(shadow, "outputStream", fromApp.out);
			Host.dock.attach(fromApp.in, toApp.out);
		}
		return socket;
	}
}
