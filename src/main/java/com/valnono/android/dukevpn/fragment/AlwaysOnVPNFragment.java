/*
 * Shows the always-on VPN settings screen. onCreateView inflates the data-bound layout and keeps
 * the binding; onViewCreated then gets an AlwaysOnVpn from the app component, wires the content's
 * action button and hooks the toolbar to navigation. onResume sets the model's active flag. The
 * calls must run in that order: binding is set in onCreateView and alwaysOnVPN in onViewCreated,
 * and each later step fails through throwUninitialized if its field is still null.
 */
package com.valnono.android.dukevpn.fragment;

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

import core.AlwaysOnVpn;
import core.AppComponent;
import core.AppGlobals;
import core.FragmentAlwaysOnVpnBinding;
import core.FragmentComponent;
import core.NavigateUpFallbackListener;
import core.NavigateUpFallbacks;
import core.NullChecks;
import core.SettingsClickListener;

public final class AlwaysOnVPNFragment extends Fragment {
	public static final int zeroCode = 0;

	public AlwaysOnVpn alwaysOnVPN;
	public FragmentAlwaysOnVpnBinding binding;

	/**
	 * Holds no entries put in by this class; it is emptied in onDestroyView.
	 */
	public final LinkedHashMap cache = new LinkedHashMap();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NullChecks.checkParameterNotNull(inflater, "inflater");
		// attachToRoot is false because the fragment machinery adds the returned root to the
		// container itself.
		ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_always_on_vpn, container, false);
		NullChecks.checkExpressionNotNull(binding, "inflate(inflater, R.layo…on_vpn, container, false)");
		this.binding = (FragmentAlwaysOnVpnBinding)binding;

		return binding.getRoot();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.cache.clear();
	}

	@Override
	public final void onResume() {
		super.onResume();

		AlwaysOnVpn alwaysOnVPN = this.alwaysOnVPN;
		if (alwaysOnVPN != null) {
			// Runs on every resume, so the flag is set to true again each time the screen returns
			// to the foreground.
			alwaysOnVPN.active.set(true);
		} else {
			// The throw null after this call means execution cannot continue past this branch,
			// even if throwUninitialized returns.
			NullChecks.throwUninitialized("alwaysOnVPN");
			throw null;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		NullChecks.checkParameterNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		AppComponent component = AppGlobals.getComponent();
		// A new FragmentComponent is built on every view creation, and the model comes from its
		// provider.
		AlwaysOnVpn alwaysOnVPN = new FragmentComponent(component.appComponent).appComponent.alwaysOnVpnProvider.get();
		this.alwaysOnVPN = alwaysOnVPN;
		FragmentAlwaysOnVpnBinding binding = this.binding;
		if (binding != null) {
			binding.content.actionButton
				.setOnClickListener(new SettingsClickListener(this, 1));
			NavController controller = FragmentKt.findNavController(this);
			// Building from the graph makes the graph's start destination the only top-level
			// destination. With no openable (drawer) layout, the fallback listener is called when
			// navigate-up has nothing to pop.
			AppBarConfiguration configuration = new AppBarConfiguration.Builder(controller.getGraph())
				.setOpenableLayout(null)
				.setFallbackOnNavigateUpListener(new NavigateUpFallbackListener(NavigateUpFallbacks.ALWAYS_ON_VPN, 0))
				.build();
			// The binding field is read again and checked before the toolbar is set up.
			binding = this.binding;
			if (binding != null) {
				Toolbar toolbar = binding.toolbar;
				NullChecks.checkExpressionNotNull(toolbar, "binding.toolbar");
				ToolbarKt.setupWithNavController(toolbar, controller, configuration);
			} else {
				NullChecks.throwUninitialized("binding");
				throw null;
			}
		} else {
			NullChecks.throwUninitialized("binding");
			throw null;
		}
	}
}
