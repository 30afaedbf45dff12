/*
 * The binding for the always-on VPN layout; it adds nothing to SettingsBinding.
 */
package core;

import android.view.View;

public final class FragmentAlwaysOnVpnBinding extends SettingsBinding {
	public FragmentAlwaysOnVpnBinding(View root) {
		super(root);
	}
}
