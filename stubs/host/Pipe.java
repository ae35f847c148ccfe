package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One direction of the stand-in RFCOMM link: bytes written to out are read from in, whichever
 * threads write and read (a real socket does not care which thread last used it). Closing either
 * end ends the stream.
 */
public class Pipe {
	private final byte[] buffer = new byte[65536];
	private int head;
	private int count;
	private boolean closed;

	public final InputStream in = new InputStream() {
		@Override
		public int read() throws IOException {
			byte[] one = new byte[1];
			return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			synchronized (Pipe.this) {
				while (count == 0 && !closed) {
					try {
						Pipe.this.wait();
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
				if (count == 0) {
					return -1;
				}
				int n = Math.min(len, count);
				for (int i = 0; i < n; i++) {
					b[off + i] = buffer[(head + i) % buffer.length];
				}
				head = (head + n) % buffer.length;
				count -= n;
				Pipe.this.notifyAll();
				return n;
			}
		}

		@Override
		public int available() {
			synchronized (Pipe.this) {
				return count;
			}
		}

		@Override
		public void close() {
			Pipe.this.close();
		}
	};

	public final OutputStream out = new OutputStream() {
		@Override
		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			synchronized (Pipe.this) {
				for (int i = 0; i < len; i++) {
					while (count == buffer.length && !closed) {
						try {
							Pipe.this.wait();
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					}
					if (closed) {
						throw new IOException("closed");
					}
					buffer[(head + count) % buffer.length] = b[off + i];
					count++;
				}
				Pipe.this.notifyAll();
			}
		}

		@Override
		public void close() {
			Pipe.this.close();
		}
	};

	/**
	 * Only this direction closes, unlike a BluetoothSocket, whose streams close the whole socket
	 * both ways.
	 */
	private synchronized void close() {
		closed = true;
		notifyAll();
	}
}
