/*
 * The binding for the custom DNS layout; it adds nothing to SettingsBinding.
 */
package core;

import android.view.View;

public final class FragmentCustomDnsBinding extends SettingsBinding {
	public FragmentCustomDnsBinding(View root) {
		super(root);
	}
}
