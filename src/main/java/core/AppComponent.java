/*
 * App.onCreate creates this once and keeps it in AppGlobals. Fragments reach the models, and the
 * App with its settings, through it.
 */
package core;

import com.valnono.android.dukevpn.App;

import javax.inject.Provider;

/** The app's object graph: each provider always gives the same instance, so state outlives a screen. */
public final class AppComponent {
	public final AppComponent appComponent = this;
	public final Provider<AlwaysOnVpn> alwaysOnVpnProvider = single(new AlwaysOnVpn());
	public final Provider<KillSwitch> killSwitchProvider = single(new KillSwitch());
	public final Provider<LocationModel> locationProvider = single(new LocationModel());
	public final Provider<ConnectModel> connectProvider = single(new ConnectModel());
	public final Provider<ConnectedServerModel> connectedServerProvider = single(new ConnectedServerModel());
	private final App application;

	public AppComponent(App application) {
		this.application = application;
	}

	public App application() {
		return application;
	}

	/**
	 * The lambda captures the instance made when the field was initialized, so get() never creates
	 * another. Only a new AppComponent would bring fresh models.
	 */
	private static <T> Provider<T> single(T instance) {
		return () -> instance;
	}
}
