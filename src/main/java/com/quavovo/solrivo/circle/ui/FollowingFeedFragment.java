/*
 * Shows a paged feed of CircleFeed items in a RecyclerView, set up in onActivityCreated by
 * setupList. There a FeedAdapter is wrapped in a LoadingAdapterWrapper and both go to a
 * PagedListController, which loads pages and drives the refresh, empty and loading layouts.
 * RefreshAware callbacks registered with MomentNotifier either edit single rows in place or reset
 * the whole list. Bus event 200001 reloads the first page when the session holds a positive user
 * id. Every load is followed by a delayed exposure check, and each resume reports a display event
 * and rebinds the publish status view.
 */
package com.quavovo.solrivo.circle.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.km.core.base.BasicFragment;
import com.km.live.R;
import com.quavovo.solrivo.circle.model.CircleFeed;
import com.quavovo.solrivo.circle.model.Moment;
import com.quavovo.solrivo.circle.model.MomentItem;
import com.quavovo.solrivo.circle.model.MomentSimple;

import feed.FeedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import moment.MomentNotifier;
import moment.RefreshAware;

import exposure.ExposureTracker;

import analytics.AnalyticsTracker;

import databinding.FollowingFeedBinding;

import loading.LoadingAdapterWrapper;

import paging.PagedListController;

import lifecycle2.EventBus;

import session.UserSession;

/**
 * 关注 tab
 */
public class FollowingFeedFragment extends BasicFragment implements EventBus.EventListener, RefreshAware {
    private FollowingFeedBinding binding;
    private LoadingAdapterWrapper listDecorator;
    private PagedListController<CircleFeed> loader;
    private FeedAdapter adapter;

    @Override
    public void updateMoment(int source, MomentSimple target) {
        // indexOfMoment turns the source value into an adapter position. A negative index means
        // that moment isn't in the loaded list, so nothing is touched.
        int index = adapter.indexOfMoment(source);
        if (index >= 0) {
            ((Moment) adapter.getData().get(index)).swap(target);
            // Only the changed row is redrawn. Change animations are turned off in setupList, so
            // the in-place swap shows without a cross-fade.
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onPublishStateChanged() {
        binding.publishStatusView.bindLifecycle(getViewLifecycleOwner());
    }

    @Override
    public void onMomentPublished(MomentItem item) {
        // Publishing does not insert the item locally; it resets the wrapper and reloads the list
        // from scratch.
        resetLoader();
        binding.publishStatusView.bindLifecycle(getViewLifecycleOwner());
    }

    public void scrollListToTop() {
        List<CircleFeed> models = adapter.getData();
        // A list with two or fewer items is left where it is. With three or more items it jumps
        // straight to position 0 without a smooth scroll.
        if (models != null && models.size() > 2) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent e) {
        // This reloads only when the code matches the one registered in onActivityCreated and the
        // session user id is above 0. The wrapper state is reset before the first page is
        // requested.
        if (e.code == 200001 && UserSession.getUserId() > 0) {
            listDecorator.resetState();
            loader.loadFirstPage();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is built before either registration, because MomentNotifier and bus callbacks
        // dereference adapter, loader and listDecorator.
        setupList();
        // This registration is tied to the view lifecycle owner, while the bus registration is
        // removed by hand in onDestroyView.
        MomentNotifier.INSTANCE.register(this, getViewLifecycleOwner());
        EventBus.getInstance().register(this, 200001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.fragment_feed_follow, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // adapter is still null if the view is destroyed before onActivityCreated has run
        // setupList.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onFeedPosition(int pos) {
        List<CircleFeed> models = adapter.getData();
        // With three or more items, only the row at pos is removed locally. With fewer, the whole
        // list is reloaded instead; for example, two items with one deleted go through
        // resetLoader.
        if (models != null && models.size() >= 3) adapter.removeMoment(pos);
        else {
            resetLoader();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from another screen, sends a display_community event
        // carrying this tab's name.
        reportDisplay();
        binding.publishStatusView.bindLifecycle(getViewLifecycleOwner());
    }

    private void reportDisplay() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("community_subpage_tab", "关注tab");
        AnalyticsTracker.track("display_community", params);
    }

    private void setupList() {
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FeedAdapter(getActivity(), new ArrayList<>());
        adapter.setFeedType(3);

        listDecorator = new LoadingAdapterWrapper(adapter);
        // The controller gets the raw adapter, the wrapper and all three state layouts. init runs
        // before the first load is requested.
        loader = new PagedListController<>(getActivity(), adapter, binding.recyclerView, binding.refreshLayout, binding.emptyLayout, binding.loadingLayout, listDecorator);
        loader.init();
        // One tracker is made per view and captured by the load listener, so every load result
        // triggers a check on this same tracker.
        ExposureTracker tracker = new ExposureTracker(binding.recyclerView, getViewLifecycleOwner());
        // 回调后延迟检查曝光
        loader.setOnLoadListener(o -> scheduleRefreshCheck(tracker, o));

        loader.setEmptyState(UserSession.getString(R.string.no_data), null, 0);
        loader.loadFirstPage();
    }

    private void scheduleRefreshCheck(ExposureTracker tracker, Object dataSource) {
        // The check waits 200 ms after the load callback, which gives the new rows time to be laid
        // out before exposure is measured.
        binding.recyclerView.postDelayed(() -> refreshIfIdle(tracker), 200L);
    }

    private void refreshIfIdle(ExposureTracker tracker) {
        // The posted runnable can fire after the view is gone, so the check is skipped once
        // isViewDestroyed reports true.
        if (!isViewDestroyed()) tracker.checkExposure();
    }

    private void resetLoader() {
        // Shared by the publish path and the few-items delete path: the wrapper is reset, then the
        // controller reloads.
        listDecorator.resetState();
        loader.reload();
    }
}
