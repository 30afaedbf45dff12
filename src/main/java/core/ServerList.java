/*
 * Holds the shared server list and its load state as observables. load sets failed to false and
 * loading to true, then reads on a new thread. The result is applied on the main thread, so the
 * observables change only there. A success replaces the list and recomputes the nearest server,
 * while a failure keeps the old list and sets failed. Either way loading turns false last, and
 * FragmentConnectBinding uses that change to refresh the adapter and the map.
 */
package core;

import android.location.Location;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The servers, shared by the whole app, loaded from the URL in the settings. */
public final class ServerList {
	public final ObservableArrayList<Server> servers = new ObservableArrayList<>();
	public final ObservableBoolean loading = new ObservableBoolean();
	public final ObservableBoolean failed = new ObservableBoolean();

	/** Reads the JSON list on a worker thread and publishes it, or the failure, on the main thread. */
	public void load() {
		failed.set(false);
		loading.set(true);
		String url = AppGlobals.getComponent().application().settings.serverListUrl;
		new Thread(() -> {
			List<Server> loaded = new ArrayList<>();
			try (InputStream in = new URL(url).openStream()) {
				// The body is decoded as UTF-8 and must be a JSON array of server objects; one bad
				// element fails the whole load.
				JSONArray json = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				for (int i = 0; i < json.length(); i++) {
					loaded.add(new Server(json.getJSONObject(i)));
				}
			} catch (IOException | JSONException e) {
				loaded = null;
			}
			// A final copy for the lambda, since loaded is reassigned.
			List<Server> result = loaded;
			AppGlobals.mainHandler.post(() -> {
				if (result == null) {
					failed.set(true);
				} else {
					servers.clear();
					servers.addAll(result);
					refresh();
				}
				loading.set(false);
			});
		}).start();
	}

	/** Sets the location model's nearest server to the one nearest the last known location. */
	public void refresh() {
		LocationModel model = AppGlobals.getComponent().locationProvider.get();
		Location location = model.location;
		if (location == null) return;
		Server nearest = null;
		// Example: with servers 300 km and 120 km away, the second wins. If no server has a
		// location, nearest stays null and nearestServer is cleared.
		float nearestDistance = Float.MAX_VALUE;
		float[] distance = new float[1];
		for (Server server : servers) {
			if (!server.hasLocation) continue;
			Location.distanceBetween(location.getLatitude(), location.getLongitude(), server.latitude, server.longitude, distance);
			if (distance[0] < nearestDistance) {
				nearest = server;
				nearestDistance = distance[0];
			}
		}
		model.nearestServer.set(nearest);
	}
}
