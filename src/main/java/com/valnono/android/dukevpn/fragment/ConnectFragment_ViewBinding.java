/*
 * Connects ConnectFragment's click handlers for ButterKnife. The constructor finds six required
 * views under the source root, stores each one, and gives it a ConnectClickListener with its own
 * index from 0 to 5. unbind clears the target, removes each listener and drops the view
 * references. A binding can be unbound only once.
 */
package com.valnono.android.dukevpn.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valnono.android.dukevpn.R;

import core.ConnectClickListener;
import core.ViewFinder;

public final class ConnectFragment_ViewBinding implements Unbinder {
  public ConnectFragment target;
  public View centerLocationButton;
  public View retryLoadButton;
  public View disconnectButton;
  public View cancelButton;
  public View cancelRetryButton;
  public View retryButton;

  @UiThread
  public ConnectFragment_ViewBinding(ConnectFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the handler method for the view being looked up.
    view = ViewFinder.findRequiredView(source, R.id.center_location, "method 'onCenterLocation'");
    centerLocationButton = view;
    // The listener holds this binding, the fragment and an index. The order of the indexes follows
    // the order of the lookups.
    view.setOnClickListener(new ConnectClickListener(this, target, 0));
    view = ViewFinder.findRequiredView(source, R.id.retry_load, "method 'onRetryLoad'");
    retryLoadButton = view;
    view.setOnClickListener(new ConnectClickListener(this, target, 1));
    view = ViewFinder.findRequiredView(source, R.id.buttonDisconnect, "method 'onDisconnect'");
    disconnectButton = view;
    view.setOnClickListener(new ConnectClickListener(this, target, 2));
    view = ViewFinder.findRequiredView(source, R.id.buttonCancel, "method 'onCancel'");
    cancelButton = view;
    view.setOnClickListener(new ConnectClickListener(this, target, 3));
    view = ViewFinder.findRequiredView(source, R.id.buttonCancelRetry, "method 'onCancelRetry'");
    cancelRetryButton = view;
    view.setOnClickListener(new ConnectClickListener(this, target, 4));
    view = ViewFinder.findRequiredView(source, R.id.buttonRetry, "method 'onRetry'");
    retryButton = view;
    view.setOnClickListener(new ConnectClickListener(this, target, 5));
  }

  @Override
  public final void unbind() {
    ConnectFragment target = this.target;
    // The target is cleared before the listeners are removed. Any later unbind call therefore hits
    // this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // fragment.
    centerLocationButton.setOnClickListener(null);
    centerLocationButton = null;
    retryLoadButton.setOnClickListener(null);
    retryLoadButton = null;
    disconnectButton.setOnClickListener(null);
    disconnectButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    cancelRetryButton.setOnClickListener(null);
    cancelRetryButton = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
