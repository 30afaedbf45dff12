/*
 * Static holders with no synchronization. They stay null until App.onCreate runs, and the getters
 * just return the fields.
 */
package core;

import android.os.Handler;

/** What the whole app shares; the application class fills it on create. */
public final class AppGlobals {
	public static Handler mainHandler;
	public static AppComponent component;
	public static ServerList serverList;

	private AppGlobals() {
	}

	public static AppComponent getComponent() {
		return component;
	}

	public static ServerList getServerList() {
		return serverList;
	}
}
