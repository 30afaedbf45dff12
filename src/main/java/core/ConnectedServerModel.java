/*
 * The chosen server, observable so that the sheet's name label follows it; clear sets it to null.
 */
package core;

import androidx.databinding.ObservableField;

public final class ConnectedServerModel {
	public final ObservableField<Server> server = new ObservableField<>();

	public void clear() {
		server.set(null);
	}
}
