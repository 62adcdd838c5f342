/*
 * Shows the room owner's cherish list as a vertical, paged list with pull-to-refresh and
 * load-more. The fragment tracks a 1-based page and a fixed page size. Refresh resets the page to
 * 1, load-more advances it, and the ViewModel is asked for that page. A single observer merges
 * each result: a page-1 result replaces the list, and later pages append to it. Results also
 * decide whether load-more stays enabled and whether the empty view shows. The
 * CherishSettingViewModel comes from the same app-level store as in the gift fragment, keyed by
 * the owner uid from LiveViewModel.
 */
package com.quavovo.solrivo.live.ui;

import callback.ActivityResultHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.base.BasicFragment;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.CherishListBean;

import viewmodel.ViewStoreOwner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import recycler.CherishListAdapterBase;

import adapters.CherishListAdapter;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import androidx.lifecycle.LiveData;

import viewmodel.CherishSettingViewModel;
import vo.LiveViewModel;

import databinding.FragmentLiveCherishListBinding;

public final class LiveCherishListFragment extends BasicFragment implements CherishListAdapter.OnItemClickListener<CherishListBean>, HSingSwipeRefreshLayout.OnRefreshListener, ActivityResultHandler {

    private CherishListAdapter adapter;
    private FragmentLiveCherishListBinding binding;
    /**
     * Entries gathered across all pages loaded so far. A page-1 delivery empties it first.
     */
    private List<CherishListBean> cherishList = new ArrayList<>();
    /**
     * Page of the most recent request. The observer reads it to tell a fresh first page from one
     * to append.
     */
    private int page = 1;
    /**
     * Sent as the request size, and also the threshold that decides whether more pages exist.
     */
    private int pageSize = 10;
    private final CherishSettingViewModel viewModel = new ViewModelProvider(ViewStoreOwner.Companion.getInstance()).get(CherishSettingViewModel.class);
    private final ViewModelLazy<LiveViewModel> liveViewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    private final LiveViewModel getLiveViewModel() {
        return liveViewModel.getValue();
    }

    /**
     * With pageSize 10, page 1 returning 10 items gives a list of 10 with load-more on. Page 2
     * returning 4 items gives 14 with load-more off. An empty first page leaves the cleared list
     * empty and shows the no-data view.
     */
    private static void onListLoaded(LiveCherishListFragment fragment, List it) {
        fragment.binding.loadingView.hide();
        if (fragment.page == 1) {
            fragment.cherishList.clear();
            // Only page-1 results stop the refresh spinner, because refresh and the first load
            // both ask for page 1.
            fragment.binding.refreshLayout.setRefreshing(false);
        }
        boolean hasMore = true;
        if (it.size() == 0) {
            CherishListAdapterBase cherishListAdapterBase = fragment.adapter;
            cherishListAdapterBase.setLoadMoreEnabled(false);
        } else {
            CherishListAdapterBase cherishListAdapterBase2 = fragment.adapter;
            // A short page means there is nothing more to load
            if (it.size() < fragment.pageSize) {
                hasMore = false;
            }
            cherishListAdapterBase2.setLoadMoreEnabled(hasMore);
            fragment.cherishList.addAll(it);
        }
        // Whether the list or the empty view shows depends on the accumulated list, so an empty
        // later page keeps earlier entries visible.
        if (fragment.cherishList.size() > 0) {
            fragment.binding.emptyView.hide();
            fragment.binding.recyclerView.setVisibility(View.VISIBLE);
            CherishListAdapter cherishListAdapter = fragment.adapter;
            cherishListAdapter.setData(fragment.cherishList);
            return;
        }
        fragment.binding.emptyView.show();
        fragment.binding.emptyView.showNoData();
        fragment.binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the request makes the observer clear the list instead of appending
        // to it.
        this.page = 1;
        CherishSettingViewModel cherishSettingViewModel = this.viewModel;
        if (cherishSettingViewModel != null) {
            cherishSettingViewModel.loadCherishList(getLiveViewModel().ownerUid(), this.page, this.pageSize);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_live_cherish_list, container, false);
        FragmentLiveCherishListBinding listBinding = FragmentLiveCherishListBinding.bind(inflate);
        binding = listBinding;
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CherishListAdapter cherishListAdapter = new CherishListAdapter(this);
        this.adapter = cherishListAdapter;
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = binding.recyclerView;
        CherishListAdapter cherishListAdapter2 = this.adapter;
        recyclerView.setAdapter(cherishListAdapter2);
        // The first load starts at page 1, so its result replaces any old entries.
        this.page = 1;
        binding.loadingView.show();
        CherishSettingViewModel cherishSettingViewModel = this.viewModel;
        if (cherishSettingViewModel != null) {
            cherishSettingViewModel.loadCherishList(getLiveViewModel().ownerUid(), this.page, this.pageSize);
        }
        CherishSettingViewModel cherishSettingViewModel2 = this.viewModel;
        if (cherishSettingViewModel2 != null) {
            LiveData cherishListData = cherishSettingViewModel2.getCherishList();
            if (cherishListData != null) {
                // The observer is tied to the view lifecycle, so it is dropped when the view is
                // destroyed and added again with a new view. It is registered after the request,
                // and LiveData still delivers the latest value to it once the view is active.
                cherishListData.observe(getViewLifecycleOwner(), (Observer<List>) list -> onListLoaded(this, list));
            }
        }
        binding.refreshLayout.setOnRefreshListener(this);
        CherishListAdapterBase cherishListAdapterBase = this.adapter;
        // The adapter's load-more callbacks arrive at onLoadMore.
        cherishListAdapterBase.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the result is appended. For example, page 1
        // becomes 2 and the next 10 entries join the list.
        this.page++;
        CherishSettingViewModel cherishSettingViewModel = this.viewModel;
        if (cherishSettingViewModel != null) {
            cherishSettingViewModel.loadCherishList(getLiveViewModel().ownerUid(), this.page, this.pageSize);
        }
    }
}
