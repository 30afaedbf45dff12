/*
 * The screen index given at construction picks the action. The DNS is read through the fragment's
 * binding and not from the text field itself, so the value comes from the CustomDns that
 * SettingsContent's text watcher keeps in step with the field.
 */
package core;

import android.content.Intent;
import android.net.InetAddresses;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valnono.android.dukevpn.R;
import com.valnono.android.dukevpn.fragment.CustomDNSFragment;

/**
 * The settings screens' action buttons. 1 (always-on VPN) and 3 (kill switch) open Android's VPN
 * settings, where those are switched on; 2 saves the custom DNS when it is an IP address.
 */
public final class SettingsClickListener implements View.OnClickListener {
	private final Fragment fragment;
	private final int index;

	public SettingsClickListener(Fragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		// Every index other than 2, including ones out of range, takes this branch.
		if (index != 2) {
			fragment.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
			return;
		}
		// Index 2 needs the fragment to be a CustomDNSFragment, or this cast throws
		// ClassCastException.
		SettingsContent content = ((CustomDNSFragment)fragment).binding.content;
		String dns = content.dns.dns.get();
		if (!TextUtils.isEmpty(dns) && InetAddresses.isNumericAddress(dns)) {
			AppGlobals.getComponent().application().settings.setDns(dns);
		} else {
			content.dnsField.setError(fragment.getString(R.string.invalid_dns));
		}
	}
}
