/*
 * Hands required-view lookups to Butter Knife's Utils, which throws when the id has no view.
 */
package core;

import android.view.View;

import butterknife.internal.Utils;

public final class ViewFinder {
	private ViewFinder() {
	}

	public static View findRequiredView(View source, int id, String who) {
		return Utils.findRequiredView(source, id, who);
	}
}
