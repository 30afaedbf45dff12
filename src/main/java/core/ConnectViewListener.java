/*
 * Sends the IP version toggle to the settings, where the service reads it at the next tunnel
 * build. Sends a tapped map server to the presenter, which connects to it.
 */
package core;

/** Listens to the connect screen's IP version switch and map. */
public final class ConnectViewListener implements IpVersionSwitch.StateListener, MapView.MapListener {
	private final ConnectPresenter presenter;

	public ConnectViewListener(ConnectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStateChanged(IpVersion version) {
		AppGlobals.getComponent().application().settings.ipVersion = version;
	}

	@Override
	public void onServerTapped(Server server) {
		presenter.chooseServer(server);
	}
}
