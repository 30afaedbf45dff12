/*
 * Each run calls load() on the single list that AppGlobals holds, not on a list of its own.
 */
package core;

/** Posted by the connect screen to load the shared server list. */
public final class ServerLoadTask implements Runnable {
	public ServerLoadTask(int index) {
	}

	@Override
	public void run() {
		AppGlobals.getServerList().load();
	}
}
