/*
 * Shows a paged song list whose source API, parsing and empty text all depend on the fromType read
 * from the arguments. When the view appears with no songs, startLoad first reads the SongCache
 * entry for the type's key. It shows any cached body and then always requests the network page.
 * Each cached or network body goes through setPendingResponse, which stores it and asks SongLoader
 * for operation 2. onSongsChanged then parses it, merges local download state and appends the
 * rows. Operation 1, started from onResume, only refreshes download state and progress on rows
 * already shown. Bus event 10102 cancels one song's download.
 */
package com.quavovo.solrivo.fragment;

import callback.ActivityResultHandler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;
import lifecycle2.EventBus.BusEvent;
import lifecycle2.EventBus.EventListener;

import adapter.SongAdapter;

import network.HttpApi;

import com.google.gson.Gson;
import com.km.core.model.BaseResponse;
import com.km.core.model.Song;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavovo.solrivo.model.ChorusMusicList;
import com.quavovo.solrivo.model.SingleMusicList;

import session.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import qm.SongLoader;
import qm.SongLoaderCallback;

import cache.SongCache;
import rm.SongListCallback;

import config.ApiConfig;

import xo.DownloadManager;

public class HotMusicRecomFragment extends BasicUmengReportFragment implements View.OnClickListener,
        ActivityResultHandler,
        EventListener,
        ScreenAutoTracker,
        SongListCallback,
        SongLoaderCallback {

    private RecyclerView recyclerView;
    private SongAdapter adapter;
    private ArrayList<Song> songs;
    private EmptyView emptyView;
    /**
     * Last body from the cache or the network, kept until onSongsChanged parses it for operation
     * 2.
     */
    private String responseBody;
    /**
     * True only for network bodies, so a body read back from the cache is never saved again.
     */
    private boolean cacheable;
    private SongCache songCache;
    private SongLoader loader;
    private LoadingDialogView loadingView;
    private Gson gson;
    private int fromType;
    /**
     * Advanced by 20 inside requestSongs before the reply arrives, so 20 means the first page has
     * been requested and 0 means nothing has.
     */
    private int offset = 0;
    private int adapterMode;
    /**
     * Set once a cached page has been shown, so a failed first network request keeps those rows
     * instead of showing the connect-failed view.
     */
    private boolean loadedOnce = false;
    private boolean userVisible = false;
    private int pendingRequestCode = -100;
    //好友合唱分页用的id
    private String lastId = "0";

    /**
     * Cache key for the type. Types 2, 19, 20 and 21 share one key, and any unlisted type gets "".
     */
    private String getSourceKey() {
        String source = "";
        switch (fromType) {
            case 1:
                source = "sing_hot_song";
                break;
            case 3:
                source = "sing_new_song";
                break;
            case 2:
            case 19:
            case 20:
            case 21:
                source = "sing_chorus_hot_song";
                break;
            case 5:
                source = "sing_buyed";
                break;
            case 13:
                source = "sing_actual";
                break;
        }
        return source;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        userVisible = visible;
        if (visible) {
            // Loads only when the list is empty, so switching back to a filled tab sends no new
            // request.
            if (songs == null || songs.isEmpty()) {
                startLoad();
            }
        }
    }

    private void startLoad() {
        // Views exist only after onActivityCreated, which calls startLoad again if the fragment is
        // already visible.
        if (recyclerView == null) {
            return;
        }
        // The first page goes through the cache. Later pages go straight to the network.
        if (offset == 0) {
            songCache.load(getSourceKey());
        } else {
            requestSongs();
        }
    }

    @Override
    public void onCacheResult(String key, String s, int code, Object obj) {
        // Whether or not a cached body exists, the network request follows, so the cached rows are
        // replaced when the first network page is parsed.
        if (s.isEmpty()) {
            //没有缓存，显示加载动画
            loadingView.setVisibility(View.VISIBLE);
            loadingView.show();
        } else {
            loadedOnce = true;
            setPendingResponse(s, false);
        }
        requestSongs();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loader == null) {
            loader = new SongLoader(this);
        }
        // Operation 1 refreshes the download state of rows already shown, for example after
        // returning from another screen.
        loader.load(false, 1);
    }

    @Override
    public void onSongsChanged(ArrayList<Song> data, int operatorType) {
        switch (operatorType) {
            case 1: {
                int ii = 0;
                int jj = 0;
                int sizei = songs.size();
                int sizej = data.size();
                // For each shown song, the state and progress are copied from the first local
                // entry with the same id. This costs sizei × sizej comparisons.
                for (ii = 0; ii < sizei; ++ii) {
                    for (jj = 0; jj < sizej; ++jj) {
                        if (songs.get(ii).getSongId() == data.get(jj).getSongId()) {
                            songs.get(ii).setDownloadState(data.get(jj).getDownloadState());
                            songs.get(ii).setDownloadProgress(data.get(jj).getDownloadProgress());
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // load list
                ArrayList<Song> result = null;
                try {
                    // Chorus types, plus 17, use the ChorusMusicList response. Every other type
                    // uses SingleMusicList.
                    if (fromType == 2 || fromType == 20 || fromType == 19 || fromType == 21 || fromType == 17) {
                        // 解析合唱接口返回数据
                        Type dataType = new com.google.gson.reflect.TypeToken<BaseResponse<ChorusMusicList>>() {
                        }.getType();
                        BaseResponse<ChorusMusicList> response = gson.fromJson(responseBody, dataType);
                        if (response != null) {
                            ChorusMusicList chorusMusicList = response.getResponse_data();
                            lastId = chorusMusicList.getLastId();
                            result = ChorusMusicList.toSongList(chorusMusicList.getSong());
                            // Paging stops when a chorus page has fewer than 20 songs or is marked
                            // as the end.
                            if (result.size() < 20 || chorusMusicList.getIsEnd() == 1) {
                                adapter.setLoadMoreEnabled(false);
                            }
                        }
                    } else {
                        Type dataType = new com.google.gson.reflect.TypeToken<BaseResponse<SingleMusicList>>() {
                        }.getType();
                        BaseResponse<SingleMusicList> list = gson.fromJson(responseBody, dataType);
                        if (list != null) {
                            result = SingleMusicList.toSongList(list.getResponse_data().getList());
                        }
                    }
                } catch (Exception e) {
                }

                //第一页返回成功后缓存
                if (offset == 20 && !TextUtils.isEmpty(responseBody) && cacheable && result != null) {
                    songCache.save(getSourceKey(), responseBody);
                }

                // An unparsable body leaves the list as it was and only hides the loading view.
                if (null == result) {
                    loadingView.hide();
                    loadingView.setVisibility(View.GONE);
                    return;
                }

                int ii = 0;
                int jj = 0;
                int sizei = result.size();
                int sizej = data.size();
                // A new song is marked as downloaded (state 1) when a local entry with the same id
                // has state 1. Other local states are not copied here.
                for (ii = 0; ii < sizei; ++ii) {
                    for (jj = 0; jj < sizej; ++jj) {
                        if (result.get(ii).getSongId() == data.get(jj).getSongId()) {
                            if (data.get(jj).getDownloadState() == 1) {
                                result.get(ii).setDownloadState(1);
                                break;
                            }
                        }
                    }
                }

                // A short page, for example 13 songs, turns off load-more for every type.
                if (sizei < 20) {
                    adapter.setLoadMoreEnabled(false);
                }

                // On the first page the list is cleared, so cached rows are replaced rather than
                // duplicated.
                if (offset == 20) {
                    songs.clear();
                }
                songs.addAll(result);
                adapter.notifyDataSetChanged();
                loadingView.hide();
                loadingView.setVisibility(View.GONE);

                // Bought songs (type 5), chorus types and type 13 each have their own no-data
                // text. Every other type, and any non-empty list, hides the empty view.
                if (fromType == 5 && adapter.getItemCount() <= 0) {
                    emptyView.setNoDataText(R.string.nobuiedsong);
                    emptyView.show();
                } else if (fromType == 2 || fromType == 20 || fromType == 19 || fromType == 21) {
                    if (adapter.getItemCount() <= 0) {
                        emptyView.setNoDataText(com.km.tim.R.string.recom_chorus_empty);
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }
                } else if (fromType == 13) {
                    if (adapter.getItemCount() <= 0) {
                        emptyView.setNoDataText(com.km.tim.R.string.no_actual_song);
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }
                } else {
                    emptyView.hide();
                }
                break;
            }
            default:
                break;
        }


    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Read here because initViews passes fromType and adapterMode to the adapter, so the
        // arguments must be set before onActivityCreated.
        fromType = bundle.getInt("extra_from_type");
        adapterMode = bundle.getInt("adapter_mode");
    }

    @Override
    public String getScreenUrl() {
        // A fixed page name for types 1 and 13, and null for every other type.
        if (fromType == 1) {
            return "热门歌曲-页面";
        }

        if (fromType == 13) {
            return "实时点唱-页面";
        }

        return null;
    }

    @Override
    public JSONObject getTrackProperties() {
        return null;
    }

    @Override
    public void onEvent(BusEvent busEvent) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        switch (busEvent.what) {
            case 10102:
                int size = songs.size();
                // The event data is taken as an Integer song id. Only the first matching row is
                // reset to state 0 and progress 0, after its download is cancelled.
                int songId = (Integer) busEvent.data;
                for (int i = 0; i < size; i++) {
                    Song song = songs.get(i);
                    if (songId == song.getSongId()) {
                        DownloadManager.getInstance().cancel(song);
                        song.setDownloadState(0);
                        song.setDownloadProgress(0);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getInstance().register(this, 10102);
        gson = new Gson();
        songCache = new SongCache(this);
        // Created here before any load. onResume and setPendingResponse also create one if it is
        // missing.
        loader = new SongLoader(this);
        initViews();
        // Covers the case where visibility arrived before the views existed and onVisibleChanged's
        // startLoad returned early.
        if (userVisible) {
            startLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sing_stand, container, false);
    }

    private void initViews() {
        songs = new ArrayList<>();
        adapter = new SongAdapter(getContext(), songs, fromType);
        adapter.setMode(adapterMode);
        adapter.setListener(this);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // Turning the item animator off avoids change animations on the frequent
        // notifyDataSetChanged calls from download updates.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = (EmptyView) getView().findViewById(R.id.no_data_view);
        emptyView.setOnClickListener(this);
        // Shown until the first parsed page decides whether to hide it.
        emptyView.show();
        loadingView = (LoadingDialogView) getView().findViewById(R.id.loading_view);
    }

    private void requestSongs() {
        String url = ApiConfig.apiUrl;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("start", offset);
        Integer size = 20;
        // The start value is taken before the increment. The first call sends start 0 and leaves
        // offset at 20; the next sends 20 and leaves 40.
        offset += size;
        String action;
        switch (fromType) {
            case 1:
                params.put("length", size);
                action = "HotMusic";
                break;
            case 17:
                params.put("qty", size);
                params.put("id", lastId);
                action = "MyMusic.getFriendChorusSong";
                break;
            case 5:
                // Type 5 sends neither a start nor a size, so each request asks for the whole
                // list.
                params.remove("start");
                action = "MyMusic.getMyMusic";
                break;
            case 3:
                params.put("length", size);
                action = "NewAccompany";
                break;
            case 13:
                params.put("pageSize", size);
                action = "song.reqMusic";
                break;
            // Covers types 2, 19, 20, 21 and any other type not listed, all using qty for the page
            // size.
            default:
                params.put("qty", size);
                action = "GetChorusRecommend";
                break;
        }
        params.put("action", action);
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        HttpApi.request(url, action, HttpApi.HttpMethod.POST, params,
                new HttpApi.RequestCallback() {

                    @Override
                    public void onResponse(int code, String response, int reId, Object reObject) {

                        // Replies that arrive after the activity or fragment has gone are dropped.
                        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                            return;
                        }
                        if (code == 200) {
                            setPendingResponse(response, true);
                        }
                        else {
                            loadingView.hide();
                            loadingView.setVisibility(View.GONE);
                            ToastUtils.show(getActivity(), com.km.tim.R.string.net_is_invalid_tip);
                            // First-page failure. Rows already shown from the cache stay, with an
                            // error footer. Otherwise offset goes back to 0 so the next startLoad
                            // reads the cache again.
                            if (offset <= 20) {
                                if (loadedOnce && songs.size() > 0) {
                                    adapter.showLoadError();
                                    adapter.notifyDataSetChanged();
                                } else if (offset == 20) {
                                    offset = 0;
                                    songs.clear();
                                    emptyView.showConnectFailed();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                adapter.showLoadError();
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }, 0, null);
    }

    private void setPendingResponse(String response, boolean b) {
        responseBody = response;
        cacheable = b;
        if (loader == null) {
            loader = new SongLoader(this);
        }
        // Operation 2 makes the loader call onSongsChanged, which parses responseBody; the body
        // must therefore be stored before this call.
        loader.load(false, 2);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Retrying from the no-data view resets paging, so the cache is read again before the
        // first network page.
        if (id == com.km.tim.R.id.no_data_root_layout) {
            offset = 0;
            startLoad();
        }

    }

    /**
     * Static checks of type codes against fixed sets. 20 is also parsed as chorus in
     * onSongsChanged, and 21 shares the chorus cache key.
     */
    public static boolean isChorusType(int fromType) {
        return fromType == 7 || fromType == 8
                || fromType == 9 || fromType == 20;
    }

    public static boolean isHotListType(int type) {
        return type == 14 ||
                type == 21 ||
                type == 15 ||
                type == 16;
    }

    public static boolean isLiveType(int type) {
        return type == 23 || type == 24;
    }

    @Override
    public void onLoadRetry() {
        startLoad();
    }

    /**
     * Fetches the next page at the current offset; only offset 0 goes through the cache.
     */
    @Override
    public void onLoadMore() {
        startLoad();
    }

    @Override
    public void onAction(String action) {
    }

}
