/*
 * Lists hosts supplied by the NoticeManager singleton, each with a tips_status that the manager's
 * callbacks keep in sync. onCreate registers the activity as a listener, builds the list, then
 * requests hosts under a request ID equal to this activity's hash code; onDestroy unregisters it.
 * Callbacks carrying any other tag or flag are dropped. The adapter gets the same ID and shares
 * liverList, which is cleared and refilled in place.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bm.LiveNoticeAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserItem;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.LiveKRoom;
import com.quavovo.solrivo.model.LiverInfo;

import java.util.ArrayList;

import app.http2.NetworkUtils;
import lo.EventListener;
import app.util.ToolbarUtils;
import xo.NoticeManager;

public class LiveNoticeActivity extends BasicActivity implements View.OnClickListener, NoticeManager.Listener, EventListener {

    private EmptyView emptyView;
    //列表部分
    private RecyclerView recyclerView;
    //适配器
    private LiveNoticeAdapter adapter;
    //主播列表
    private ArrayList<LiverInfo> liverList;
    //请求标识
    private int requestId;

    private LoadingDialogView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_notice);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.live_notify, navClickListener);
        // The listener is added before the first load so the list result can reach this activity.
        NoticeManager.getInstance().addListener(this);
        initViews();
        loadData();
    }

    private void initViews(){
        //进度框
        loadingView = (LoadingDialogView) findViewById(R.id.loading_view);
        //空白页
        emptyView = (EmptyView) findViewById(R.id.no_data_view);
        emptyView.setNoDataText(R.string.no_focus_live_2);
        emptyView.setOnClickListener(this);
        // The empty view starts in the no-data state. loadData hides it when a request goes out,
        // or switches it to connect-failed when offline.
        emptyView.showNoData();
        //列表
        recyclerView = (RecyclerView) findViewById(R.id.live_notice_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //数据
        liverList = new ArrayList<LiverInfo>();
        // The hash code is the tag that matches manager callbacks to this instance, and the
        // adapter gets the same value.
        requestId = this.hashCode();
        adapter = new LiveNoticeAdapter(this, liverList, this, requestId);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(){
        if (NetworkUtils.isNetworkConnected()){
            if (emptyView!=null){
                emptyView.hide();
            }
            if (loadingView!=null){
                loadingView.show();
            }
            NoticeManager.getInstance().loadLiverList(requestId);
        }else{
            if (emptyView!=null){
                emptyView.showConnectFailed();
            }
            ToastUtils.showToast(App.getInstance(), com.km.tim.R.string.net_is_invalid_tip);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton manager from calling back into a destroyed activity.
        NoticeManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reloads only when the clicked view carries the no_data_root_layout ID; other clicks do
        // nothing.
        if(v.getId() == com.km.tim.R.id.no_data_root_layout){
            loadData();
        }
    }

    @Override
    public void onLiverListLoaded(boolean success, ArrayList<LiverInfo> liverList, int tag) {
        // The loading view is hidden before the tag check, so a result for any tag hides it.
        if (loadingView!=null){
            loadingView.hide();
        }
        if(this.requestId != tag){
            return;
        }
        // A null or empty list shows the no-data view whatever success says, and the rows already
        // shown are left unchanged.
        if(liverList == null || liverList.isEmpty()){
            emptyView.showNoData();
            return;
        }
        // A non-empty result with success false changes nothing.
        if(success){
            this.liverList.clear();
            this.liverList.addAll(liverList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLiverStatusChanged(boolean success, Object o) {
        // The Bundle must carry flag, uid, status and position, and flag must equal requestId.
        Bundle data = (Bundle) o;
        if(data == null){
            return;
        }
        int flag = data.getInt("flag");
        if(flag != requestId){
            return;
        }
        int uid = data.getInt("uid");
        int status = data.getInt("status");
        int position = data.getInt("position");
        // position indexes liverList. The uid check means that if the row at that position now
        // holds another host, nothing is changed.
        LiverInfo liverInfo = liverList.get(position);
        if (liverInfo.userInfo.uid == uid){
            if(success){
                liverInfo.tips_status = status;
            }else{
                // For example, a failed change to 0 stores 1, and a failed change to any other
                // value stores 0.
                liverInfo.tips_status = status == 0 ? 1 : 0;//如果失败了要回滚状态
            }
            // Change animations are turned off in initViews, so the row is redrawn without a
            // cross-fade.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Room lists and generic events are not used by this screen.
     */
    @Override
    public void onRoomListLoaded(boolean b, ArrayList<LiveKRoom> arrayList, ArrayList<UserItem> arrayList1, int i) {

    }

    @Override
    public void onEventReceived(int i, int i1, Object o) {

    }
}
