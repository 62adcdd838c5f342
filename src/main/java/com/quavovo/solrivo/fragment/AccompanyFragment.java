/*
 * Shows a vertical song list through a SongAdapter and reacts to bus event 6102 for those songs.
 * onActivityCreated registers for the event, then builds the views and calls loadData(0);
 * onDestroy releases the adapter and unregisters. loadData shows the loading indicator. When the
 * network is down, it replaces that indicator with a toast and a connect-failed empty view, which
 * can be tapped to retry from offset 0. Paging asks loadData for the next offset, which equals the
 * current list size.
 */
package com.quavovo.solrivo.fragment;

import callback.ActivityResultHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import adapter.SongAdapter;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.model.Song;
import com.km.core.view.EmptyView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.widgets.views.LoadingTextView;

import java.util.ArrayList;
import java.util.Objects;

import app.http2.NetworkUtils;


public class AccompanyFragment extends BasicLazyLoadFragment implements View.OnClickListener, EventBus.EventListener, ActivityResultHandler {

    private LoadingTextView loadingView;
    private EmptyView noDataView;
    private RecyclerView recyclerView;
    private ArrayList<Song> songs;
    private SongAdapter adapter;
    private int hasArguments;
    private Boolean loadedFlag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater
        .from(App.getInstance())
        .inflate(R.layout.fragment_accompany, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEvent only handles this same type.
        EventBus.getInstance().register(this, 6102);
        if (getArguments() != null) {
            hasArguments = 1;
        }
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
        EventBus.getInstance().unregister(this);
    }

    private void initViews() {
        noDataView = getView().findViewById(R.id.noDataView);
        noDataView.setOnClickListener(this);
        loadingView = getView().findViewById(R.id.loading_text);
        loadingView.setImageSrc(com.km.tim.R.drawable.loading2);
        songs = new ArrayList<>();
        recyclerView = getView().findViewById(R.id.accompany_rv);
        // The adapter is given this same list, so onEvent can change entries in place and notify
        // by index.
        adapter = new SongAdapter(getActivity(), songs, 7);
        adapter.setLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Every view above must be bound first, since loadData touches loadingView and noDataView.
        loadData(0);
    }

    private void initListeners() {

    }

    private void loadData(int offset) {
        if (Objects.nonNull(loadingView)) {
            loadingView.showLoading();
        }

        // When offline, the loading indicator is hidden and the empty view switches to the
        // load-fail text and the connect-failed state.
        if(!NetworkUtils.isNetworkConnected()) {
            ToastUtils.show(App.getInstance(), com.km.tim.R.string.net_is_invalid_tip);
            if(Objects.nonNull(loadingView)) {
                loadingView.hideLoading();
            }
            if (Objects.nonNull(noDataView)) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setNoDataText(com.km.tim.R.string.load_fail);
                noDataView.showConnectFailed();
            }
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {

    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Events can arrive while the host is closing or after detaching; skipping them then keeps
        // the fragment from touching its views.
        if(Objects.isNull(getActivity()) || getActivity().isFinishing() || isDetached()) {
            return;
        }
        int type = event.type;
        if(type == 6102) {
            int len = songs.size();
            for (int i = 0; i < len; i++) {
                Song song = songs.get(i);
                // event.data must hold a boxed Integer song id. The first match is reset to
                // download state 0 and progress 0.
                if (song.getSongId() == (int)event.data) {
                    song.setDownloadState(0);
                    song.setDownloadProgress(0);
                    // Adapter positions are the list index plus one; for example, the song at
                    // index 2 is refreshed at position 3.
                    adapter.notifyItemChanged(i+1);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The offset is the count already held; for example, with 20 songs loaded it asks for
        // offset 20.
        loadData(songs.size());
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == com.km.tim.R.id.no_data_root_layout) {
            noDataView.setVisibility(View.GONE);
            loadData(0);
        }
    }
}
