/*
 * Shared through AppComponent, this keeps the last network fix and what is derived from it.
 * requestLocation stores the fix, marks the model located, has the server list recompute
 * nearestServer, and only then tells the caller's listener, so the listener sees the new nearest
 * server. The presenter is held weakly, so centering does nothing once the connect screen is gone.
 */
package core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valnono.android.dukevpn.CalendarRecord;

import java.lang.ref.WeakReference;

/** The device's location, the server nearest to it, and the record of the last connection. */
public final class LocationModel {
	public final ObservableBoolean located = new ObservableBoolean();
	public final ObservableField<Server> nearestServer = new ObservableField<>();
	public CalendarRecord calendarRecord;
	public WeakReference<ConnectPresenter> presenter;
	public Location location;

	/** Asks for one fix, which the map's listener gets too; without the permission asks nothing. */
	public void requestLocation(LocationListener listener) {
		Context context = AppGlobals.getComponent().application();
		if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
		LocationManager manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// This asks for one fix only, delivered on the main thread; the model never asks again by
		// itself.
		manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, fix -> {
			location = fix;
			located.set(true);
			AppGlobals.getServerList().refresh();
			listener.onLocationChanged(fix);
		}, Looper.getMainLooper());
	}

	/** Moves the map to the device, once its location is known. */
	public void centerOnLocation(boolean animate) {
		ConnectPresenter connectPresenter = presenter == null ? null : presenter.get();
		if (connectPresenter == null || location == null) return;
		MapController controller = connectPresenter.fragment.getBinding().map.controller;
		PointF point = MapView.point(location.getLatitude(), location.getLongitude());
		// Zoom 1 doubles the whole-world scale. Without animation the duration is 0 and the map
		// jumps.
		controller.moveTo(point.x, point.y, 1, animate ? MapController.ANIMATION_MILLIS : 0);
	}
}
