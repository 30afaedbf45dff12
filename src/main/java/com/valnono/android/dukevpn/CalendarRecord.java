/*
 * A plain record of one connection: its start time, where the device was, and where the server
 * was. The fields are public and are also set through the setters, and nothing checks their
 * values.
 */
package com.valnono.android.dukevpn;

/** When and from where to where a connection was made. */
public final class CalendarRecord {
	public long startTime;
	public String locationCountry;
	public String locationCity;
	public String serverCountry;
	public String serverCity;

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setLocationCountry(String locationCountry) {
		this.locationCountry = locationCountry;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	public void setServerCountry(String serverCountry) {
		this.serverCountry = serverCountry;
	}

	public void setServerCity(String serverCity) {
		this.serverCity = serverCity;
	}
}
