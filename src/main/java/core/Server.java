/*
 * Built from one JSON object; a missing field never throws.
 */
package core;

import org.json.JSONObject;

/** A VPN server as the server list gives it: {"id", "country", "city", "lat", "lon"}. */
public final class Server {
	public final String id;
	public final String country;
	public final String city;
	public final boolean hasLocation;
	public final double latitude;
	public final double longitude;

	public Server(JSONObject json) {
		// A missing id gives an empty string, and a missing country or city gives null.
		id = json.optString("id");
		country = json.optString("country", null);
		city = json.optString("city", null);
		// Both lat and lon must be present. Otherwise the coordinates are NaN, and hasLocation
		// keeps the server off the map and out of the nearest-server search.
		hasLocation = json.has("lat") && json.has("lon");
		latitude = json.optDouble("lat");
		longitude = json.optDouble("lon");
	}

	/** The name the list and the sheet show. */
	@Override
	public String toString() {
		// A missing part prints as null, for example "null, Paris".
		return country + ", " + city;
	}
}
