/*
 * Builds the main screen: it inflates the layout and ties the bottom bar to the navigation host's
 * controller, so each tab selects its destination. It also asks for coarse location, which
 * LocationModel needs before it will request a fix.
 */
package com.valnono.android.dukevpn;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Hosts the four screens in a NavHostFragment, reached from the bottom bar. */
public final class MainActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The host fragment can only be found after setContentView has inflated it.
		NavHostFragment host = (NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.nav_host);
		NavigationUI.setupWithNavController((BottomNavigationView)findViewById(R.id.bottom_nav), host.getNavController());
		// Without this grant, LocationModel.requestLocation returns at once and the map shows no
		// device dot.
		if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
		}
	}
}
