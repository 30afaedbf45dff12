/*
 * Creates the app-wide state once per process. The settings come first, then the main-thread
 * handler, the server list and the object graph in AppGlobals, all before any screen or the
 * service reads them.
 */
package com.valnono.android.dukevpn;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import core.AppComponent;
import core.AppGlobals;
import core.ServerList;
import core.Settings;

public final class App extends Application {
	public Settings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		settings = new Settings(this);
		AppGlobals.mainHandler = new Handler(Looper.getMainLooper());
		AppGlobals.serverList = new ServerList();
		AppGlobals.component = new AppComponent(this);
	}
}
