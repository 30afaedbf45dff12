/*
 * Gathers the settings the rest of the app reads. The stat file path and the server list URL are
 * fixed when the object is built, from the app's files folder and a string resource. The IP
 * version lives only in memory and falls back to IPv4 each time. Only the DNS is kept across runs,
 * in the private "settings" preferences.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnono.android.dukevpn.R;

import java.io.File;

/** The app's settings: the stat file, the server list's URL, the IP version and the custom DNS. */
public final class Settings {
	public String statFilePath;
	public String serverListUrl;
	public IpVersion ipVersion = IpVersion.IPv4;
	private final SharedPreferences preferences;

	public Settings(Context context) {
		statFilePath = new File(context.getFilesDir(), "stat").getPath();
		serverListUrl = context.getString(R.string.server_list_url);
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** The saved DNS address, or "" when none is saved. */
	public String getDns() {
		return preferences.getString("dns", "");
	}

	public void setDns(String dns) {
		// apply() returns before the disk write finishes, so a getDns() right after already sees
		// the new value.
		preferences.edit().putString("dns", dns).apply();
	}
}
