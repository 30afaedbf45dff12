/*
 * Returns AppGlobals' list, which is null before App.onCreate.
 */
package core;

/** The view model's access to the shared server list. */
public final class ServerListRepository {
	public ServerList getServerList() {
		return AppGlobals.getServerList();
	}
}
