package host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the dock (a device): speaks its command protocol on a pair of streams. Frames are
 * 0x99, length, seq, command, parameters, checksum. It answers the handshake from its settings,
 * keeps each property's value (a set stores the bytes and is acked, a get returns them), gives a
 * property's range when asked, pushes a property event when told to, tunes FM like a tuner (presets,
 * and a search that reports the frequencies it passes), and takes a firmware upgrade
 * (0xAA frames): it tells which image runs and acks each line and commit. Bytes before a frame
 * (the app's "test" probe) are skipped.
 */
public class Dock {
	public String name = "DOCK1";
	public String fwVersion = "1.0.0";
	public int protocolMajor = 1;
	public int protocolMinor = 2;
	/** Bit i set: property i is supported. */
	public long capability;

	private final Map<Integer, byte[]> values = new HashMap<Integer, byte[]>();
	private final Map<Integer, int[]> ranges = new HashMap<Integer, int[]>();
	/** The image the dock runs: 1 for image A, so that an upgrade writes image B. */
	public int activeImage = 1;
	/** Every frame received, whole. */
	public final List<byte[]> received = new ArrayList<byte[]>();
	/** The FM stations the tuner can find, in 50 kHz units (1750 is 87.5 MHz). */
	public int[] stations = { 1760, 1930, 2010 };
	private final Map<Integer, byte[]> presets = new HashMap<Integer, byte[]>();
	/** The firmware lines written to the dock, and the sections committed. */
	public int flashedLines;
	public int committedSections;
	/** Where events go: the connection that last sent a frame. */
	private OutputStream toApp;
	private int eventSeq;
	private volatile boolean running = true;

	public Dock supports(int... properties) {
		for (int p : properties) {
			capability |= 1L << p;
		}
		return this;
	}

	public synchronized Dock set(int property, int... bytes) {
		byte[] value = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			value[i] = (byte) bytes[i];
		}
		values.put(property, value);
		return this;
	}

	public synchronized byte[] get(int property) {
		return values.get(property);
	}

	public Dock range(int property, int min, int max, int step) {
		ranges.put(property, new int[] { min, max, step });
		return this;
	}

	/** The frames received with this command, in order. */
	public synchronized List<byte[]> received(int cmd) {
		List<byte[]> frames = new ArrayList<byte[]>();
		for (byte[] f : received) {
			if (f[3] == (byte) cmd) {
				frames.add(f);
			}
		}
		return frames;
	}

	/** Serves the app on these streams until they close, or until the dock is detached. */
	public void attach(final InputStream fromApp, final OutputStream out) {
		Thread reader = new Thread("dock") {
			@Override
			public void run() {
				while (running) {
					try {
						byte[] frame = readFrame(fromApp);
						if (frame == null) {
							return;
						}
						synchronized (Dock.this) {
							toApp = out;
							if (frame[0] == (byte) 0xAA) {
								upgrade(frame);
							} else {
								received.add(frame);
								answer(frame);
							}
						}
					} catch (IOException e) {
						// a broken read: try again
						pause();
					}
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	public void detach() {
		running = false;
	}

	/** Sends the app a property event (SetAppPropertyValue). */
	public synchronized void push(int property, int... bytes) {
		set(property, bytes);
		byte[] value = values.get(property);
		byte[] params = new byte[value.length + 1];
		params[0] = (byte) property;
		System.arraycopy(value, 0, params, 1, value.length);
		eventSeq = (eventSeq + 1) & 0x7F;
		send(eventSeq, 0x0C, params);
	}

	private static void pause() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static byte[] readFrame(InputStream in) throws IOException {
		int b;
		do {
			b = in.read();
			if (b < 0) {
				return null;
			}
		} while (b != 0x99 && b != 0xAA);
		int length = in.read();
		// an upgrade frame (0xAA) has its length's worth of bytes after the command, a command frame
		// (0x99) counts the checksum in its length
		byte[] frame = new byte[length + (b == 0xAA ? 3 : 2)];
		frame[0] = (byte) b;
		frame[1] = (byte) length;
		int off = 2;
		while (off < frame.length) {
			int n = in.read(frame, off, frame.length - off);
			if (n < 0) {
				return null;
			}
			off += n;
		}
		return frame;
	}

	private void answer(byte[] frame) {
		int seq = frame[2] & 0xFF;
		int cmd = frame[3] & 0xFF;
		int index = frame.length > 5 ? frame[4] & 0xFF : -1;
		switch (cmd) {
		case 0x00: // AppInit -> DevInit
			send(seq, 0x01, new byte[] { (byte) protocolMajor, (byte) protocolMinor });
			break;
		case 0x06: // GetDevCapability -> RetDevCapability
			byte[] mask = new byte[8];
			for (int i = 0; i < 8; i++) {
				mask[7 - i] = (byte) (capability >>> (8 * i));
			}
			send(seq, 0x07, mask);
			break;
		case 0x08: // GetDevName -> RetDevName
			send(seq, 0x09, name.getBytes(StandardCharsets.UTF_8));
			break;
		case 0x13: // GetDevFWVersion -> RetDevFWVersion
			send(seq, 0x14, fwVersion.getBytes(StandardCharsets.UTF_8));
			break;
		case 0x0D: // GetDevPropertyParam -> RetDevPropertyParam
			int[] r = ranges.containsKey(index) ? ranges.get(index) : new int[] { 0, 0, 1 };
			send(seq, 0x0E, new byte[] { (byte) index, (byte) (r[0] >> 8), (byte) r[0], (byte) (r[1] >> 8), (byte) r[1],
					(byte) (r[2] >> 8), (byte) r[2] });
			break;
		case 0x0F: // GetDevPropertyValue -> RetDevPropertyValue
			byte[] value = values.containsKey(index) ? values.get(index) : new byte[] { 0 };
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			reply.write(index);
			reply.write(value, 0, value.length);
			send(seq, 0x10, reply.toByteArray());
			break;
		case 0x11: // SetDevPropertyValue -> PhilipsDevAck OK
			store(frame);
			send(seq, 0x04, new byte[] { 0, (byte) seq });
			tuner(index, values.get(index));
			break;
		case 0x0C: // SetAppPropertyValue from the app: kept, no answer
			store(frame);
			break;
		default: // AppAck, AppTerminate: no answer
			break;
		}
	}

	/**
	 * The FM tuner: a preset saved (20) keeps its frequency, a preset chosen (21) tunes to it, and a
	 * search (17) reports the frequencies it passes (18) until it settles on the next station in
	 * its direction, reported twice.
	 */
	private void tuner(int property, byte[] value) {
		if (property == 20) {
			presets.put((int) value[0], new byte[] { 0, value[1], value[2] });
		} else if (property == 21 && presets.containsKey((int) value[0])) {
			values.put(18, presets.get((int) value[0]));
		} else if (property == 17) {
			final boolean up = value[0] == 0;
			byte[] tuned = values.get(18);
			int from = tuned == null ? stations[0] : (tuned[1] & 0xFF) << 8 | tuned[2] & 0xFF;
			int found = from;
			for (int i = 0; i < stations.length; i++) {
				int station = stations[up ? i : stations.length - 1 - i];
				if (up ? station > from : station < from) {
					found = station;
					break;
				}
			}
			final int[] passes = { (from + found) / 2, found, found };
			new Thread("dock tuner") {
				@Override
				public void run() {
					for (int f : passes) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							return;
						}
						push(18, up ? 0 : 1, f >> 8, f & 0xFF);
					}
				}
			}.start();
		}
	}

	/** Answers a firmware-upgrade frame: AA, length, command, payload, checksum. */
	private void upgrade(byte[] frame) {
		int cmd = frame[2] & 0xFF;
		switch (cmd) {
		case 0x03: // which image runs
			reply(0x04, activeImage);
			break;
		case 0x10: // a line of the USB image
		case 0x07: // a line of the MCU image
			flashedLines++;
			reply(cmd + 1, 1);
			reply(cmd + 1, 2);
			break;
		case 0x12: // commit the USB image
		case 0x0C: // commit the MCU image
			committedSections++;
			reply(cmd + 1, 2);
			break;
		default:
			break;
		}
	}

	private void reply(int cmd, int status) {
		write(new byte[] { (byte) 0xAA, 2, (byte) cmd, (byte) status, (byte) -(cmd + status) });
	}

	private void store(byte[] frame) {
		byte[] value = new byte[frame.length - 6];
		System.arraycopy(frame, 5, value, 0, value.length);
		values.put(frame[4] & 0xFF, value);
	}

	private void send(int seq, int cmd, byte[] params) {
		byte[] frame = new byte[params.length + 5];
		frame[0] = (byte) 0x99;
		frame[1] = (byte) (params.length + 3);
		frame[2] = (byte) seq;
		frame[3] = (byte) cmd;
		System.arraycopy(params, 0, frame, 4, params.length);
		int sum = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		frame[frame.length - 1] = (byte) -sum;
		write(frame);
	}

	private void write(byte[] frame) {
		try {
			toApp.write(frame);
			toApp.flush();
		} catch (IOException e) {
			// that connection is gone; the others go on
		}
	}
}
