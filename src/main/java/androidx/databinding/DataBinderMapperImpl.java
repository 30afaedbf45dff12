/*
 * Maps a layout id to the hand-written binding for that layout, and DataBindingUtil asks it
 * whenever it inflates or binds a layout. Only the four fragment layouts are known, and each
 * binding is built from the single root view.
 */
package androidx.databinding;

import android.view.View;

import com.valnono.android.dukevpn.R;

import core.FragmentAlwaysOnVpnBinding;
import core.FragmentConnectBinding;
import core.FragmentCustomDnsBinding;
import core.FragmentKillswitchBinding;

/** DataBindingUtil instantiates this by name: it maps each layout to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		switch (layoutId) {
			case R.layout.fragment_connect: return new FragmentConnectBinding(view);
			case R.layout.fragment_always_on_vpn: return new FragmentAlwaysOnVpnBinding(view);
			case R.layout.fragment_custom_dns: return new FragmentCustomDnsBinding(view);
			case R.layout.fragment_killswitch: return new FragmentKillswitchBinding(view);
			// Any other layout gets no binding, so the caller receives null.
			default: return null;
		}
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A layout with several root views gets no binding here.
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		return 0;
	}

	@Override
	public String convertBrIdToString(int id) {
		return null;
	}
}
