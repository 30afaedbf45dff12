/*
 * Static helpers for the connect screen: starting a connection and showing a status popup. Both
 * work through the fragment's presenter.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.VpnService;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnono.android.dukevpn.R;
import com.valnono.android.dukevpn.fragment.ConnectFragment;

public final class ConnectNavigation {
	private ConnectNavigation() {
	}

	/** Asks for the VPN permission; with it already granted, goes on as if granted now. */
	public static void connect(ConnectFragment fragment) {
		// The state becomes CONNECTING before any permission answer, so the Cancel button shows
		// while the system dialog is open.
		fragment.presenter.setState(ConnectionState.CONNECTING);
		Intent permission = VpnService.prepare(fragment.requireContext());
		if (permission != null) {
			fragment.startActivityForResult(permission, 0);
		} else {
			fragment.onActivityResult(0, Activity.RESULT_OK, null);
		}
	}

	/** Shows status 4 (choose a server), 5 (location unknown) or 7 (VPN permission refused). */
	public static void showStatus(ConnectFragment fragment, int code) {
		ConnectPresenter presenter = fragment.presenter;
		// Only one popup is open at a time: the previous one is dismissed before a new one
		// replaces it in the presenter.
		if (presenter.popupWindow != null) presenter.popupWindow.dismiss();
		TextView text = new TextView(fragment.requireContext());
		// Any code other than 4 or 5 shows the refused text, for example code 7.
		text.setText(code == 4 ? R.string.status_choose_server : code == 5 ? R.string.status_location_unknown : R.string.status_vpn_refused);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.DKGRAY);
		text.setPadding(32, 24, 32, 24);
		presenter.popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		presenter.popupWindow.showAtLocation(fragment.getBinding().getRoot(), Gravity.CENTER, 0, 0);
	}
}
