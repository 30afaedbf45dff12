/*
 * A single observable on/off flag, shared app-wide through AppComponent's provider.
 */
package core;

import androidx.databinding.ObservableBoolean;

public final class AlwaysOnVpn {
	public final ObservableBoolean active = new ObservableBoolean();
}
