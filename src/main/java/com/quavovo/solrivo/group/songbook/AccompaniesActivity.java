/*
 * Shows one paged list of songs chosen by intent extras and fills it from responses delivered over
 * EventBus. loadNextPage asks SongRequestManager for the page at offset. It uses kind and tagId
 * when type is 0, the chorus list when type is 3, and the type itself otherwise. The reply arrives
 * in onEvent, which moves offset on by pageSize, decodes the page with parseSongs, appends the
 * songs to the list shared with SongListAdapter and refreshes the view. The adapter's load-more
 * callback reaches onLoadMore, which fetches further pages until a response sets isEnd.
 */
package com.quavovo.solrivo.group.songbook;

import callback.ActivityResultHandler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cache.SongCache;

import lifecycle2.EventBus;

import songs.SongListAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.core.base.BasicActivity;
import com.km.core.model.BaseResponse;
import com.km.core.model.Song;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.ChorusMusicList;
import com.quavovo.solrivo.model.SingleMusicList;
import com.quavovo.solrivo.widgets.views.LinearLayoutManagerWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import request.SongRequestManager;

import app.util.StatusBarUtils;
import app.util.ToolbarUtils;

public class AccompaniesActivity extends BasicActivity implements EventBus.EventListener, ActivityResultHandler {
    /**
     * Songs per request; for the chorus list a page shorter than this also marks the end.
     */
    private final int pageSize = 20;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private LoadingDialogView loadingView;
    private HSingSwipeRefreshLayout refreshLayout;
    private Gson gson;
    /**
     * The same list object is handed to the adapter; onEvent appends to it, and the adapter shows
     * the growth after notifyDataSetChanged.
     */
    private List<Song> songs;
    private SongListAdapter adapter;
    private String title;
    private String kind;
    private int tagId;
    private int type;//歌曲列表分类
    private int songType;
    /**
     * Index of the next page to request. It advances by pageSize on every successful response,
     * even one that fails to parse.
     */
    private int offset;
    /**
     * Set from each parsed response; once it is true, onLoadMore stops asking for pages.
     */
    private boolean isEnd;

    private void loadChorusList(){
        SongRequestManager.getInstance().requestChorusList(offset, pageSize);
    }

    private void loadNextPage(){
        // Only the first page shows the loading dialog; onEvent dismisses it on whatever event
        // arrives next.
        if(offset == 0) {
            LoadingDialogUtils.show(this);
        }

        switch (type){
            case 0:
                loadSongsByKind();
                break;
            case 3:
                loadChorusList();
                break;
            default:
                loadSongsByType();
        }
    }

    private void loadSongsByType(){
        SongRequestManager.getInstance().requestSongsByType(offset, pageSize, type);
    }

    private void loadSongsByKind(){
        SongRequestManager.getInstance().requestSongsByKind(offset,pageSize,kind,tagId);
    }

    /**
     * Change animations are turned off so that notifyDataSetChanged and download-state updates
     * redraw rows without a cross-fade.
     */
    private void initRecyclerView() {
        songs = new ArrayList<>();
        adapter = new SongListAdapter(this,songs,songType);
        adapter.setDisplayMode(0);
        adapter.setOnLoadMoreListener(this);
        adapter.setActionMode(2);
        adapter.setFromType(5);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        songType = getIntent().getIntExtra("songType",0);
        kind = getIntent().getStringExtra("kind");
        tagId = getIntent().getIntExtra("tagId",-1);
        // Without a title extra, types 1, 2 and 4 get a built-in title; other types keep a null
        // title.
        if(TextUtils.isEmpty(title)) {
            switch (type) {
                case 1:
                    title = App.getStringRes(R.string.songs_you_like);
                    break;
                case 2:
                    title = App.getStringRes(R.string.hot_songs_chooses);
                    break;
                case 4:
                    title = App.getStringRes(R.string.new_songs_rank);
                    break;
                default:
                    break;
            }
        }
        ToolbarUtils.setBackButton(getToolbar(),this,title, navClickListener);
    }

