/*
 * Shows the kill-switch settings screen. onCreateView inflates the data-bound layout.
 * onViewCreated gets a KillSwitch from the app component, sets up the toolbar with navigation,
 * binds the model to the content and wires the action button. onStart registers this fragment as
 * the model's listener, and onResume sets the model's active flag. The lifecycle order
 * (onCreateView, onViewCreated, onStart, onResume) is what makes this work. Each step reads fields
 * filled by the one before it and fails through throwUninitialized if they are null.
 */
package com.valnono.android.dukevpn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.ToolbarKt;

import com.valnono.android.dukevpn.R;

import java.util.LinkedHashMap;

import core.AppComponent;
import core.AppGlobals;
import core.FragmentComponent;
import core.FragmentKillswitchBinding;
import core.KillSwitch;
import core.KillSwitchListener;
import core.NavigateUpFallbackListener;
import core.NavigateUpFallbacks;
import core.NullChecks;
import core.SettingsClickListener;

public final class KillSwitchFragment extends Fragment implements KillSwitchListener {
	public static final int zeroCode = 0;

	public KillSwitch killSwitch;
	public FragmentKillswitchBinding binding;

	/**
	 * Has no entries put in by this class; it is cleared in onDestroyView.
	 */
	public final LinkedHashMap cache = new LinkedHashMap();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NullChecks.checkParameterNotNull(inflater, "inflater");
		ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_killswitch, container, false);
		NullChecks.checkExpressionNotNull(binding, "inflate(inflater, R.layo…switch, container, false)");
		this.binding = (FragmentKillswitchBinding)binding;

		View root = binding.getRoot();
		NullChecks.checkExpressionNotNull(root, "binding.root");
		return root;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.cache.clear();
	}

	@Override
	public final void onResume() {
		super.onResume();
		KillSwitch killSwitch = this.killSwitch;
		if (killSwitch != null) {
			// Set to true on every resume, not only the first one.
			killSwitch.active.set(true);
		} else {
			NullChecks.throwUninitialized("killSwitch");
			throw null;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		KillSwitch killSwitch = this.killSwitch;
		if (killSwitch != null) {
			// The listener is attached on every start. This depends on killSwitch having been set
			// in onViewCreated, which runs before onStart.
			killSwitch.listener = this;
		} else {
			NullChecks.throwUninitialized("killSwitch");
			throw null;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		NullChecks.checkParameterNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		AppComponent component = AppGlobals.getComponent();
		// A new FragmentComponent is built on every view creation, and the KillSwitch comes from
		// its provider.
		KillSwitch killSwitch = new FragmentComponent(component.appComponent).appComponent.killSwitchProvider.get();
		this.killSwitch = killSwitch;
		NavController controller = FragmentKt.findNavController(this);
		// Builds the up-navigation setup from the graph: the start destination is top-level, there
		// is no drawer, and the fallback listener is built with the KILL_SWITCH fallback.
		AppBarConfiguration configuration = new AppBarConfiguration.Builder(controller.getGraph())
			.setOpenableLayout(null)
			.setFallbackOnNavigateUpListener(new NavigateUpFallbackListener(NavigateUpFallbacks.KILL_SWITCH, 2))
			.build();
		FragmentKillswitchBinding binding = this.binding;
		if (binding != null) {
			Toolbar toolbar = binding.toolbar;
			NullChecks.checkExpressionNotNull(toolbar, "binding.toolbar");
			ToolbarKt.setupWithNavController(toolbar, controller, configuration);
			// The binding and killSwitch fields are each re-read and checked before they are used.
			binding = this.binding;
			if (binding != null) {
				killSwitch = this.killSwitch;
				if (killSwitch != null) {
					// Binding the model lets the layout read the kill-switch state through data
					// binding.
					binding.content.setKillSwitch(killSwitch);
					FragmentKillswitchBinding binding2 = this.binding;
					if (binding2 != null) {
						binding2.content.actionButton.setOnClickListener(new SettingsClickListener(this, 3));
					} else {
						NullChecks.throwUninitialized("binding");
						throw null;
					}
				} else {
					NullChecks.throwUninitialized("killSwitch");
					throw null;
				}
			} else {
				NullChecks.throwUninitialized("binding");
				throw null;
			}
		} else {
			NullChecks.throwUninitialized("binding");
			throw null;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result unchanged to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
