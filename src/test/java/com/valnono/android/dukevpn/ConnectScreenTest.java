/*
 * Drives the connect screen from end to end. Each test starts the app on stubs/servers.json, acts
 * through views, local broadcasts or the VPN service, and then checks the presenter's state, the
 * services started or stopped, and the settings. Each test chooses whether VPN consent is granted
 * in advance. When it is not, refuseVpn answers the consent activity that the app starts. Tests
 * that need a connection either set the presenter's state directly or write the stat file the
 * screen watches.
 */
package com.valnono.android.dukevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valnono.android.dukevpn.fragment.ConnectFragment;
import com.valnono.android.dukevpn.service.DukeVpnService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import core.ConnectionState;
import core.IpVersion;
import core.MapView;

public class ConnectScreenTest extends AppTest {
	private ConnectFragment screen;

	private void startWithServers(boolean vpnAllowed) throws Exception {
		// A null prepare result means VpnService.prepare() asks for no consent dialog, so choosing
		// a server goes straight to starting the service.
		if (vpnAllowed) ShadowVpnService.setPrepareResult(null);
		start("stubs/servers.json");
		screen = (ConnectFragment)shown();
	}

	private void chooseRow(int row) {
		// Rows are the recycler's attached children, so the row must be laid out on screen.
		click(screen.getBinding().serverList.getChildAt(row));
	}

	private void refuseVpn() {
		// Takes the consent intent that the app started for a result and answers it with
		// RESULT_CANCELED, as a user refusing would.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
	}

	private String status() {
		// The status popup's content view is a TextView. This reads its text whether or not the
		// popup is showing.
		return ((TextView)screen.presenter.popupWindow.getContentView()).getText().toString();
	}

	private boolean shows(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	private void stopped() {
		// Posts "stopped" on the app's LocalBroadcastManager, then idles so that the screen's
		// receiver runs.
		LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("stopped"));
		idle(50);
	}

	@Test
	public void choosingAListedServerStartsTheVpnService() throws Exception {
		startWithServers(true);
		assertFalse(shows(R.id.progress));
		// The test expects four rows from stubs/servers.json, with New York in row 1.
		assertEquals(4, screen.getBinding().serverList.getAdapter().getItemCount());
		chooseRow(1);
		assertEquals("United States, New York", ((TextView)view(R.id.serverName)).getText().toString());
		assertEquals(MapView.point(40.71, -74.01), screen.getBinding().map.controller.position);
		// Consent was granted in advance, so choosing the row starts the service directly, with
		// the server id and the stat file path as extras.
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals("us-nyc", service.getStringExtra("key_vid"));
		assertEquals(app().settings.statFilePath, service.getStringExtra("key_stat_file_path"));
		CalendarRecord record = screen.getLocation().calendarRecord;
		// No location fix was simulated, so the record's country stays "unknown".
		assertEquals("unknown", record.locationCountry);
		assertEquals("New York", record.serverCity);
	}

	@Test
	public void aFailedLoadShowsRetryWhichLoadsAgain() throws Exception {
		File bad = File.createTempFile("servers", ".json");
		// "[{" is cut-off JSON, so the first load fails and the retry button shows.
		Files.write(bad.toPath(), "[{".getBytes());
		start(bad.getPath());
		// Pointing the URL at the good file before the retry lets the second load succeed.
		app().settings.serverListUrl = new File("stubs/servers.json").toURI().toString();
		click(view(R.id.retry_load));
		awaitLoad();
		assertFalse(shows(R.id.retry_load));
		assertEquals(4, ((ConnectFragment)shown()).getBinding().serverList.getAdapter().getItemCount());
	}

	@Test
	public void aFixLocatesTheDeviceAndItsNearestServer() throws Exception {
		startWithServers(false);
		Location berlin = new Location(LocationManager.NETWORK_PROVIDER);
		berlin.setLatitude(52.52);
		berlin.setLongitude(13.40);
		LocationManager manager = app().getSystemService(LocationManager.class);
		// Without the permission, this first fix is not taken, as the next assertion checks.
		shadowOf(manager).simulateLocation(berlin);
		assertFalse(screen.getLocation().located.get());
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// Takes the activity through stop and start again now that the permission is granted,
		// before the second fix.
		controller.pause().stop().start().resume();
		shadowOf(manager).simulateLocation(berlin);
		idle(50);
		assertTrue(screen.getLocation().located.get());
		// The nearest listed server to Berlin is expected to be de-fra.
		assertEquals("de-fra", screen.getLocation().nearestServer.get().id);
		click(view(R.id.center_location));
		// Centering starts a scroll whose end x is the device's map point x, rounded.
		assertEquals(Math.round(MapView.point(52.52, 13.40).x), screen.getBinding().map.controller.scroller.getFinalX());
	}

