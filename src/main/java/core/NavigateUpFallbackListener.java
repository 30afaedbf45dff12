/*
 * Returning false from onNavigateUp tells NavigationUI that this fallback did not handle the up
 * press.
 */
package core;

import androidx.navigation.ui.AppBarConfiguration;

/**
 * Called when the NavController cannot go up from a settings screen. Every screen answers as
 * AppBarConfiguration's own default does: nothing more to do.
 */
public final class NavigateUpFallbackListener implements AppBarConfiguration.OnNavigateUpListener {
	public NavigateUpFallbackListener(NavigateUpFallbacks fallback, int index) {
	}

	@Override
	public boolean onNavigateUp() {
		return false;
	}
}
