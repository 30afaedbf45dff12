/*
 * An observable kill switch flag plus the screen's listener, shared through AppComponent.
 */
package core;

import androidx.databinding.ObservableBoolean;

public final class KillSwitch {
	public final ObservableBoolean active = new ObservableBoolean();
	public KillSwitchListener listener;
}
