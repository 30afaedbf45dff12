/*
 * Reads the saved DNS once, at construction, so App.onCreate must have run first.
 */
package core;

import androidx.databinding.ObservableField;

public final class CustomDns {
	public final ObservableField<String> dns = new ObservableField<>(AppGlobals.getComponent().application().settings.getDns());
}
