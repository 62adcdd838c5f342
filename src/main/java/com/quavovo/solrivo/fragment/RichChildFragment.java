/*
 * Shows the ranking list for one period type, supplied by the shared RichPresenter instance.
 * onActivityCreated registers this fragment as a callback, reads its arguments and wraps the items
 * list in the adapter, then binds the views. Results come back through two callbacks. onListResult
 * fills the list and, only while the page is visible and online, calls requestRankList.
 * onDataLoaded is the other one: it replaces the rows and stops the refresh spinner. Both
 * callbacks ignore results for other types.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bm.RichItemAdapter;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.RichItem;

import java.util.ArrayList;

import pp.ActionDialog;

import app.util.UserManager;
import app.util.LocalizedStrings;

import app.http2.NetworkUtils;

import imageconfig.ImageLoadOptions;

import app.image2.ImageLoader;

import xo.RichPresenter;

/**
 * 榜单中单某个标签的列表fragment
 */
public class RichChildFragment extends BasicLazyLoadFragment implements  View.OnClickListener, RichPresenter.ViewCallback, HSingSwipeRefreshLayout.OnRefreshListener {
    /**
     * Taken from "extra_type". Callbacks from the shared presenter carry their own type and are
     * dropped when it differs from this one.
     */
    private int type;
    private RoundImageView1 myAvatar;
    private RecyclerView recyclerView;
    private RelativeLayout myDataLayout;
    private EmptyView emptyView;
    private LoadingDialogView loadingView;
    /**
     * This same list object is handed to the adapter. Results are therefore copied into it with
     * clear/addAll and then notified, never swapped for a new list.
     */
    private ArrayList<RichItem> items;
    private RichItemAdapter adapter;
    // 加载缓存数据
    private boolean loadCache;
    /**
     * Stays 1 when there are no arguments. If arguments exist but lack "extra_top3_type", getInt
     * returns 0 and that replaces the 1.
     */
    private int top3Type =1;
    private HSingSwipeRefreshLayout refreshLayout;
    private RichPresenter presenter;
    private ActionDialog dialog;

    private void loadData() {
        presenter.loadRankList(type);
    }

    private void initMyData() {
        myDataLayout = (RelativeLayout) getView().findViewById(R.id.my_data_rl);
        View divideLine = getView().findViewById(com.km.tim.R.id.divide_line);
        myAvatar=(RoundImageView1)getView().findViewById(R.id.my_avatar_riv);
        myDataLayout.setVisibility(View.GONE);
        divideLine.setVisibility(View.GONE);
        ImageLoader.getInstance().displayUrl(myAvatar, UserManager.getInstance().getCurrentUser()
                .getSmallHeadImg(), ImageLoadOptions.AVATAR);
    }

    /**
     * 初始化界面
     */
    private void initCharmList() {
        refreshLayout = (HSingSwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        loadingView=(LoadingDialogView)getView().findViewById(R.id.loading_view);
        emptyView=(EmptyView)getView().findViewById(R.id.no_data_view);
        initMyData();

        emptyView.setOnClickListener(this);
        recyclerView = (RecyclerView)getView().findViewById(R.id.charm_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        LinearLayoutManager layoutParams = new LinearLayoutManager(getActivity());
        layoutParams.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutParams);
        // The adapter already exists at this point because onActivityCreated runs
        // initPresenterAndArgs first. Swapping those two calls would attach a null adapter.
        recyclerView.setAdapter(adapter);
    }

    private void initPresenterAndArgs() {
        // A single presenter serves every child fragment. addCallback here is undone by
        // removeCallback in onDestroy, so a destroyed page receives no further results.
        presenter = RichPresenter.getInstance();
        presenter.addCallback(this);
        items = new ArrayList<>();
        adapter = new RichItemAdapter(getActivity(), items);

        Bundle args=getArguments();
        if(args!=null){
            type= args.getInt("extra_type");
            loadCache = args.getBoolean("extra_load_cache");
            top3Type=args.getInt("extra_top3_type");
            setTop3Type(top3Type);
        }
        // The adapter reads top3Type only here. A later setTop3Type call changes the field but not
        // the adapter.
        adapter.setTop3Type(top3Type);
    }


    /** A pull on the list asks the network for this period again. */
    @Override
    public void onRefresh() {
        presenter.requestRankList(type);
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void onDataLoaded(boolean loadSucceeded, ArrayList<RichItem> data, int type, String method, String token) {
        loadingView.hide();
        // The loading view is hidden for every callback, even ones for other types or failed ones.
        // The refresh spinner stops on any result for this type, successful or not.
        if (this.type != type) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A failed result keeps the rows already shown.
        if (!loadSucceeded) {
            return;
        }
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        // With zero rows, the empty view shows list_empty and the list turns INVISIBLE, so it
        // still holds its layout space.
        if (items.size() == 0) {
            emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.list_empty));
            emptyView.showNoData();
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the value; nothing is redrawn.
     */
    public void setTop3Type(int type) {
        top3Type = type;
    }

    @Override
    protected void onLazyLoad(boolean setToVisibleFragment) {
        if (setToVisibleFragment) {
            // The first visit, or a visit after an empty answer, loads. A filled list is kept
            // unless loadCache asks for a reload each time the page is shown.
            if (items == null || items.isEmpty()) {
                loadData();
            }else if (loadCache) {
                // 加载缓存数据时，切换到这个fragment时重新请求数据
                presenter.loadRankList(type);
            }
        }
    }

    @Override
    public void onListResult(boolean loadSucceeded, ArrayList<RichItem> data, int type, String method, String token) {
        // The fragment may have lost its activity by the time the presenter answers, so nothing is
        // touched then.
        if(getActivity() == null || getActivity().isFinishing() || isDetached()){
            return;
        }
        if(this.type != type){
            return;
        }
        // When loading fails, the old rows and the spinner both stay; the spinner is hidden
        // further down only when offline.
        if (loadSucceeded) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
            loadingView.hide();
        }

        // Pages the user cannot see stop here after showing their rows, so only the visible page
        // goes on to the network.
        if(!getUserVisibleHint()){
            return;
        }

        if (NetworkUtils.isNetworkConnected()) {
            presenter.requestRankList(type);
        } else {
            // When offline, the toast appears on every such result. The connect-failed state
            // appears only if this load also failed, so loaded rows stay on screen.
            ToastUtils.show(App.getInstance(),
                    LocalizedStrings.getInstance()
                            .getString(com.km.tim.R.string.net_is_invalid_tip));
            if (!loadSucceeded) {
                emptyView.showConnectFailed();
                loadingView.hide();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenterAndArgs();
        initCharmList();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // The empty view's click listener is set in initCharmList. A click on no_data_root_layout
        // hides the view and loads again.
        if(id== com.km.tim.R.id.no_data_root_layout){
            emptyView.hide();
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rich_child,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.removeCallback(this);
        if(dialog!=null) {
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }

}
