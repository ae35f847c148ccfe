/*
 * Wraps one BluetoothDevice to pair it, handle A2DP through an A2dpProxy, and open an RFCOMM or
 * SCO socket for serial data. connectSpp tries socket strategies in turn: each creates the socket
 * on a worker thread, waitForSocket polls the shared socket field, then testSocket connects and
 * writes a probe, each step on a thread polled for about 5 s. The first strategy that passes is
 * saved in SharedPreferences under the device address, so later calls try only it. getSocket and
 * the stream getters return whatever connectSpp left in the socket field, or null.
 */
package com.gt.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GTBluetoothDevice {
	private static final String tag = "GTBluetoothDevice";
	/**
	 * Polling step and limit in milliseconds shared by all three wait loops, so each wait gives up
	 * after about 5 s.
	 */
	private static final int SLEEP_TIME = 200;
	private static final int TIME_OUT = 5000;
	/**
	 * Written by the worker threads that create sockets and read by the polling loops; after a
	 * successful connectSpp it holds the working socket, and closeSocket sets it back to null.
	 */
	private BluetoothSocket socket;
	private Context context;
	private BluetoothDevice device;
	private A2dpProxy a2dpProxy;

	/**
	 * The context is kept for the SharedPreferences reads and writes of the connect type.
	 */
	public GTBluetoothDevice(Context context, BluetoothDevice device) {
		this.context = context;
		this.device = device;
		a2dpProxy = new A2dpProxy(context, device);

	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public boolean isPaired() {
		boolean result = 12 == device.getBondState();
		return result;
	}

	/**
	 * Returns createBond's result, which only says whether bonding was started; completion shows
	 * later through isPaired.
	 */
	public boolean paire() {
		boolean result = false;
		result = device.createBond();
		return result;
	}

	public boolean unPaire() {
		boolean result = false;
		result = device.removeBond();
		return result;
	}

	public boolean connectA2dp() {
		boolean result = a2dpProxy.connectA2dp();
		return result;
	}

	/**
	 * Exceptions from the proxy are printed and reported as false, the same as a failed
	 * disconnect.
	 */
	public boolean disconnectA2dp() {
		boolean result = false;
		try {
			result = a2dpProxy.disConnectA2dp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isA2dpConnected() {
		boolean result = false;
		try {
			result = a2dpProxy.isA2dpConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * An exception from the proxy turns into an empty set.
	 */
	public Set<BluetoothDevice> getConnectedA2dpDevice() {
		Set<BluetoothDevice> result = null;
		try {
			result = a2dpProxy.getConnectedA2dpDevice();
		} catch (Exception e) {
			e.printStackTrace();
			result = new HashSet<BluetoothDevice>();
		}
		return result;
	}

	// Closes the socket a failed strategy tried, so no attempt leaves an RFCOMM socket open.
	private void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		socket = null;
	}

	// Waits until a worker thread has created the socket, or the timeout passes.
	private boolean waitForSocket() {
		boolean result = false;
		Log.i(tag, " waitForSocket 11111  >>> ");

		int totalTime = 0;

		while (true) {
			// The limit is checked before the socket, so the socket is looked at 25 times, at 0,
			// 200, … 4800 ms.
			if (totalTime >= TIME_OUT) {
				break;
			}
			if (socket != null) {
				result = true;
				break;
			}

			try {
				Thread.sleep(SLEEP_TIME);
				totalTime += SLEEP_TIME;
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt ends the wait at once; result is still false here because a seen
				// socket would already have broken out of the loop.
				break;
			}
		}

		return result;
	}

	/**
	 * Values saved per device address. CONNECT_TYPE_NULL, also the default when nothing is saved,
	 * means every strategy is tried; any other value limits connectSpp to that one strategy.
	 */
	public static final int CONNECT_TYPE_NULL = 0;
	public static final int CONNECT_TYPE_UUID = 1;
	public static final int CONNECT_TYPE_CHANNEL = 2;
	public static final int CONNECT_TYPE_SOC = 3;
	public static final int CONNECT_TYPE_PORT = 4;
	public static final int CONNECT_TYPE_UUID2 = 5;

	// Tries each socket type in turn, or only the one saved for this address,
	// and remembers the type that worked.
	public boolean connectSpp() {
		boolean result = false;
		try {

			// Clears the socket so a socket left from an earlier call cannot satisfy
			// waitForSocket.
			socket = null;
			String address = device.getAddress();
			int connectType = this.getConnectType(address);
			Log.i(tag, " connectSpp >>>   address >> " + address
					+ " ,connectType >> " + connectType);

			// fetchUuidsWithSdp only starts a service discovery and returns, so getUuids below
			// reads the cached list, which may not yet include its results.
			device.fetchUuidsWithSdp();

			ParcelUuid[] uuids = device.getUuids();
			Log.i(tag, " connectSpp >>>   uuids >> " + uuids);

			// With no cached UUIDs, a single fixed UUID is used so the per-UUID loop still runs
			// once.
			if (uuids == null || uuids.length == 0) {
				UUID random = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
				uuids = new ParcelUuid[] { new ParcelUuid(random) };
			}

			if (uuids != null && uuids.length > 0) {
				Log.i(tag, " connectSpp >>>   uuids.length >> " + uuids.length);
				// For each UUID the strategies run in this order: UUID, insecure UUID through
				// reflection, service channel, SCO, insecure channel 1. With the NULL type one
				// UUID can cost five strategies of up to 15 s each (create, connect and write
				// waits), about 75 s in all.
				for (final ParcelUuid uuid : uuids) {

					result = false;

					if (connectType == CONNECT_TYPE_NULL
							|| connectType == CONNECT_TYPE_UUID) {
						Log.i(tag,
								" connectSpp >>>   before createRfcommSocketToServiceRecord >>  uuid >> "
										+ uuid);
						// The socket is created on its own thread, so this thread waits no longer
						// than the 5 s limit for it.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									socket = device
											.createRfcommSocketToServiceRecord(uuid
													.getUuid());
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();
						result = waitForSocket();
						Log.i(tag,
								" connectSpp >>>   after createRfcommSocketToServiceRecord >>  socket >> "
										+ socket + ",  result >> " + result);

						if (result) {
							result = testSocket();
						}

						Log.i(tag, " test scoket result >>> " + result);

						if (result) {
							// Saving the type makes later calls for this address skip every other
							// strategy.
							saveConnectType(address, CONNECT_TYPE_UUID);
							break;
						}

						// Closes and drops the socket that was tried so the next strategy waits for
						// its own socket.
						closeSocket();

						// With the UUID type saved, a failure moves on to the next UUID without
						// trying the other strategies.
						if (connectType == CONNECT_TYPE_UUID)
							continue;

					}

					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_UUID2)) {
						try {
							// The method is looked up by name through reflection; if it is absent,
							// getMethod throws, the catch below prints it, and the channel
							// strategy runs next with result still false.
							String methodName = "createInsecureRfcommSocketToServiceRecord";
							Class<?> paraClasses[] = { UUID.class };
							Method createSocket = device.getClass().getMethod(
									methodName, paraClasses);
							if (createSocket != null) {

								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Log.i(tag,
													" start thread to run   socket = device.createInsecureRfcommSocketToServiceRecord(eChannel) ");
											String methodName = "createInsecureRfcommSocketToServiceRecord";
											Class<?> paraClasses[] = { UUID.class };
											Method createSocket = device
													.getClass().getMethod(
															methodName,
															paraClasses);
											if (createSocket != null) {
												socket = (BluetoothSocket) createSocket
														.invoke(device,
																uuid.getUuid());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
								result = waitForSocket();
								Log.i(tag, " waitForSocket result  >>> "
										+ result);
								if (result) {
									result = testSocket();
								}

								Log.i(tag,
										" result for connect with createInsecureRfcommSocketToServiceRecord  >>> "
												+ result);

								if (result) {
									saveConnectType(address, CONNECT_TYPE_UUID2);
									break;
								}

								closeSocket();

								if (connectType == CONNECT_TYPE_UUID2)
									continue;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					if (!result && (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_CHANNEL)) {
						// Resolved before the thread starts because the anonymous Runnable can
						// only capture a final local.
						final int eChannel = getChannel(uuid);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Log.i(tag,
											" start thread to run   socket = device.createRfcommSocket(eChannel) ");
									socket = device
											.createRfcommSocket(eChannel);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

						result = waitForSocket();
						Log.i(tag,
								" waitForSocket result  >>> " + result);

						if (result) {
							result = testSocket();
						}

						Log.i(tag,
								" result for connect with channel  >>> " + result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_CHANNEL);
							break;
						}

						closeSocket();

						if (connectType == CONNECT_TYPE_CHANNEL)
							continue;
					}

					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_SOC)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device
											.createScoSocket();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

						result = waitForSocket();

						if (result) {
							result = testSocket();
						}

						Log.i(tag, " result for connect with ScoSocket  >>> "
								+ result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_SOC);
							break;
						}

						closeSocket();

						// SCO and port-1 sockets do not use the UUID, so with those types saved a
						// failure ends the loop instead of building the same socket again for the
						// next UUID.
						if (connectType == CONNECT_TYPE_SOC)
							break;
					}

					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_PORT)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device
											.createInsecureRfcommSocket(1);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

						result = waitForSocket();
						if (result) {
							result = testSocket();
						}

						Log.i(tag, " result for connect with port 1  >>> "
								+ result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_PORT);
							break;
						}

						closeSocket();

						if (connectType == CONNECT_TYPE_PORT)
							break;
					}

					if (result)
						break;
				}
			} else {
				result = false;

				if (connectType == CONNECT_TYPE_NULL
						|| connectType == CONNECT_TYPE_CHANNEL) {

					for (int channel = 1; channel <= 15; channel++) {
						Log.i(tag, " could not get uuid, use channel  >>> "
								+ channel);

						final int tChannel = channel;
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device
											.createRfcommSocket(tChannel);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

						boolean waitResult = waitForSocket();

						if (waitResult) {
							result = testSocket();
						}

						Log.i(tag, " result for connect with channel  >>> "
								+ channel + " >>>  " + result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_CHANNEL);
							break;
						}

						closeSocket();

						if (connectType == CONNECT_TYPE_CHANNEL)
							break;
					}
				}

				if (!result
						&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_SOC)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								socket = device
										.createScoSocket();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

					result = waitForSocket();

					if (result) {
						result = testSocket();
					}

					Log.i(tag, " result for connect with ScoSocket  >>> "
							+ result);

					if (result) {
						saveConnectType(address, CONNECT_TYPE_SOC);
						return result;
					}

					closeSocket();

					if (connectType == CONNECT_TYPE_SOC)
						return result;
				}

				if (!result
						&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_PORT)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								socket = device
										.createInsecureRfcommSocket(1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

					result = waitForSocket();
					if (result) {
						result = testSocket();
					}

					Log.i(tag, " result for connect with port 1  >>> " + result);

					if (result) {
						saveConnectType(address, CONNECT_TYPE_PORT);
						return result;
					}

					closeSocket();

					if (connectType == CONNECT_TYPE_PORT)
						return result;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Asks for the RFCOMM channel of the UUID through the reflective getServiceChannel; a missing
	 * method or failed call leaves -1. Values from 0 to 15 are returned unchanged and anything
	 * else becomes 1, so -1 gives 1 and 3 gives 3.
	 */
	private int getChannel(ParcelUuid uuid) {
		int channel = -1;
		try {
			channel = (Integer) BluetoothDevice.class.getMethod("getServiceChannel", ParcelUuid.class).invoke(device, uuid);
		} catch (Exception e) {
			Log.i(tag, " no getServiceChannel >>> " + e);
		}

		Log.i(tag, " channel  111111 >>> " + channel);

		if (channel >= 0 && channel <= 15) {
			return channel;
		} else {
			channel = 1;
			Log.i(tag, " channel out of range, hard code to  >>> " + channel);

		}

		return channel;
	}

	/**
	 * Closes the socket only on SDK levels below 16 and does not clear the field, so getSocket and
	 * the stream getters still return the same socket object afterwards.
	 */
	public void disconnectSpp() {

		if (socket != null && Build.VERSION.SDK_INT < 16) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void disconnectAllProfile() {
		disconnectSpp();
		disconnectA2dp();
	}

	/**
	 * A socket counts as working only if connect succeeds and then writing the bytes of "test"
	 * succeeds; the write is skipped after a failed connect.
	 */
	private boolean testSocket() {
		boolean result = testSocketConnect();
		if (result) {
			result = testScoketWrite();
		}
		return result;
	}

	private boolean waitForTestSocketConnect() {
		boolean result = false;
		int totalTime = 0;
		Log.i(tag, " waitForTestSocketConnect 11111  >>> ");
		while (true) {
			Log.i(tag, " waitForTestSocketConnect totalTime  >>> "
					+ totalTime);
			if (totalTime >= TIME_OUT) {
				break;
			}
			// testSocketConnect only ever sets the flag to true, so a failed connect leaves it
			// null and this loop runs to the timeout before returning false.
			if (testSocketConnectFlag != null) {
				result = testSocketConnectFlag;
				break;
			}
			try {
				Thread.sleep(SLEEP_TIME);
				totalTime += SLEEP_TIME;
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}

		return result;
	}

	/**
	 * Shared with the connect thread: null while pending, true once connect returns.
	 */
	private Boolean testSocketConnectFlag = null;

	public boolean testSocketConnect() {
		boolean result = false;

		if (socket != null) {
			// Reset before the thread starts so a true left by an earlier socket cannot end the
			// new wait.
			testSocketConnectFlag = null;

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						socket.connect();
						testSocketConnectFlag = true;
					} catch (Exception e) {
					}
				}
			}).start();

			result = waitForTestSocketConnect();
		}

		return result;
	}

	/**
	 * Shared with the write thread: null while pending, true after the write, false on an
	 * IOException.
	 */
	private Boolean testSocketWriteFlag = null;

	public boolean testScoketWrite() {
		boolean result = false;

		if (socket != null) {
			testSocketWriteFlag = null;

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						OutputStream os = socket.getOutputStream();
						os.write("test".getBytes());
						testSocketWriteFlag = true;
					} catch (IOException e) {
						testSocketWriteFlag = false;
					}
				}
			}).start();

			result = waitForTestSocketWrite();
		}

		return result;
	}

	private boolean waitForTestSocketWrite() {
		boolean result = false;
		int totalTime = 0;
		Log.i(tag, " waitForTestSocketWrite 11111  >>> ");
		while (true) {
			Log.i(tag, " waitForTestSocketWrite totalTime  >>> " + totalTime);
			if (totalTime >= TIME_OUT) {
				break;
			}
			if (testSocketWriteFlag != null) {
				result = testSocketWriteFlag;
				break;
			}
			try {
				Thread.sleep(SLEEP_TIME);
				totalTime += SLEEP_TIME;
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}

		return result;
	}

	/**
	 * Returns null when no socket is held, such as before connectSpp or after every strategy
	 * failed; an IOException is printed and also gives null.
	 */
	public OutputStream getOutputStream() {
		OutputStream os = null;

		if (socket != null) {
			try {
				os = socket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return os;

	}

	public InputStream getInputStream() {
		InputStream is = null;

		if (socket != null) {
			try {
				is = socket.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return is;

	}

	private static final String PREFS_NAME = "GTBluetoothDevice";

	public BluetoothSocket getSocket() {
		return socket;
	}

	/**
	 * Stores the type under the device address plus "_TYPE" in private preferences; commit writes
	 * synchronously, so the next getConnectType already sees it.
	 */
	public void saveConnectType(String address, int type) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(address + "_TYPE", type);
		editor.commit();
	}

	public int getConnectType(String address) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// An address with nothing saved gets CONNECT_TYPE_NULL, which makes connectSpp try every
		// strategy.
		int value = settings.getInt(address + "_TYPE", CONNECT_TYPE_NULL);

		return value;

	}

	/**
	 * connectSpp never removes a saved type, even when that type fails; removing it here brings
	 * back the full search on the next connectSpp.
	 */
	public void clearConnectType(String address) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(address + "_TYPE");
		editor.commit();
	}

	/**
	 * True whenever the device returns a non-null UUID list, even an empty one; no socket or
	 * connection state is checked.
	 */
	public boolean isOpened() {
		boolean result = false;
		if (device != null) {
			ParcelUuid[] uuids = device.getUuids();
			if (uuids != null)
				result = true;
		}

		return result;
	}

}
