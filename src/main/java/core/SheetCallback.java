/*
 * Sends bottom sheet events on to the presenter. Every state change, whatever the new state, leads
 * to a full refresh, while slide offsets are dropped.
 */
package core;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Refreshes the connect screen when its bottom sheet changes state. */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
	private final ConnectPresenter presenter;

	public SheetCallback(ConnectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStateChanged(View sheet, int state) {
		presenter.refresh();
	}

	@Override
	public void onSlide(View sheet, float offset) {
	}
}
