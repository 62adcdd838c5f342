/*
 * Shows the room owner's gift bags in a two-column grid and opens a purchase dialog for a tapped
 * bag. The list comes from a CherishSettingViewModel shared through an app-level ViewModel store,
 * keyed by the owner uid that LiveViewModel supplies. The LiveData observer is registered in
 * onCreate, and loads are requested in both onViewCreated and onResume. Each result hides the
 * loading view and shows either the grid or an empty state. A tapped bag marked done only raises a
 * toast; any other bag is handed to the top activity's LiveDialogViewModel.
 */
package com.quavovo.solrivo.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.base.BasicFragment;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.live.bean.CherishGiftBagBean;

import decoration.GridSpacingDecoration;

import viewmodel.ViewStoreOwner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import adapter.CherishGiftAdapter;

import androidx.fragment.app.FragmentActivity;
import no.RouteConstants;
import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import util.DensityUtils;

import app.ui.ActivityTracker;

import viewmodel.CherishSettingViewModel;
import viewmodel.LiveDialogViewModel;
import vo.LiveViewModel;

import androidx.lifecycle.LiveData;

import databinding.FragmentLiveCherishGiftBinding;

public final class LiveCherishGiftFragment extends BasicFragment implements CherishGiftAdapter.OnItemClickListener<CherishGiftBagBean> {

    private CherishGiftAdapter cherishGiftAdapter;
    private FragmentLiveCherishGiftBinding binding;
    /**
     * Holds the latest non-empty result and is handed to the adapter. Its contents are replaced on
     * each non-empty delivery.
     */
    private List<CherishGiftBagBean> gifts = new ArrayList<>();
    /**
     * Taken from the ViewStoreOwner store rather than this fragment, so every screen asking that
     * owner for CherishSettingViewModel shares this instance and its LiveData.
     */
    private final CherishSettingViewModel viewModel = new ViewModelProvider(ViewStoreOwner.Companion.getInstance()).get(CherishSettingViewModel.class);
    /**
     * The LiveViewModel is resolved on the first getValue, through the providers' store and
     * factory, and reused after that.
     */
    private final ViewModelLazy<LiveViewModel> liveViewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    private final LiveViewModel getLiveViewModel() {
        return liveViewModel.getValue();
    }

    private final void observeGifts() {
        CherishSettingViewModel cherishSettingViewModel = viewModel;
        if (cherishSettingViewModel != null) {
            LiveData giftList = cherishSettingViewModel.getGiftList();
            if (giftList != null) {
                // The observer follows the fragment's own lifecycle. LiveData delivers only while
                // the fragment is at least started, which is after onCreateView has set the
                // binding used by the callback.
                giftList.observe(this, (Observer<List>) list -> onGiftsLoaded(this, list));
            }
        }
    }

    /**
     * An empty list shows the no-data view and hides the grid. For example, a list of 3 bags
     * replaces gifts with those 3, which the grid shows as 2 rows.
     */
    private static void onGiftsLoaded(LiveCherishGiftFragment fragment, List it) {
        fragment.binding.loadingView.hide();
        if (it.size() != 0) {
            fragment.binding.emptyView.hide();
            fragment.binding.recyclerView.setVisibility(View.VISIBLE);
            // Clearing before addAll stops the reload on every resume from duplicating entries.
            fragment.gifts.clear();
            fragment.gifts.addAll(it);
            CherishGiftAdapter cherishGiftAdapter = fragment.cherishGiftAdapter;
            cherishGiftAdapter.setData(fragment.gifts);
            return;
        }
        fragment.binding.emptyView.showNoData();
        fragment.binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(CherishGiftBagBean itemData) {
        Boolean done;
        if (itemData != null) {
            done = Boolean.valueOf(itemData.getDone());
        } else {
            done = null;
        }
        // A bag already marked done is refused with the purchase-limit toast, and no dialog opens.
        if (done.booleanValue()) {
            ToastUtils.show(getContext(), App.getStringRes(R.string.cherish_buy_gift_limit));
            return;
        }
        // The dialog ViewModel belongs to the topmost tracked activity, not necessarily this
        // fragment's host. With no top activity the click does nothing, and the cast assumes that
        // activity is a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) ActivityTracker.getTopActivity();
        if (activity == null) {
            return;
        }
        // Asks for the cherish-gift dialog route, passing the bag id, price and done flag.
        new ViewModelProvider(activity).get(LiveDialogViewModel.class)
                .showDialog(RouteConstants.Companion.getCherishGiftKey(),
                        itemData != null ? Integer.valueOf(itemData.getBag_id()) : null,
                        itemData != null ? Integer.valueOf(itemData.getPrice()) : null,
                        itemData != null ? Boolean.valueOf(itemData.getDone()) : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeGifts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_live_cherish_gift, container, false);
        FragmentLiveCherishGiftBinding giftBinding = FragmentLiveCherishGiftBinding.bind(inflate);
        binding = giftBinding;
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        CherishSettingViewModel cherishSettingViewModel = viewModel;
        if (cherishSettingViewModel != null) {
            // Reloads on every resume so the grid reflects purchases made elsewhere. On first
            // display this follows the load already started in onViewCreated.
            cherishSettingViewModel.loadGiftList(getLiveViewModel().ownerUid());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays up until the first delivered list hides it.
        binding.loadingView.show();
        CherishSettingViewModel cherishSettingViewModel = viewModel;
        if (cherishSettingViewModel != null) {
            cherishSettingViewModel.loadGiftList(getLiveViewModel().ownerUid());
        }
        cherishGiftAdapter = new CherishGiftAdapter(this);
        binding.recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView = binding.recyclerView;
        // The spacing decoration is given values of 0, 0, 10dp and 10dp and a span of 2, which
        // matches the grid's two columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(0.0f), DensityUtils.dp2px(0.0f),
                DensityUtils.dp2px(10.0f), DensityUtils.dp2px(10.0f), 2));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.setAdapter(cherishGiftAdapter);
    }
}