	@Test
	public void aTappedServerOnTheMapIsChosenAndCentered() throws Exception {
		startWithServers(false);
		MapView map = screen.getBinding().map;
		PointF point = MapView.point(35.68, 139.69);
		// The tap assumes that the view's width spans 3600 map units and that the view's centre
		// shows point (1800, 900). For a 720 px wide view the scale is 0.2, so a point with x 3000
		// is tapped at 360 + 1200 × 0.2 = 600.
		float scale = map.getWidth() / 3600f;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
			map.getWidth() / 2f + (point.x - 1800) * scale, map.getHeight() / 2f + (point.y - 900) * scale, 0));
		// Tapping Tokyo's point chooses jp-tyo.
		assertEquals("jp-tyo", screen.getConnectedServer().server.get().id);
		click(view(R.id.center_location));
		assertEquals(Math.round(point.x), map.controller.scroller.getFinalX());
	}

	@Test
	public void theIpVersionSwitchStartsAtIpv4AndStoresTheChoice() throws Exception {
		startWithServers(false);
		// Unchecked stands for IPv4.
		assertFalse(screen.getBinding().ipVersionSwitch.isChecked());
		click(screen.getBinding().ipVersionSwitch);
		assertEquals(IpVersion.IPv6, app().settings.ipVersion);
	}

	@Test
	public void aRefusedVpnPermissionShowsStatus7() throws Exception {
		startWithServers(false);
		chooseRow(0);
		// Consent was not granted in advance, so choosing a row starts the consent activity.
		// Cancelling it leaves no server chosen.
		refuseVpn();
		assertEquals(ConnectionState.NOT_CONNECTED, screen.connect.state);
		assertNull(screen.getConnectedServer().server.get());
		assertEquals(activity.getString(R.string.status_vpn_refused), status());
	}

	@Test
	public void theStatFileConnectsAndFeedsTheChartAndStoppedFails() throws Exception {
		startWithServers(true);
		chooseRow(0);
		assertTrue(shows(R.id.buttonCancel));
		// The file holds "received sent" byte counts. The screen watches it while connecting, and
		// once the file appears the state moves to connected within the idled second.
		Files.write(new File(app().settings.statFilePath).toPath(), "5 7".getBytes());
		idle(1000);
		assertTrue(shows(R.id.buttonDisconnect) && !shows(R.id.buttonCancel));
		// The chart's first point is the total of both counts, 5 + 7 = 12.
		assertEquals(12f, ((LineChart)view(R.id.chart)).points.get(0), 0);
		// A stop that comes while connected counts as a failure, not as a disconnect.
		stopped();
		assertEquals(ConnectionState.FAILED, screen.connect.state);
		assertTrue(shows(R.id.buttonRetry) && shows(R.id.buttonCancelRetry) && !shows(R.id.buttonDisconnect));
	}

	@Test
	public void disconnectStopsTheServiceAndClearsTheServer() throws Exception {
		startWithServers(true);
		chooseRow(0);
		// Forced straight to CONNECTED, so the disconnect button shows without any stat file.
		screen.presenter.setState(ConnectionState.CONNECTED);
		click(view(R.id.buttonDisconnect));
		assertNull(screen.getConnectedServer().server.get());
		assertEquals(DukeVpnService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// After a user's disconnect, the stop that follows ends in NOT_CONNECTED rather than
		// FAILED.
		stopped();
		assertEquals(ConnectionState.NOT_CONNECTED, screen.connect.state);
	}

	@Test
	public void retryConnectsAgainOrSaysWhatIsMissing() throws Exception {
		startWithServers(false);
		chooseRow(0);
		screen.presenter.setState(ConnectionState.FAILED);
		// The sheet is expanded first, so that the test can see retry collapse it.
		screen.presenter.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		idle(1000);
		click(view(R.id.buttonRetry));
		idle(1000);
		assertEquals(BottomSheetBehavior.STATE_COLLAPSED, screen.presenter.bottomSheetBehavior.getState());
		assertEquals(ConnectionState.CONNECTING, screen.connect.state);
		// Refusing consent here clears the server for the retries that follow.
		refuseVpn();
		click(view(R.id.buttonRetry));
		// With neither a server nor a fix, the location is reported missing first.
		assertEquals(activity.getString(R.string.status_location_unknown), status());
		screen.getLocation().located.set(true);
		click(view(R.id.buttonRetry));
		// Once located, the missing piece reported is the server.
		assertEquals(activity.getString(R.string.status_choose_server), status());
	}

	@Test
	public void leavingTheScreenUnbindsAndDismissesThePopup() throws Exception {
		startWithServers(false);
		chooseRow(0);
		refuseVpn();
		// Opening the kill switch screen leaves the connect screen.
		click(view(R.id.kill_switch));
		assertFalse(screen.presenter.popupWindow.isShowing());
		// Unbinding a second time throws, which shows the views were already unbound when the
		// screen was left.
		assertThrows(IllegalStateException.class, screen.unbinder::unbind);
		screen.connect.state = ConnectionState.CONNECTING;
		stopped();
		// The screen's receiver is gone as well, so the broadcast leaves the state untouched.
		assertEquals(ConnectionState.CONNECTING, screen.connect.state);
	}

	@Test
	public void theServiceWritesTheStatFileUntilItStops() throws Exception {
		startWithServers(false);
		// The service is built directly here, without the screen starting it.
		Intent intent = new Intent(app(), DukeVpnService.class).putExtra("key_stat_file_path", app().settings.statFilePath);
		ServiceController<DukeVpnService> service = Robolectric.buildService(DukeVpnService.class, intent.putExtra("key_vid", "jp-tyo"));
		// startCommand(0, 1) passes flags 0 and start id 1.
		service.create().startCommand(0, 1);
		File stat = new File(app().settings.statFilePath);
		// The engine writes on its own thread, so the test polls the real file system for up to
		// about 2 s.
		for (int i = 0; i < 100 && !stat.exists(); i++) Thread.sleep(20);
		// Nothing has been received or sent yet, so the file reads "0 0".
		assertEquals("0 0", new String(Files.readAllBytes(stat.toPath())));
		screen.connect.state = ConnectionState.CONNECTED;
		// Destroying the service is expected to delete the stat file and, because the screen
		// believed it was connected, to mark the state FAILED.
		service.destroy();
		idle(50);
		assertFalse(stat.exists());
		assertEquals(ConnectionState.FAILED, screen.connect.state);
		intent.putExtra("key_vid", "nowhere");
		// An id that matches no listed server makes the service stop itself on start.
		assertTrue(shadowOf(Robolectric.buildService(DukeVpnService.class, intent).create().startCommand(0, 1).get()).isStoppedBySelf());
	}
}
