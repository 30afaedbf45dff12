/*
 * Stand-in for the tunnel engine: the VPN protocol to a server is not in this code. It counts
 * the bytes that the tunnel hands it (sent; nothing comes back, so received stays 0) and rewrites
 * the stat file, "received sent", each second until stopped.
 */
package core;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class TunnelEngine {
	private final Thread thread;

	public TunnelEngine(ParcelFileDescriptor tunnel, Server server, String statFile) {
		thread = new Thread(() -> {
			long sent = 0;
			byte[] packet = new byte[32767];
			Path path = Paths.get(statFile);
			Path next = Paths.get(statFile + ".new");
			try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(tunnel)) {
				while (true) {
					for (int available; (available = in.available()) > 0; ) {
						sent += in.read(packet, 0, Math.min(available, packet.length));
					}
					Files.write(next, ("0 " + sent).getBytes());
					Files.move(next, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
					Thread.sleep(1000);
				}
			} catch (IOException | InterruptedException e) {
				// Stopped, or the tunnel closed.
			}
		});
		thread.start();
	}

	/** Stops the engine; once this returns, it writes no more. */
	public void stop() {
		thread.interrupt();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
