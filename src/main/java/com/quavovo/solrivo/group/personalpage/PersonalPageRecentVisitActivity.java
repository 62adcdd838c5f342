/*
 * Shows a paged list of recent visitors plus today's and total counts, loading both on create and
 * again on pull-to-refresh. Each visit-log request carries a mode (default for the first load,
 * refresh, or load-more) in the same slot that the counter request fills with REQUEST_COUNTER, and
 * onResponse splits the replies on that value. Pages are fetched PAGE_SIZE at a time from
 * requestOffset, and appendVisitLogs records where the loaded data ends so the next load-more
 * starts there. lastReadTime is read from preferences, sent with both requests, and replaced and
 * stored from each counter reply.
 */
package com.quavovo.solrivo.group.personalpage;

import callback.ActivityResultHandler;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.VisitLogBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.HttpApi;
import profile.VisitLogAdapter;
import app.preferences.AppPreferences;
import app.util.ToolbarUtils;
import app.util.UserManager;
import session.UserSession;
import config.ApiConfig;

import bindings.PersonalPageRecentVisitBinding;

/**
 * 近7日访客页面
 */
public class PersonalPageRecentVisitActivity extends BasicActivity implements HttpApi.RequestCallback, HSingSwipeRefreshLayout.OnRefreshListener , ActivityResultHandler {

    private final int MODE_DEFAULT = 0;
    private final int MODE_REFRESH = 1;
    private final int MODE_LOAD_MORE = 2;
    /**
     * Starts at MODE_DEFAULT and is afterwards only set to MODE_REFRESH or MODE_LOAD_MORE, so the
     * loading view in requestVisitLogs shows for the first request alone.
     */
    private int requestMode; // 请求模式

    /**
     * Kept apart from the mode values 0 to 2 so onResponse can tell a counter reply from a
     * visit-log reply.
     */
    private final int REQUEST_COUNTER = 3; // 请求访客统计

    private long lastReadTime; // 上次浏览时间

    private final int PAGE_SIZE = 10;

    private int requestOffset; // 请求偏移
    /**
     * Example: a first page of 10 entries sets loadedEnd to 10, the next load-more sends start 10,
     * and a reply of 7 more sets it to 17.
     */
    private int loadedEnd;// 当前已经加载到数据的index

    private PersonalPageRecentVisitBinding binding;

    private List<VisitLogBO> visitLogs = new ArrayList<>(); // 全部拜访记录