    /**
     * Decodes one page in either of two JSON shapes and returns a fresh list, or null when
     * decoding fails. The type parameter, not the field, picks the shape.
     */
    public List<Song> parseSongs(String responseData, int type){
        List<Song> songs;
        ArrayList<Song> cachedSongs = SongCache.getInstance().getSongs(false);

        try{
            // Non-chorus pages carry an explicit end flag, which equals 1 on the last page.
            if(type != 3){

                Type rType = new TypeToken<BaseResponse<SingleMusicList>>(){}.getType();
                BaseResponse<SingleMusicList> baseResponse = gson.fromJson(responseData, rType);
                SingleMusicList singleMusicList = baseResponse.getResponse_data();

                this.isEnd = singleMusicList.getIsEnd() == 1;
                if(isEnd){
                    adapter.setLoadMoreEnabled(false);
                }
                songs = SingleMusicList.toSongList(singleMusicList.getList());
            }
            else{
                Type rType = new TypeToken<BaseResponse<ChorusMusicList>>(){}.getType();
                BaseResponse<ChorusMusicList> baseResponse = gson.fromJson(responseData, rType);
                if(baseResponse == null){
                    songs = null;
                }else {
                    ChorusMusicList chorusMusicList = baseResponse.getResponse_data();
                    songs = ChorusMusicList.toSongList(chorusMusicList.getSong());

                    // Chorus pages have no flag, so a short page ends the list: 13 songs against a
                    // pageSize of 20 sets isEnd.
                    this.isEnd = songs.size() < pageSize;
                    if (isEnd) {
                        adapter.setLoadMoreEnabled(false);
                    }
                }
            }

        }catch (Exception e){
            // Any exception, such as malformed JSON or a missing data object, is treated as no
            // songs.
            songs = null;
        }
        if(songs == null)
            return null;

        int mLen = songs.size();
        int cLen = cachedSongs.size();

        // Marks a song as downloaded when the cache holds the same songId with download state 1.
        // With 20 songs and 50 cached entries this is at most 1,000 comparisons, and the inner
        // loop stops at the first match for each song.
        for(int i = 0;i < mLen;i++){
            for(int j = 0;j < cLen;j++){
                if((songs.get(i).getSongId() == cachedSongs.get(j).getSongId())
                        && (cachedSongs.get(j).getDownloadState() == 1)){
                    songs.get(i).setDownloadState(1);
                    break;
                }
            }
        }

        // Returns a copy, so the caller's later appends never share storage with the decoded list.
        List<Song> sList = new ArrayList<>();
        sList.addAll(songs);
        return sList;

    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // The first-page loading dialog is dismissed on any registered event, whether it succeeded
        // or not.
        LoadingDialogUtils.dismiss();
        switch (event.what){
            case 9003:
            case 9005:
            case 9007:
                if(event.success) {
                    String response = (String) event.data;
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Offset moves before parsing, so a malformed page is skipped rather than
                    // requested again.
                    offset += pageSize;
                    List<Song> songs = parseSongs(response,type);

                    // Appends to the existing list. If that list is null, the new page replaces
                    // it; a null page leaves the list unchanged.
                    if(this.songs != null && songs != null){
                        this.songs.addAll(songs);
                    }else {
                        this.songs = songs == null ? this.songs : songs;
                    }

                    // An empty overall list shows the no-data view and ends load-more.
                    if (this.songs != null && this.songs.size() != 0) {
                        adapter.setSongs(this.songs);
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showNoData();
                        adapter.setLoadMoreEnd(true);
                    }
                }else {
                    // A failed request shows the connection-failed view; tapping that view retries
                    // through the listener set in onCreate.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showConnectFailed();
                    adapter.setLoadMoreEnd(true);
                }
                break;
            case 6110:
                finish();
                break;
            case 6153:
            case 6154:
                Song song = (Song)event.obj;
                if(event.what == 6153) {
                    ToastUtils.show(this, R.string.already_add);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);

        StatusBarUtils.setStatusBarColor(getWindow(),true,getResources().getColor(com.km.tim.R.color.color_fafafa));
        recyclerView = (RecyclerView) findViewById(com.km.live.R.id.mRecyclerView);
        emptyView = (EmptyView) findViewById(com.km.core.R.id.mNoDataView2);
        loadingView = (LoadingDialogView)findViewById(com.km.core.R.id.mLoadingDialogView);
        refreshLayout = (HSingSwipeRefreshLayout) findViewById(com.km.core.R.id.mHSingSwipeRefreshLayout);
        // Pull-to-refresh is disabled, so the list only grows through paging.
        refreshLayout.setEnabled(false);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same offset, since offset advances only on a successful response.
                emptyView.show();
                loadNextPage();
            }
        });
        loadingView.setVisibility(View.GONE);
        readIntentExtras();

        initRecyclerView();

        gson = new Gson();

        // Subscribes to the listed event codes; onDestroy unsubscribes.
        EventBus.getInstance().register(this, 9005,
                                9007,
                                6110,
                                6153,
                                6154,
                                9003,
                                9008);

        // The first request runs last, after the adapter and Gson exist, because onEvent and
        // parseSongs use both.
        loadNextPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that responses arriving after destruction no longer reach this activity.
        EventBus.getInstance().unregister(this);
        if(adapter != null){
            adapter.release();
        }
    }

    /**
     * Called by the adapter when more rows are wanted; it does nothing once isEnd is set.
     */
    @Override
    public void onLoadMore() {

        if(!isEnd) {
            loadNextPage();
        }
    }
}
