/*
 * Shows the full list of song tags in a vertical list, loaded through a ViewModel whose LiveData
 * drives the list, the empty view and the loading indicators. onCreate reads the songType extra
 * and starts the first load. It also wires pull-to-refresh back into the same load method, and
 * each list that arrives replaces the adapter. The screen listens on the app event bus from
 * onCreate until onDestroy and closes itself when event code 6110 arrives.
 */
package com.quavovo.solrivo.group.songbook;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import com.km.core.base.BasicActivity;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.SongTagsBean;

import java.util.List;

import jo.SongCatalogViewModel;
import jo.SongTagAdapter;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

/**
 * 歌曲分类
 */

public class SongCatalogActivity extends BasicActivity implements HSingSwipeRefreshLayout.OnRefreshListener, EventBus.EventListener {

    private SongCatalogViewModel viewModel;
    private RecyclerView recyclerView;
    private HSingSwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private LoadingDialogView loadingView;
    /**
     * Song type passed in by the caller as the "songType" extra, 0 when absent, and handed on to
     * every adapter built in setupTagList.
     */
    private int songType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ToolbarUtils.setBackButton(getToolbar(), this, LocalizedStrings.getInstance().getString(R.string.all_catalog), navClickListener);

        // Registering here and unregistering in onDestroy keeps onEvent active for the whole life
        // of the screen.
        EventBus.getInstance().register(this, 6110);
        refreshLayout = findViewById(com.km.core.R.id.mHSingSwipeRefreshLayout);
        recyclerView = findViewById(com.km.live.R.id.mRecyclerView);
        emptyView = findViewById(com.km.core.R.id.mNoDataView2);
        loadingView = findViewById(com.km.core.R.id.mLoadingDialogView);
        emptyView.setNoDataText(com.km.live.R.string.no_data);
        // The loading dialog stays up until the first list reaches the observer, even if that list
        // is empty.
        loadingView.show();

        // Read before loadSongTags, so the value is already set when the observer builds an
        // adapter.
        songType = getIntent().getIntExtra("songType", 0);
        loadSongTags();
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * The first call creates the ViewModel and attaches the observer once; later calls, such as
     * pull-to-refresh, only ask it to load again, so no second observer is added.
     */
    private void loadSongTags() {
        if (viewModel != null) {
            viewModel.loadTags();
            return;
        }
        viewModel = new ViewModelProvider(this).get(SongCatalogViewModel.class);
        viewModel.loadTags();
        viewModel.getTagList().observe(this, new Observer<List<SongTagsBean>>() {
            @Override
            public void onChanged(List<SongTagsBean> songTagsBeans) {
                // Both indicators are cleared on every delivery, whether it came from the first
                // load or a refresh.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                if (loadingView.isShowing()) {
                    loadingView.hide();
                }

                // A null or empty list shows the empty view in place of the list.
                if (songTagsBeans == null || songTagsBeans.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    setupTagList(songTagsBeans);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupTagList(List<SongTagsBean> tagList) {
        // Each delivery builds a new adapter and layout manager instead of updating the old one.
        SongTagAdapter adapter = new SongTagAdapter(SongCatalogActivity.this, tagList);
        adapter.setSongType(songType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(SongCatalogActivity.this));
    }

    @Override
    public void onRefresh() {
        loadSongTags();
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        if (event.code == 6110) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

}
