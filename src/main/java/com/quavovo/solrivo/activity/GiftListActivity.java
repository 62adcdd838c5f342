/*
 * Shows a song's gift list in a RecyclerView, fetched 20 items at a time from the
 * GetGiftRankByCharm API. Three actions call loadGifts(0): start-up, a tap on the empty view, and
 * pull-to-refresh. The adapter's load-more callback calls it with the current list size instead.
 * loadGifts checks the network and the loading flag, then stores the offset, and fetchGiftRank
 * sends the request. Each parsed page goes to showGifts, which replaces the shared gifts list when
 * the offset is 0 and appends to it otherwise. It also updates noMoreData, the empty view and the
 * adapter's has-more flag.
 */
package com.quavovo.solrivo.activity;

import callback.ActivityResultHandler;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bm.GiftAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialog;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.FriendsSongGiftItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.HttpApi;
import app.http2.NetworkUtils;
import session.UserSession;
import app.util.ToolbarUtils;
import config.ApiConfig;

/**
 * 礼物历史活动界面
 *
 */

public class GiftListActivity extends BasicActivity implements View.OnClickListener, HSingSwipeRefreshLayout.OnRefreshListener, ActivityResultHandler {

    //礼物历史列表
    private RecyclerView recyclerView;
    //列表布局
    private HSingSwipeRefreshLayout refreshLayout;
    /**
     * Default LinearLayoutManager, so rows are laid out in a single vertical column.
     */
    private LinearLayoutManager layoutManager;
    //适配器
    private GiftAdapter adapter;
    //歌曲ID
    private int songId;
    //歌曲总魅力值
    private int totalCharmValue;
    //歌曲总鲜花数
    private int totalFlowerValue;

    //数据
    private ArrayList<FriendsSongGiftItem> gifts;

    //偏移量
    private int offset;
    //弹出框
    private LoadingDialog loadingDialog;
    //空白页
    private EmptyView emptyView;
    //无更多数据提示
    private boolean noMoreData;
    //第一次加载数据
    private boolean firstLoad = true;
    //加载中
    private boolean loading = false;

    /**
     * Only the empty view registers this listener, so a tap on it hides it, shows the loading
     * dialog and reloads from offset 0.
     */
    @Override
    public void onClick(View view) {
        emptyView.setVisibility(View.GONE);
        loadingDialog.show();
        loadGifts(0);
    }

    /**
     * Pull-to-refresh restarts at offset 0, so showGifts replaces the list instead of appending to
     * it.
     */
    @Override
    public void onRefresh() {
        loadGifts(0);
    }

    @Override
    public void onLoadMore() {
        // Set after a short or empty page; load-more calls are ignored until a later non-empty
        // page of 20 clears it.
        if(noMoreData){
            return;
        }
        // The next offset is the number of items already held, e.g. after two full pages it asks
        // from 40.
        loadGifts(gifts.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.gift_list_title, navClickListener);
        // Missing extras default to 0. The totals must be read before initViews because it passes
        // them to the adapter.
        if(getIntent()!=null){
            songId = getIntent().getIntExtra("song_id", 0);
            totalCharmValue = getIntent().getIntExtra("total_charm_value", 0);
            totalFlowerValue = getIntent().getIntExtra("total_flower_value", 0);
        }
        initViews();

        //加载数据
        loadingDialog.show();
        loadGifts(0);
    }

    /**
     * 初始化
     */
    private void initViews() {
        refreshLayout = (HSingSwipeRefreshLayout) findViewById(R.id.gift_list_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.gift_list_recycler);
        emptyView = (EmptyView) findViewById(R.id.gift_list_no_data);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        //数据
        gifts = new ArrayList<FriendsSongGiftItem>();
        // The adapter holds the same gifts list object, so in-place changes in showGifts show up
        // after notifyDataSetChanged.
        adapter = new GiftAdapter(this, gifts);
        // The activity is the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setOnLoadMoreListener(this);
        //设置魅力值和鲜花数
        adapter.setTotalValues(totalCharmValue, totalFlowerValue);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

    }


