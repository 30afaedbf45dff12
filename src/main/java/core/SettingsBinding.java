/*
 * Both views are found once, when the binding is built. A layout without R.id.content fails there,
 * because SettingsContent looks inside that view at once.
 */
package core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valnono.android.dukevpn.R;

/** What the three settings screens' bindings share: a toolbar over the content. */
public abstract class SettingsBinding extends Binding {
	public final Toolbar toolbar;
	public final SettingsContent content;

	protected SettingsBinding(View root) {
		super(root);
		toolbar = root.findViewById(R.id.toolbar);
		content = new SettingsContent(root.findViewById(R.id.content));
	}
}
