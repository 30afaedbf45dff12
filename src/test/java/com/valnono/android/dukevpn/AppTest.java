/*
 * Base for the Robolectric tests. start() points the settings at a local JSON file, takes
 * MainActivity through its lifecycle and then waits for the server list to load. The other helpers
 * move the paused main looper forward, so that clicks and work posted to it take effect before the
 * test checks anything.
 */
package com.valnono.android.dukevpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.io.File;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core.AppGlobals;

/** Starts the app as Android does, with the server list read from a file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	protected App app() {
		return (App)RuntimeEnvironment.getApplication();
	}

	protected void start(String servers) throws InterruptedException {
		app().settings.serverListUrl = new File(servers).toURI().toString();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		awaitLoad();
	}

	protected void awaitLoad() throws InterruptedException {
		// Polls at most 100 times, which is about 2 s of real sleep plus 5 s of looper time. It
		// then returns even if the list is still loading, without failing.
		for (int i = 0; i < 100 && AppGlobals.getServerList().loading.get(); i++) {
			Thread.sleep(20);
			// Idling the looper lets results posted back to the main thread run.
			idle(50);
		}
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected void click(View view) {
		view.performClick();
		idle(50);
	}

	protected Fragment shown() {
		NavHostFragment host = (NavHostFragment)activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
		// The navigation host's primary fragment is the screen that is now shown.
		return host.getChildFragmentManager().getPrimaryNavigationFragment();
	}
}
