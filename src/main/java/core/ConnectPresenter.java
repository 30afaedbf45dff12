/*
 * Drives the connect screen's states. The state lives in the shared ConnectModel: setState writes
 * it, and refresh shows only the buttons that fit it. The polling task moves CONNECTING to
 * CONNECTED once the service's stat file appears, and it plots the byte total each second. The
 * stopped broadcast turns an unexpected service end into FAILED. disconnect sets NOT_CONNECTED
 * before stopping the service, so the broadcast then leaves the state alone.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valnono.android.dukevpn.R;
import com.valnono.android.dukevpn.fragment.ConnectFragment;
import com.valnono.android.dukevpn.service.DukeVpnService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The connect screen's logic: the connection state, the sheet's buttons and the traffic chart. */
public final class ConnectPresenter {
	public final ConnectFragment fragment;
	public BottomSheetBehavior bottomSheetBehavior;
	public PopupWindow popupWindow;

	/** The service stopped: a connection that the user did not end has failed. */
	public final BroadcastReceiver stoppedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (fragment.connect.state != ConnectionState.NOT_CONNECTED) setState(ConnectionState.FAILED);
		}
	};

	/** Each second while the view lives: the stat file's byte counts, once it is there, mean connected. */
	public final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			// This returns without reposting, so polling ends once the fragment's view is gone and
			// needs a fresh post to start again.
			if (fragment.getView() == null) return;
			try {
				// The file holds two space-separated counts. For example, counts 1200 and 800 add
				// up to a chart point of 2000.
				String[] counts = new String(Files.readAllBytes(Paths.get(AppGlobals.getComponent().application().settings.statFilePath))).split(" ");
				if (fragment.connect.state == ConnectionState.CONNECTING) setState(ConnectionState.CONNECTED);
				LineChart chart = fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart);
				chart.addPoint(Long.parseLong(counts[0]) + Long.parseLong(counts[1]));
				new ChartRefreshTask(chart).run();
			} catch (IOException e) {
				// No stat file: no tunnel is up.
			}
			// Removing first leaves a single pending copy, even if the task had been posted more
			// than once.
			AppGlobals.mainHandler.removeCallbacks(this);
			AppGlobals.mainHandler.postDelayed(this, 1000);
		}
	};

	public ConnectPresenter(ConnectFragment fragment) {
		this.fragment = fragment;
	}

	public void setState(ConnectionState state) {
		fragment.connect.state = state;
		refresh();
	}

	/** Shows the sheet's buttons for the state. */
	public void refresh() {
		ConnectionState state = fragment.connect.state;
		View root = fragment.getBinding().getRoot();
		show(root, R.id.buttonCancel, state == ConnectionState.CONNECTING);
		show(root, R.id.buttonDisconnect, state == ConnectionState.CONNECTED);
		show(root, R.id.buttonRetry, state == ConnectionState.FAILED);
		show(root, R.id.buttonCancelRetry, state == ConnectionState.FAILED);
	}

	private static void show(View root, int id, boolean shown) {
		// Every id must exist under the root, or findViewById returns null and this throws.
		root.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	public void setLoading(boolean loading) {
		AppGlobals.getServerList().loading.set(loading);
	}

	public void disconnect() {
		// The state is set first, so the stopped broadcast sent from onDestroy finds NOT_CONNECTED
		// and changes nothing.
		setState(ConnectionState.NOT_CONNECTED);
		Context context = fragment.requireContext();
		context.stopService(new Intent(context, DukeVpnService.class));
		fragment.getConnectedServer().clear();
	}

	/** A server chosen from the list or the map: the map keeps its point for center_location, and the connection starts. */
	public void chooseServer(Server server) {
		fragment.getConnectedServer().server.set(server);
		// A server without a location leaves the previous point in place.
		if (server.hasLocation) fragment.getBinding().map.controller.position.set(MapView.point(server.latitude, server.longitude));
		ConnectNavigation.connect(fragment);
	}
}
