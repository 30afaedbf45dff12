/*
 * A switch that reads and writes an IpVersion.
 */
package core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Switched on for IPv6, off for IPv4. */
public final class IpVersionSwitch extends Switch {
	public interface StateListener {
		void onStateChanged(IpVersion version);
	}

	public IpVersionSwitch(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public void setState(IpVersion version) {
		// setChecked fires any listener set earlier when the state changes, so calling it after
		// setStateListener writes the settings again.
		setChecked(version == IpVersion.IPv6);
	}

	public void setStateListener(StateListener listener) {
		// This replaces any earlier checked listener; only one is held.
		setOnCheckedChangeListener((view, on) -> listener.onStateChanged(on ? IpVersion.IPv6 : IpVersion.IPv4));
	}
}
