package host;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The stand-in dock reached over TCP, for the app's TCP transport: listens on 127.0.0.1 at the
 * app's net_socket_port and joins each connection to the dock of the current run.
 */
public class DockServer extends Thread {
	private final ServerSocket server;

	public DockServer(int port) throws IOException {
		super("dock server");
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		while (true) {
			try {
				Socket socket = server.accept();
				Host.dock.attach(socket.getInputStream(), socket.getOutputStream());
			} catch (IOException e) {
				return;
			}
		}
	}
}
