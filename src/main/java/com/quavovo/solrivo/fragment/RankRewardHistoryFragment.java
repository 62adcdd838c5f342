/*
 * Shows one reward type's ranking history, split into daily, weekly and monthly periods.
 * setArguments turns the "type" and "index" arguments into rewardType. onActivityCreated
 * subscribes to event 6504 and builds the views. Each time the page becomes visible,
 * loadHistoryIfEmpty may show the spinner and ask RewardHistoryManager for that type. The answer
 * comes back as a 6504 event, and onEvent filters it by rewardType, stores it, fills the adapter
 * and switches between list and empty view. The subscription lasts until onDestroy.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import bm.RewardHistoryAdapter;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.RewardHistory;
import com.quavovo.solrivo.model.RewardHistoryUserItem;

import router.AppRouter;

import xo.RewardHistoryManager;

/**
 * 排行榜奖励历史记录
 */

public class RankRewardHistoryFragment extends BasicLazyLoadFragment implements EventBus.EventListener, RewardHistoryAdapter.OnUserClickListener<RewardHistory.RewardHistoryItem> {
    private RecyclerView recyclerView;
    private RewardHistoryAdapter adapter;
    private LoadingDialogView loadingView;

    /**
     * Sent with every request and compared against each event's extra. Its value is always 1 to 4,
     * as set in setArguments.
     */
    private int rewardType;
    /**
     * Stays null until the first matching event. It is then overwritten by each matching event,
     * even when that event has no data.
     */
    private RewardHistory history;
    private EmptyView emptyView;
    private void initViews() {
        adapter = new RewardHistoryAdapter(this);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutParams = new LinearLayoutManager(getActivity());
        layoutParams.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutParams);
        recyclerView.setAdapter(adapter);

        emptyView=(EmptyView) getView().findViewById(R.id.no_data);
        emptyView.setNoDataText(App.getStringRes(com.km.live.R.string.no_data));

        loadingView=(LoadingDialogView)getView().findViewById(R.id.loading_view);

    }

    /**
     * Reloads when nothing is cached or when any one of the daily, weekly or monthly lists is
     * empty. A period with no entries therefore triggers a new request each time the page becomes
     * visible, and so does a period missing from the answer (null).
     */
    private void loadHistoryIfEmpty() {
        boolean needsLoad = history == null
                || history.mDaily == null || history.mDaily.mItems.isEmpty()
                || history.mWeekly == null || history.mWeekly.mItems.isEmpty()
                || history.mMonthly == null || history.mMonthly.mItems.isEmpty();

        if(needsLoad) {
            loadingView.show();
            RewardHistoryManager.getInstance().requestHistory(rewardType);
        }
    }

    @Override
    protected void onLazyLoad(boolean visible) {
        if(visible) {
            loadHistoryIfEmpty();
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Once the host activity is gone or finishing, or the fragment is detached, the event is
        // ignored so the views are not touched.
        if(getActivity() == null || getActivity().isFinishing() || isDetached()){
            return;
        }

        if(event.eventId == 6504) {
           // Every instance subscribes to 6504, so each one keeps only answers whose extra is its
           // own rewardType. The cast unboxes extra as an Integer.
           int type = (int) event.extra;
            if(type != rewardType){
                return;
            }

            // The spinner is hidden before the success check, so a failed answer also clears it.
            loadingView.hide();
            if (!event.success) {
                event.hasError();
            }
            // A null payload returns early and leaves the list and empty view as the previous
            // answer left them. Because history is now null, the next visible moment requests
            // again.
            history = (RewardHistory) (event.data);
            if(history == null)
                return;

            adapter.setData(RewardHistory.toList(history));
            // The empty view shows only when all three periods are empty (a missing period counts
            // as empty). For example, 0 + 0 + 2 still shows the list.
            int countCheck = 0;
            for (RewardHistory.RewardHistoryItem period : RewardHistory.toList(history)) {
                if (period != null) countCheck += period.mItems.size();
            }

            if (countCheck == 0){
                emptyView.showNoData();
                recyclerView.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.hide();
            }

        }
    }

    @Override
    public void onUserClick(RewardHistoryUserItem item) {
        // The clicked row's mUid opens that user's page.
        AppRouter.openUserPage(getActivity(), item.mUid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_reward_history, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with unregister in onDestroy. It happens before initViews,
        // so any event that passes the guards above can rely on the views being set.
        EventBus.getInstance().register(this, 6504);
        initViews();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Missing keys default to type 1 and index 0. For example, type 1 with index 0 gives 1,
        // and type 1 with index 1 gives 2. Type 2 with index 0 gives 3, and any non-zero index
        // with a type other than 1 gives 4.
        int type = args.getInt("type", 1);
        int index = args.getInt("index");

        if (type == 1) {
            rewardType = index == 0 ? 1 : 2;
        }else {
            rewardType = index == 0 ? 3 : 4;
        }
    }
}