    /**
     * 加载歌曲唱聊礼物信息
     */
    private void loadGifts(int from) {
        // Offline, every progress indicator is stopped and no request is sent. The empty view
        // appears only for a first-page load, so a failed load-more keeps the rows on screen.
        if(!NetworkUtils.isNetworkConnected()){
            loadingDialog.dismiss(); //隐藏加载中弹出框
            refreshLayout.setRefreshing(false);
            ToastUtils.showToast(this, com.km.tim.R.string.net_is_invalid_tip);  //弹出网络不可用提示
            if (from == 0){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setNoDataText(com.km.live.R.string.no_data);
            }
            return;
        }
        // While a request is in flight, a new call only stops the spinner; showGifts clears the
        // flag when the response is handled.
        if (loading){
            refreshLayout.setRefreshing(false);
        }else{
            loading = true;
            // offset is shared with showGifts, which uses it to tell a first page (replace) from a
            // later page (append).
            offset = from;
            fetchGiftRank(songId);
        }
    }

    /**
     * Builds a GET request for 20 items from offset for song sid, carrying the session uid and
     * token.
     */
    private void fetchGiftRank(int sid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "GetGiftRankByCharm");
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        params.put("sid", sid);
        params.put("from", offset);
        params.put("len", 20);
        String url = ApiConfig.API_URL;
        HttpApi.request(url, "GetGiftRankByCharm", HttpApi.HttpMethod.GET, params, new HttpApi.RequestCallback() {
            @Override
            public void onResponse(int resultCode, String resultText, int encryptFlag, Object protocol) {
                refreshLayout.setRefreshing(false);
                // Only result code 200 is parsed. Any other code, or a JSON error, ends in
                // showGifts(false, null).
                if (resultCode == 200){
                    // This local list shadows the gifts field and holds only this page's items.
                    ArrayList<FriendsSongGiftItem> gifts =  new ArrayList<FriendsSongGiftItem>();
                    try {
                        JSONObject object = new JSONObject(resultText);
                        // If response_data is missing or not an array, getJSONArray throws
                        // JSONException and the failure branch runs.
                        JSONArray array = object.getJSONArray("response_data");
                        for(int i=0; i<array.length(); i++){
                            gifts.add(FriendsSongGiftItem.parseFriendsSongGiftItemFromJson(array.getJSONObject(i)));
                        }

                        showGifts(true, gifts);
                    } catch (JSONException e) {
                        showGifts(false, null);
                    }
                }else{
                    showGifts(false, null);
                }
            }
        }, 0, String.valueOf(20));
    }

    /**
     * The dialog, spinner and loading flag are reset first, so the next request can start whatever
     * the outcome.
     */
    private void showGifts(boolean success, ArrayList<FriendsSongGiftItem> items) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        loading = false;
        if(success){
            if(items!=null && items.size()>0){
                noMoreData = false;
                emptyView.setVisibility(View.GONE);
                //检查是否有更多数据
                if (items.size()< 20) {
                    noMoreData = true;
                }
                // Offset 0 means a first load or refresh, so old items are dropped before the new
                // ones are added.
                if(offset ==0){
                    gifts.clear();
                }
                gifts.addAll(items);
                adapter.notifyDataSetChanged();
            }else{
                // An empty page ends paging. On the first page it also clears old rows and shows
                // the empty view; on a later page existing rows stay.
                noMoreData = true;
                if(offset ==0){
                    gifts.clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setNoDataText(com.km.live.R.string.no_data);
                }
            }
            adapter.setHasMore(!noMoreData); //设置是否加载更多状态
        }else{
            // On failure the list is left untouched, and the empty view appears only when the list
            // is empty.
            if(gifts.size()<=0 && (items ==null || items.isEmpty())){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setNoDataText(com.km.live.R.string.no_data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, e.g. when the screen is left while a request is
        // pending.
        if(loadingDialog !=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
