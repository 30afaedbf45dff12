/*
 * Shows the custom DNS settings screen. onCreateView inflates the data-bound layout and stores the
 * binding. onViewCreated then gives the content a new CustomDns model, wires the action button
 * with a SettingsClickListener, and hooks the toolbar to the navigation controller. Up-navigation
 * uses a fallback listener built with the CUSTOM_DNS fallback. Every use of the binding re-reads
 * the field and fails through throwUninitialized if it is still null.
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

import core.CustomDns;
import core.FragmentCustomDnsBinding;
import core.NavigateUpFallbackListener;
import core.NavigateUpFallbacks;
import core.NullChecks;
import core.SettingsClickListener;

public final class CustomDNSFragment extends Fragment {
	public static final int zeroCode = 0;
	public FragmentCustomDnsBinding binding;

	/**
	 * Has no entries put in by this class; it is emptied in onDestroyView.
	 */
	public final LinkedHashMap cache = new LinkedHashMap();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NullChecks.checkParameterNotNull(inflater, "inflater");
		// attachToRoot is false because the fragment machinery adds the returned root to the
		// container.
		ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_dns, container, false);
		NullChecks.checkExpressionNotNull(binding, "inflate(inflater, R.layo…om_dns, container, false)");
		this.binding = (FragmentCustomDnsBinding)binding;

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
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		NullChecks.checkParameterNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);

		// A new CustomDns is created on every view creation, so the screen does not reuse a model
		// from an earlier view.
		CustomDns value = new CustomDns();
		FragmentCustomDnsBinding binding = this.binding;
		if (binding != null) {
			binding.content.setDns(value);
			FragmentCustomDnsBinding binding2 = this.binding;
			if (binding2 != null) {
				// The second argument of SettingsClickListener here is 2. The always-on and
				// kill-switch screens use 1 and 3.
				binding2.content.actionButton.setOnClickListener(new SettingsClickListener(this, 2));
				NavController controller = FragmentKt.findNavController(this);
				// The start destination of the graph is the only top-level destination, and no
				// drawer is used. The fallback listener runs when navigate-up cannot pop the back
				// stack.
				AppBarConfiguration configuration = new AppBarConfiguration.Builder(controller.getGraph())
					.setOpenableLayout(null)
					.setFallbackOnNavigateUpListener(new NavigateUpFallbackListener(NavigateUpFallbacks.CUSTOM_DNS, 1))
					.build();
				FragmentCustomDnsBinding binding3 = this.binding;
				if (binding3 != null) {
					Toolbar toolbar = binding3.toolbar;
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
		} else {
			NullChecks.throwUninitialized("binding");
			throw null;
		}
	}
}