    private VisitLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_page_recent_visit);
        ToolbarUtils.setBackButton(getToolbar(), this,UserSession.getString(R.string.recent_visitor), navClickListener);
        getToolbar().setBackgroundColor(UserSession.getColor(com.km.live.R.color.pure_white));

        binding.tvTodayLabel.setText(UserSession.getString(R.string.today_visit));
        binding.tvTotalLabel.setText(UserSession.getString(R.string.total_visit));

        // Defaults to 0 when nothing has been stored yet.
        lastReadTime = AppPreferences.getInstance().getLong2("key_last_read_time",0L);

        initRecyclerView(); // 初始化访客列表

        // Both requests are sent without waiting on each other, so this visit-log request carries
        // the stored lastReadTime, not the one the counter reply will bring.
        requestVisitLogs(); // 请求访客列表

        requestCounter(); // 请求访客数据信息
    }

    private void refresh() {
        // Refresh starts over from offset 0, and appendVisitLogs then clears the old entries
        // because this reply's mode is MODE_REFRESH.
        requestMode = MODE_REFRESH;
        requestOffset = 0;
        requestVisitLogs();
        requestCounter(); //  刷新数据信息
    }

    @Override
    public void onLoadMore() {
        requestMode = MODE_LOAD_MORE; // 请求模式设置为 加载更多
        requestOffset = loadedEnd; // 请求偏移设置为 已加载数据结束位置
        requestVisitLogs();
    }

    private void requestVisitLogs() { // 请求拜访记录
        if(requestMode == MODE_DEFAULT) binding.loadingView.show();
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", UserSession.getUid());
        map.put("token", UserSession.getToken());
        map.put("start", requestOffset);
        map.put("length", PAGE_SIZE);
        map.put("action", "UserVisit.getList");
        map.put("lastReadTime", lastReadTime);
        // The current mode goes in the slot that onResponse receives as requestMode, so the reply
        // is handled by the mode it was sent with.
        HttpApi.request(ApiConfig.API_URL, "UserVisit.getList", HttpApi.HttpMethod.GET, map, this, requestMode,null);
    }

    private void requestCounter() { // 请求访客信息
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", UserSession.getUid());
        map.put("token", UserSession.getToken());
        map.put("action", "UserVisit.getCounter");
        map.put("lastReadTime", lastReadTime);
        HttpApi.request(ApiConfig.API_URL, "UserVisit.getCounter", HttpApi.HttpMethod.GET, map, this, REQUEST_COUNTER,null);
    }

    private void initRecyclerView() { // 初始化页面数据
        adapter = new VisitLogAdapter(visitLogs,this);
        adapter.setNoMoreText(UserSession.getString(R.string.only_show_visit_log_in_seven_days));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 垂直布局
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(PersonalPageRecentVisitActivity.this); // 上拉加载更多监听
        binding.refreshLayout.setRefreshListener(this);
    }

    @Override
    public void onResponse(int httpCode, String response, int requestMode, Object extraData) {
        if(requestMode == REQUEST_COUNTER) { // 请求统计数据
            handleCounterResponse(httpCode,response);
        } else {
            handleVisitLogResponse(httpCode,response,requestMode);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }
    
    private void handleVisitLogResponse(int httpCode , String response , int requestMode) {
        if(httpCode == 200) {
            try {
                JSONObject rsp = new JSONObject(response);
                JSONObject data = rsp.optJSONObject("response_data");
                // A missing response_data makes data null, and this line then throws, which the
                // catch turns into the error view; hasNext is true only when the value is 1.
                boolean hasNext = data.optInt("hasNext") == 1; // 判断是否还有数据
                adapter.setHasMore(hasNext);

                JSONArray logArray = data.optJSONArray("visitLogs");
                // On an empty page, a refresh clears the loaded entries first. The empty view shows
                // only if nothing is loaded; otherwise the existing entries stay.
                if(logArray == null || logArray.length() == 0) {
                    if(requestMode == MODE_REFRESH) visitLogs.clear();
                    if(visitLogs == null || visitLogs.size() == 0) {
                        showEmptyView();
                    } else adapter.notifyDataSetChanged();
                    // Needed here because the return skips the stopLoading at the end.
                    stopLoading(); // 停止加载
                    return;
                }
                ArrayList<VisitLogBO> logs = VisitLogBO.parseFromJSONObject(logArray);
                JSONArray userArray = data.optJSONArray("users");
                if(userArray != null) {
                    ArrayList<UserInfo> users = new ArrayList<>();
                    for(int i = 0 ; i < userArray.length() ; i++) {
                        UserInfo user = UserInfo.parseFromJson(userArray.optJSONObject(i));
                        users.add(user);
                    }
                    // Only saved when the users array is present; a missing array does not stop
                    // the logs from showing.
                    UserManager.getInstance().saveUsers(users); // 缓存本页用户信息
                }

                // Uses the mode that came with this reply rather than the requestMode field.
                appendVisitLogs(logs, requestMode); // 显示解析出的来访记录

            } catch (Exception e) {
                // Any parse failure, including a null data object, hides the list behind the
                // connect-failed view.
                showErrorView();// 显示错误视图
            }
        } else {
            showErrorView();
        }
        stopLoading(); // 停止加载
    }

    private void handleCounterResponse(int httpCode , String response) {
        // The HTTP code is not checked here: the body is parsed as is, and any failure is
        // swallowed, leaving the counts and lastReadTime unchanged.
        try {
            JSONObject rsp = new JSONObject(response);
            JSONObject data = rsp.optJSONObject("response_data");

            // The new value is stored, and every later request sends it, including the next
            // visit-log page.
            lastReadTime = data.optInt("lastTime");
            AppPreferences.getInstance().setLong("key_last_read_time",lastReadTime);

            binding.tvTodayCount.setText(""+data.optInt("daily")); // 今日访客数量
            binding.tvTotalCount.setText(""+data.optInt("total")); // 总访客数量
        } catch (Exception e) {}
    }

    private void showEmptyView() { // 显示空数据视图
        binding.stateView.setNoDataText(UserSession.getString(R.string.no_visitor_in_recent7_days));
        binding.stateView.showNoData();
        // Clears the retry listener that showErrorView may have set, so tapping the empty view
        // does nothing.
        binding.stateView.setOnClickListener(null);
        // The list stays hidden until appendVisitLogs makes it visible again for a reply with
        // entries.
        binding.refreshLayout.setVisibility(View.GONE); //  隐藏下拉刷新页面视图
    }

    private void showErrorView() { // 显示错误视图
        binding.refreshLayout.setVisibility(View.GONE);
        binding.stateView.showConnectFailed();
        binding.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads from offset 0 in refresh mode and also refreshes the counts.
                refresh();
            }
        });
    }

    private void appendVisitLogs(ArrayList<VisitLogBO> logs) {
        appendVisitLogs(logs, requestMode);
    }

    private void appendVisitLogs(ArrayList<VisitLogBO> logs, int mode) {
        if(logs == null) return;
        binding.refreshLayout.setVisibility(View.VISIBLE);
        // Example: a reply of 7 entries at offset 10 gives size 7 and loadedEnd 17; a larger reply
        // still counts as at most PAGE_SIZE.
        int size = Math.min(logs.size(),PAGE_SIZE); // 本次返回数量与每页数量中的较小值
        loadedEnd = requestOffset + size; // 本地已加载数据末尾

        // Branches on the mode of the request that this reply belongs to.
        switch (mode) {
            case MODE_REFRESH:
                // A refresh replaces the whole list, while first loads and load-more append to it.
                visitLogs.clear();
                visitLogs.addAll(logs);
                break;
            case MODE_DEFAULT:
            case MODE_LOAD_MORE:
                visitLogs.addAll(logs);
                break;
        }
        adapter.notifyDataSetChanged(); // 更新视图
    }

    private void stopLoading(){
        // Both stops are guarded so this can run whatever state the views are in.
        if(binding.loadingView.isShowing()) binding.loadingView.hide();
        if(binding.refreshLayout.isRefreshing()) binding.refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
    }
}
