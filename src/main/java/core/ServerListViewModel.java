/*
 * Adapts the shared server list to a RecyclerView of plain text rows. The row count and the row
 * text read the list at bind time, so FragmentConnectBinding calls notifyDataSetChanged when a
 * load ends.
 */
package core;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/** The server list for the connect screen: an adapter whose row click chooses that server. */
public final class ServerListViewModel {
	public final ServerList serverList;
	public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	/**
	 * While this is null or its presenter is gone, row clicks do nothing. Because the reference is
	 * weak, the view model does not keep the screen alive.
	 */
	public WeakReference<ConnectPresenter> presenter;

	public ServerListViewModel(ServerListRepository repository) {
		serverList = repository.getServerList();
		adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				TextView row = new TextView(parent.getContext());
				row.setPadding(32, 24, 32, 24);
				return new RecyclerView.ViewHolder(row) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				Server server = serverList.servers.get(position);
				((TextView)holder.itemView).setText(server.toString());
				// The listener is replaced on each bind, so a recycled row chooses the server it
				// now shows.
				holder.itemView.setOnClickListener(view -> {
					ConnectPresenter chooser = presenter == null ? null : presenter.get();
					if (chooser != null) chooser.chooseServer(server);
				});
			}

			@Override
			public int getItemCount() {
				return serverList.servers.size();
			}
		};
	}
}
