/*
 * The binding for the kill switch layout; it adds nothing to SettingsBinding.
 */
package core;

import android.view.View;

public final class FragmentKillswitchBinding extends SettingsBinding {
	public FragmentKillswitchBinding(View root) {
		super(root);
	}
}
