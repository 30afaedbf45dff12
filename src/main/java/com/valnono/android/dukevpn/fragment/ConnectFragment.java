/*
 * Runs the main connect screen. onCreateView inflates the binding and lets ButterKnife wire the
 * @OnClick handlers. onViewCreated gets the location, connect and connected-server models, builds
 * a server-list view model, and then sets up the bottom sheet, data binding, the list, the
 * IP-version switch, the map listener, the traffic chart, a "stopped" broadcast receiver and
 * server loading. Click handlers and onActivityResult work through the presenter and its fragment
 * field. On request code 0 with RESULT_OK and a chosen server, onActivityResult starts
 * DukeVpnService in the foreground and fills a CalendarRecord. onDestroyView releases the
 * receiver, the ButterKnife bindings and the popup. The getters throw while their fields are
 * unset, so they work only after onCreateView and onViewCreated have run.
 */
package com.valnono.android.dukevpn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valnono.android.dukevpn.CalendarRecord;
import com.valnono.android.dukevpn.R;
import com.valnono.android.dukevpn.service.DukeVpnService;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import core.AppComponent;
import core.AppGlobals;
import core.ChartAxis;
import core.ChartRefreshTask;
import core.ConnectModel;
import core.ConnectNavigation;
import core.ConnectPresenter;
import core.ConnectViewListener;
import core.ConnectedServerModel;
import core.ConnectionState;
import core.FragmentComponent;
import core.FragmentConnectBinding;
import core.IpVersion;
import core.LocationModel;
import core.MapController;
import core.NullChecks;
import core.Server;
import core.ServerListRepository;
import core.ServerListViewModel;
import core.ServerLoadTask;
import core.SheetCallback;

public final class ConnectFragment extends Fragment {
    /**
     * Built with this fragment. The methods below reach the fragment again through
     * presenter.fragment rather than through this.
     */
    public final ConnectPresenter presenter = new ConnectPresenter(this);

    public ConnectModel connect;
    public ConnectedServerModel connectedServer;
    public LocationModel location;
    public ServerListViewModel serverListViewModel;

    public Unbinder unbinder;
    public FragmentConnectBinding binding;

