/*
 * Looks up the connect layout's views once and wires observable models to them by hand. Each
 * setter applies the model's current value at once. It then registers a callback that reapplies
 * the value on every change, so the views follow the models without executeBindings.
 */
package core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.valnono.android.dukevpn.R;

public final class FragmentConnectBinding extends Binding {
	/** The bottom sheet and the part of it that holds the chart. */
	public static final class SlidingPanel {
		public final View sheetLayout;
		public final ViewGroup panelContent;

		SlidingPanel(View root) {
			sheetLayout = root.findViewById(R.id.sheetLayout);
			panelContent = root.findViewById(R.id.panelContent);
		}
	}

	public final MapView map;
	public final SlidingPanel slidingPanel;
	public final RecyclerView serverList;
	public final IpVersionSwitch ipVersionSwitch;
	public final View progress;
	public final View retryLoad;
	public final TextView serverName;

	public FragmentConnectBinding(View root) {
		super(root);
		map = root.findViewById(R.id.map);
		slidingPanel = new SlidingPanel(root);
		serverList = root.findViewById(R.id.serverList);
		ipVersionSwitch = root.findViewById(R.id.ipVersionSwitch);
		progress = root.findViewById(R.id.progress);
		retryLoad = root.findViewById(R.id.retry_load);
		serverName = root.findViewById(R.id.serverName);
	}

	/** The map draws the device where the location model last found it. */
	public void setLocation(LocationModel location) {
		map.location = location;
	}

	/** Shows the chosen server's name in the sheet. */
	public void setConnectedServer(ConnectedServerModel connectedServer) {
		// A null server shows an empty name. A server with no country or city still shows as
		// "null, null", since Server.toString joins the fields.
		Runnable bind = () -> serverName.setText(connectedServer.server.get() == null ? "" : connectedServer.server.get().toString());
		bind.run();
		connectedServer.server.addOnPropertyChangedCallback(callback(bind));
	}

	/** Binds the adapter, shows the progress while loading and retry_load after a failed load, and redraws when a load ends. */
	public void setServerListViewModel(ServerListViewModel viewModel) {
		serverList.setAdapter(viewModel.adapter);
		bindVisibility(progress, viewModel.serverList.loading);
		bindVisibility(retryLoad, viewModel.serverList.failed);
		// This fires whenever loading changes, at the start of a load as well as the end.
		// ObservableBoolean notifies only on a real change, so setting true twice fires once.
		viewModel.serverList.loading.addOnPropertyChangedCallback(callback(() -> {
			viewModel.adapter.notifyDataSetChanged();
			map.invalidate();
		}));
	}

	private static void bindVisibility(View view, ObservableBoolean shown) {
		Runnable bind = () -> view.setVisibility(shown.get() ? View.VISIBLE : View.GONE);
		bind.run();
		shown.addOnPropertyChangedCallback(callback(bind));
	}

	/**
	 * The property id is ignored, so any change to the observed object reruns the bind.
	 */
	private static Observable.OnPropertyChangedCallback callback(Runnable bind) {
		return new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				bind.run();
			}
		};
	}
}
