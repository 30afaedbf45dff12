/*
 * Routes a click on the connect screen to the fragment handler for its index. The debouncing base
 * drops a click that comes too soon after another.
 */
package core;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.valnono.android.dukevpn.fragment.ConnectFragment;
import com.valnono.android.dukevpn.fragment.ConnectFragment_ViewBinding;

/** A debounced click on one of ConnectFragment's six buttons, by the view binding's index. */
public final class ConnectClickListener extends DebouncingOnClickListener {
	private final ConnectFragment target;
	private final int index;

	public ConnectClickListener(ConnectFragment_ViewBinding binding, ConnectFragment target, int index) {
		this.target = target;
		// Only the target and the index decide the action.
		this.index = index;
	}

	@Override
	public void doClick(View view) {
		switch (index) {
			case 0: target.onCenterLocation(); break;
			case 1: target.onRetryLoad(); break;
			case 2: target.onDisconnect(); break;
			case 3: target.onCancel(); break;
			case 4: target.onCancelRetry(); break;
			// Index 5 retries, and so does any other value, so an out-of-range index still calls
			// onRetry.
			default: target.onRetry(); break;
		}
	}
}
