/*
 * Runs the tunnel for one server at a time. onStartCommand goes to the foreground, looks up the
 * server in the shared list and builds the interface from the saved settings; a failed lookup or
 * build stops the service. A new start stops the running engine before replacing it. onDestroy
 * stops the engine, deletes the stat file and broadcasts "stopped", which ConnectPresenter treats
 * as a failure unless the user disconnected.
 */
package com.valnono.android.dukevpn.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valnono.android.dukevpn.App;
import com.valnono.android.dukevpn.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import core.AppGlobals;
import core.IpVersion;
import core.Server;
import core.Settings;
import core.TunnelEngine;

/**
 * The VPN: a foreground service that builds the tunnel to the server named by key_vid and hands
 * it to the tunnel engine, which writes the byte counts to the file at key_stat_file_path.
 */
public final class DukeVpnService extends VpnService {
	private TunnelEngine engine;
	private String statFile;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// startForeground needs this channel to exist before it posts its notification.
		getSystemService(NotificationManager.class).createNotificationChannel(
			new NotificationChannel("vpn", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		startForeground(1, new Notification.Builder(this, "vpn").setSmallIcon(android.R.drawable.ic_lock_lock)
			.setContentTitle(getString(R.string.app_name)).build());
		statFile = intent.getStringExtra("key_stat_file_path");
		String id = intent.getStringExtra("key_vid");
		Server server = null;
		for (Server candidate : AppGlobals.getServerList().servers) {
			// There is no break, so with duplicate ids the last match wins; an unknown or null id
			// leaves server null.
			if (candidate.id.equals(id)) server = candidate;
		}
		ParcelFileDescriptor tunnel = server == null ? null : establish(server);
		if (tunnel == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// Stopping the previous engine here means only one engine ever holds a tunnel.
		if (engine != null) engine.stop();
		engine = new TunnelEngine(tunnel, server, statFile);
		return START_NOT_STICKY;
	}

	/** The tunnel for the settings' IP version, with the custom DNS when one is saved; null when it cannot be made. */
	private ParcelFileDescriptor establish(Server server) {
		Settings settings = ((App)getApplication()).settings;
		// Anything but IPv6, including a null ipVersion, builds an IPv4 tunnel.
		boolean ipv6 = settings.ipVersion == IpVersion.IPv6;
		String dns = settings.getDns();
		try {
			// A single-host address (prefix 32 or 128) plus a route with prefix 0 sends all
			// traffic of that IP family into the tunnel.
			Builder builder = new Builder().setSession(server.toString())
				.addAddress(InetAddress.getByName(ipv6 ? "fd00::2" : "10.0.0.2"), ipv6 ? 128 : 32)
				.addRoute(InetAddress.getByName(ipv6 ? "::" : "0.0.0.0"), 0);
			// An empty setting leaves DNS to the system. A name that cannot be resolved throws, is
			// caught below, and no tunnel is made.
			if (!dns.isEmpty()) builder.addDnsServer(InetAddress.getByName(dns));
			return builder.establish();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	@Override
	public void onDestroy() {
		if (engine != null) engine.stop();
		if (statFile != null) new File(statFile).delete();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("stopped"));
		super.onDestroy();
	}
}