    /**
     * Has no entries put in by this class; it is cleared in onDestroyView.
     */
    public final LinkedHashMap cache = new LinkedHashMap();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(inflater, "inflater");
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect, container, false);
        NullChecks.checkExpressionNotNull(binding, "inflate(inflater, R.layo…onnect, container, false)");
        this.binding = (FragmentConnectBinding)binding;
        // Binding the root wires the @OnClick methods through ConnectFragment_ViewBinding. The
        // Unbinder is kept so that onDestroyView can remove those listeners.
        Unbinder unbinder = ButterKnife.bind(this, this.getBinding().getRoot());
        NullChecks.checkExpressionNotNull(unbinder, "bind(this, binding.root)");
        this.unbinder = unbinder;

        View root = this.getBinding().getRoot();
        NullChecks.checkExpressionNotNull(root, "binding.root");
        return root;
    }

    @OnClick
    public final void onRetryLoad() {
        // Posting to the main handler runs the load after this click callback has returned, not
        // inside it.
        AppGlobals.mainHandler.post(new ServerLoadTask(1));
    }

    /**
     * Only request code 0 is handled here; every other code goes to the superclass. RESULT_OK means
     * the VPN permission was granted.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConnectPresenter presenter = this.presenter;

        ConnectFragment fragment = presenter.fragment;

        // Every branch below uses the presenter's fragment, not this.
        if (requestCode == 0) {
            // This state is applied only in the two failure branches.
            ConnectionState state = ConnectionState.NOT_CONNECTED;
            if (resultCode == Activity.RESULT_OK) {
                // Permission was granted, but the service starts only if a server has already been
                // chosen.
                if (fragment.getConnectedServer().server.get() != null) {
                    Context context = fragment.getContext();
                    Server connectedServer = fragment.getConnectedServer().server.get();
                    // The service receives the stat file path along with the server id.
                    String statFilePath = AppGlobals.getComponent().application().settings.statFilePath;
                    // Throws if the settings have no stat file path, before any service is
                    // started.
                    if (statFilePath == null) {
                        NullChecks.throwUninitialized("statFilePath");
                        throw null;
                    }

                    String vpnServerIdKey = "key_vid";
                    String statFileKey = "key_stat_file_path";

                    // The server id goes under "key_vid" and the stat file path under
                    // "key_stat_file_path".
                    Intent serviceIntent = new Intent(context, DukeVpnService.class).putExtra(vpnServerIdKey, connectedServer.id).putExtra(statFileKey, statFilePath);

                    // startForegroundService is needed on newer Android versions to start a
                    // service while the app may be in the background. The service then has to call
                    // startForeground promptly.
                    ContextCompat.startForegroundService(context, serviceIntent);

                    // Each successful connect replaces any earlier record with a new one whose
                    // start time is the current wall-clock time in milliseconds.
                    fragment.getLocation().calendarRecord = new CalendarRecord();
                    CalendarRecord calendarRecord = fragment.getLocation().calendarRecord;
                    if (calendarRecord != null) {
                        calendarRecord.setStartTime(System.currentTimeMillis());
                    }

                    // The nearest server stands for the user's own location. If the server or one
                    // of its fields is missing, "unknown" is recorded instead.
                    Server server = fragment.getLocation().nearestServer.get();
                    CalendarRecord record;
                    // The record field is read and null-checked again before each setter.
                    if ((record = fragment.getLocation().calendarRecord) != null) {
                        record.setLocationCountry(server == null || server.country == null ? "unknown" : server.country);
                    }

                    if ((record = fragment.getLocation().calendarRecord) != null) {
                        record.setLocationCity(server == null || server.city == null ? "unknown" : server.city);
                    }

                    if ((record = fragment.getLocation().calendarRecord) != null) {
                        // Checked non-null at the top of this branch; re-read here and asserted
                        // with checkNotNull.
                        Server current = fragment.getConnectedServer().server.get();
                        NullChecks.checkNotNull(current);
                        record.setServerCountry(current.country);
                    }

                    if ((record = fragment.getLocation().calendarRecord) != null) {
                        Server current = fragment.getConnectedServer().server.get();
                        NullChecks.checkNotNull(current);
                        record.setServerCity(current.city);
                    }
                } else {
                    // RESULT_OK but no server chosen: the state resets, the selection clears, a
                    // new location fix is requested for the map, and status 4 is shown.
                    presenter.setState(state);
                    fragment.getConnectedServer().clear();
                    fragment.getLocation().requestLocation(fragment.getBinding().map.getLocationListener());

                    ConnectNavigation.showStatus(fragment, 4);
                }
            } else if (resultCode == Activity.RESULT_CANCELED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                presenter.setState(state);
                fragment.getConnectedServer().clear();
                fragment.getLocation().requestLocation(fragment.getBinding().map.getLocationListener());

                // Same reset as above, but status 7 is shown instead.
                int errorStatus = 7;
                ConnectNavigation.showStatus(fragment, errorStatus);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @OnClick
    public final void onRetry() {
        ConnectPresenter presenter = this.presenter;
        BottomSheetBehavior controller;
        // The bottom sheet behavior is set in onViewCreated, so a retry before that fails through
        // throwUninitialized.
        if ((controller = presenter.bottomSheetBehavior) != null) {
            controller.setState(BottomSheetBehavior.STATE_COLLAPSED);
            presenter.refresh();

            ConnectFragment fragment = presenter.fragment;

            // With a chosen server the connection is tried again. Otherwise status 4 is shown if
            // the location is known, and status 5 if not.
            if (fragment.getConnectedServer().server.get() != null) {
                ConnectNavigation.connect(fragment);
            } else if (fragment.getLocation().located.get()) {
                int locatedStatus = 4;

                ConnectNavigation.showStatus(fragment, locatedStatus);
            } else {

                int notLocatedStatus = 5;

                ConnectNavigation.showStatus(fragment, notLocatedStatus);
            }
        } else {
            NullChecks.throwUninitialized("bottomSheetBehavior");
            throw null;
        }
    }

    @OnClick
    public final void onCenterLocation() {
        ConnectPresenter presenter = this.presenter;
        ConnectFragment fragment = presenter.fragment;

        // When the chosen server has a location, any running fling is stopped first so it cannot
        // fight the animation. The map then animates to the controller's stored position at zoom
        // 1. In every other case the map centers on the user's location.
        if (fragment.getConnectedServer().server.get() != null && fragment.getConnectedServer().server.get().hasLocation) {
            MapController mapState = fragment.getBinding().map.controller;

            int zoom = 1;

            mapState.scroller.forceFinished(true);
            mapState.animator.animateTo(mapState.position.x, mapState.position.y, zoom);
        } else {
            fragment.getLocation().centerOnLocation(true);
        }
    }

    /**
     * All three cancel and disconnect buttons lead to the same presenter.disconnect call.
     */
    @OnClick
    public final void onCancel() {
        this.presenter.disconnect();
    }

    @OnClick
    public final void onCancelRetry() {
        this.presenter.disconnect();
    }

    @OnClick
    public final void onDisconnect() {
        this.presenter.disconnect();
    }

    @Override
    public final void onDestroyView() {
        // Tear-down reverses onViewCreated and onCreateView: the receiver registered for "stopped"
        // is removed, then the ButterKnife bindings, then any open popup. Only after that does the
        // base class destroy the view.
        ConnectPresenter presenter = this.presenter;
        ConnectFragment fragment = presenter.fragment;
        Context context = fragment.getContext();
        // The view is destroyed while the fragment is still attached, so a context is expected
        // here.
        NullChecks.checkNotNull(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(presenter.stoppedReceiver);

        Unbinder unbinder = fragment.unbinder;
        if (unbinder != null) {
            // unbind is called once per onCreateView. A second call on the same binding throws.
            unbinder.unbind();
        } else {
            NullChecks.throwUninitialized("unbinder");
            throw null;
        }

        PopupWindow popupWindow = presenter.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        super.onDestroyView();
        this.cache.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the presenter every time the screen comes back to the foreground.
        this.presenter.refresh();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ConnectFragment fragment = this.presenter.fragment;
        // Asks for a fresh location fix on every start and sends the result to the map's listener.
        // This works because the binding and location are already set by the time onStart runs.
        fragment.getLocation().requestLocation(fragment.getBinding().map.getLocationListener());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        AppComponent component = AppGlobals.getComponent();
        // Each view creation builds a new FragmentComponent and gets the models from its
        // providers.
        FragmentComponent fragmentComponent = new FragmentComponent(component.appComponent);

        this.location = fragmentComponent.appComponent.locationProvider.get();
        this.connect = fragmentComponent.appComponent.connectProvider.get();
        this.connectedServer = fragmentComponent.appComponent.connectedServerProvider.get();
        // The server-list view model and its repository are new for each view.
        ServerListRepository serverListRepository = new ServerListRepository();
        this.serverListViewModel = new ServerListViewModel(serverListRepository);

        ConnectPresenter presenter = this.presenter;
        ConnectFragment fragment = presenter.fragment;

        // The sheet layout must be a direct child of a CoordinatorLayout whose behavior is a
        // BottomSheetBehavior. Otherwise setup stops with IllegalArgumentException.
        ViewGroup.LayoutParams layoutParams = fragment.getBinding().slidingPanel.sheetLayout.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)layoutParams).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior)behavior;
        NullChecks.checkExpressionNotNull(sheetBehavior, "from(connectFragment.bin\u2026slidingPanel.sheetLayout)");
        presenter.bottomSheetBehavior = sheetBehavior;
        // SAVE_NONE keeps the sheet from restoring an earlier state, so the sheet always starts
        // collapsed.
        sheetBehavior.setSaveFlags(BottomSheetBehavior.SAVE_NONE);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        BottomSheetBehavior ratioBehavior = presenter.bottomSheetBehavior;
        if (ratioBehavior == null) {
            NullChecks.throwUninitialized("bottomSheetBehavior");
            throw null;
        }
        // BottomSheetBehavior accepts only half-expanded ratios strictly between 0 and 1. The
        // smallest practical positive value puts the half-expanded position right at the bottom.
        ratioBehavior.setHalfExpandedRatio(1.0E-9f);

        BottomSheetBehavior offsetBehavior = presenter.bottomSheetBehavior;
        if (offsetBehavior == null) {
            NullChecks.throwUninitialized("bottomSheetBehavior");
            throw null;
        }
        // The dimension is converted to pixels and truncated to int. A negative value is rejected
        // before it reaches setExpandedOffset.
        int offset = (int)(fragment.getResources().getDimension(R.dimen.slider_panel_top_offset));
        if (offset < 0) {
            throw new IllegalArgumentException("offset must be greater than or equal to 0");
        }
        offsetBehavior.setExpandedOffset(offset);

        BottomSheetBehavior callbackBehavior = presenter.bottomSheetBehavior;
        if (callbackBehavior == null) {
            NullChecks.throwUninitialized("bottomSheetBehavior");
            throw null;
        }
        // Sheet state and slide changes go to the presenter through this callback.
        SheetCallback behaviorListener = new SheetCallback(presenter);

        callbackBehavior.addBottomSheetCallback(behaviorListener);

        fragment.getBinding().setLocation(fragment.getLocation());

        // A weak reference lets the model reach the presenter without keeping the presenter and
        // this fragment from being garbage-collected.
        fragment.getLocation().presenter = new WeakReference<>(presenter);

        // Stops setup if the connect model was not supplied by the component.
        if (fragment.connect == null) {
            NullChecks.throwUninitialized("connect");
            throw null;
        }

        fragment.getBinding().setConnectedServer(fragment.getConnectedServer());

        FragmentConnectBinding connectBinding = fragment.getBinding();
        ServerListViewModel serverList = fragment.serverListViewModel;
        if (serverList == null) {
            NullChecks.throwUninitialized("serverListViewModel");
            throw null;
        }
        connectBinding.setServerListViewModel(serverList);

        serverList = fragment.serverListViewModel;
        if (serverList == null) {
            NullChecks.throwUninitialized("serverListViewModel");
            throw null;
        }
        // The view model also holds the presenter only weakly.
        serverList.presenter = new WeakReference<>(presenter);

        connectBinding = fragment.getBinding();
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        connectBinding.serverList.setLayoutManager(layoutManager);

        FragmentConnectBinding stateBinding = fragment.getBinding();
        // The IP-version switch starts at IPv4 on every view creation. Its listener is attached
        // afterwards.
        stateBinding.ipVersionSwitch.setState(IpVersion.IPv4);

        stateBinding = fragment.getBinding();
        ConnectViewListener stateListener = new ConnectViewListener(presenter);
        stateBinding.ipVersionSwitch.setStateListener(stateListener);

        stateBinding = fragment.getBinding();
        ConnectViewListener mapListener = new ConnectViewListener(presenter);
        stateBinding.map.setMapListener(mapListener);

        ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).getDescription().a = false;
        ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).setTouchEnabled(false);

        LineChart chart = fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart);
        chart.q0 = true;
        // Posting queues the refresh on the chart's message queue, so it runs after the rest of
        // this setup.
        chart.post(new ChartRefreshTask(chart));

        ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).getLegend().a = false;
        ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).setDrawGridBackground(false);
        ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).setMaxHighlightDistance(300.0f);

        // The left axis and x axis both show their lines, grid lines and labels in the
        // transparentWhite color. The x axis also centers its labels.
        ChartAxis left = ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).getAxisLeft();
        left.axisLineEnabled = true;
        left.gridLinesEnabled = true;
        left.labelsEnabled = true;

        left.color = ContextCompat.getColor(((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).getContext(), R.color.transparentWhite);

        ChartAxis xAxis = ((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).getXAxis();
        xAxis.axisLineEnabled = true;
        xAxis.labelsCentered = true;
        xAxis.labelsEnabled = true;
        xAxis.gridLinesEnabled = true;

        xAxis.color = ContextCompat.getColor(((LineChart)fragment.getBinding().slidingPanel.panelContent.findViewById(R.id.chart)).getContext(), R.color.transparentWhite);

        // Runs the update task once synchronously, so the screen shows current data before any
        // later updates.
        presenter.updateTask.run();

        // The screen starts in the loading state until the posted server load below reports back.
        presenter.setLoading(true);

        Context context = fragment.getContext();
        NullChecks.checkNotNull(context);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter("stopped");
        // Paired with the unregisterReceiver call in onDestroyView, so each view registers the
        // receiver only once.
        localBroadcastManager.registerReceiver(presenter.stoppedReceiver, filter);

        // Starts the server load for this screen and refreshes the global server list.
        AppGlobals.mainHandler.post(new ServerLoadTask(1));

        AppGlobals.getServerList().refresh();
    }

    /**
     * Each getter returns its field or fails through throwUninitialized, so callers never receive
     * null.
     */
    public final FragmentConnectBinding getBinding() {
        FragmentConnectBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        return binding;
    }

    public final LocationModel getLocation() {
        LocationModel location = this.location;
        if (location == null) {
            NullChecks.throwUninitialized("location");
            throw null;
        }
        return location;
    }

    public final ConnectedServerModel getConnectedServer() {
        ConnectedServerModel connectedServer = this.connectedServer;
        if (connectedServer == null) {
            NullChecks.throwUninitialized("connectedServer");
            throw null;
        }
        return connectedServer;
    }
}
