/*
 * Holds one settings screen's views and the models bound to them. setDns must run before dns is
 * read, since it sets that field. It also adds a watcher that copies every edit of the field into
 * dns.dns, which SettingsClickListener later reads.
 */
package core;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valnono.android.dukevpn.R;

/** A settings screen's content: its action button and, on the custom DNS screen, the DNS field. */
public final class SettingsContent {
	public final Button actionButton;
	public final EditText dnsField;
	public CustomDns dns;
	public KillSwitch killSwitch;

	public SettingsContent(View content) {
		actionButton = content.findViewById(R.id.actionButton);
		// Null on screens whose layout has no DNS field, and setDns then throws.
		dnsField = content.findViewById(R.id.dns);
	}

	/** Shows the DNS in the field and writes what is typed back to it. */
	public void setDns(CustomDns dns) {
		this.dns = dns;
		// The text is set before the watcher is added, so this first value is not written back
		// into dns.
		dnsField.setText(dns.dns.get());
		// Each call adds one more watcher. A second setDns therefore leaves both the old and the
		// new CustomDns updated, because each watcher keeps the parameter it was made with.
		dnsField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				dns.dns.set(text.toString());
			}
		});
	}

	public void setKillSwitch(KillSwitch killSwitch) {
		this.killSwitch = killSwitch;
	}
}
