/*
 * A dialog that lists the gifts of one bag in a three-column grid and lets the user buy that bag
 * for a shown price. setArguments stores the bag id, price and flag, and onCreate subscribes to
 * the gift list. onViewCreated builds the grid, puts the price in the button label and asks the
 * shared CherishSettingViewModel to load the bag's gifts. Tapping buy starts the purchase and
 * subscribes to its result, which leads to a success dialog and close, a custom confirm dialog for
 * error code 40100, or a toast.
 */
package com.quavovo.solrivo.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.Lazy;
import kotlin.Unit;

import com.km.core.base.BasicFragment;
import com.km.core.view.ToastUtils;
import com.km.tim.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.live.bean.CherishGiftDetailBean;

import decoration.GridSpacingDecoration;

import viewmodel.ViewStoreOwner;

import java.util.ArrayList;
import java.util.List;

import adapter.CherishGiftAdapter;

import no.RouteConstants;
import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.internal.Reflection;

import util.DensityUtils;
import app.util.LocalizedStrings;
import app.util.TextFormatUtils;

import viewmodel.CherishSettingViewModel;
import viewmodel.LiveDialogViewModel;

import databinding.FragmentDialogLiveCherishBuyBinding;

import app.http2.ApiResult;
import androidx.lifecycle.LiveData;

public final class LiveCherishBuyDialog extends BasicFragment implements
        CherishGiftAdapter.OnGiftClickListener<CherishGiftDetailBean>, View.OnClickListener {

    private FragmentDialogLiveCherishBuyBinding mBinding;

    /**
     * Scoped to the shared ViewStoreOwner, so gift and buy results are shared with
     * other screens of that activity. It is resolved during construction, so that activity must
     * already exist when this dialog is instantiated.
     */
    private final CherishSettingViewModel viewModel =
            new ViewModelProvider(ViewStoreOwner.Companion.getInstance()).get(CherishSettingViewModel.class);

    private CherishGiftAdapter mAdapter;

    /**
     * The same list instance is cleared and refilled on every non-empty update rather than
     * replaced.
     */
    private List<CherishGiftDetailBean> gifts = new ArrayList<>();

    private int bagId;
    private int price;
    private boolean done;
    /**
     * Resolved on the first getBuyViewModel call from the store and factory that the two providers
     * supply, so it is the instance held in that store rather than one owned by this fragment.
     */
    private final Lazy buyViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    private LiveDialogViewModel getBuyViewModel() {
        return (LiveDialogViewModel) buyViewModel.getValue();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog);

        // The fragment is the lifecycle owner here, and LiveData delivers values only once the
        // fragment is started. That happens after onViewCreated has created mAdapter.
        observeGifts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.km.solrivo.R.layout.fragment_dialog_live_cherish_buy, container, true);
        mBinding = FragmentDialogLiveCherishBuyBinding.bind(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // price comes from setArguments, so arguments must be set before the view is created or
        // the label shows 0.
        mBinding.btnBuy.setText(TextFormatUtils.format2(App.getStringRes(com.km.solrivo.R.string.cherish_gift_buy), price));

        mAdapter = new CherishGiftAdapter(this);

        mBinding.recyclerView.setHasFixedSize(true);
        // The grid has 3 columns, and the decoration is also given 3 with every spacing at 0dp.
        // Keep the two counts equal if the column count changes.
        mBinding.recyclerView.addItemDecoration(
                new GridSpacingDecoration(DensityUtils.dp2px(0.0F), DensityUtils.dp2px(0.0F),
                        DensityUtils.dp2px(0.0F), DensityUtils.dp2px(0.0F), 3));
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.recyclerView.setAdapter(mAdapter);

        if (viewModel != null) {
            viewModel.loadGifts(bagId);
        }

        mBinding.btnBuy.setOnClickListener(this);
    }

    /**
     * An empty list is ignored, so the gifts already shown stay on screen. A non-empty list
     * replaces the contents of gifts, and the adapter is then handed that list.
     */
    private  void onGiftsChanged(Object token) {
        List<CherishGiftDetailBean> it = (List<CherishGiftDetailBean>) token;
        if (it.size() !=0) {
            gifts.clear();
            gifts.addAll(it);
            mAdapter.setData(gifts);
        }
    }

    /**
     * Selecting a gift does nothing in this dialog; only the buy button acts.
     */
    @Override
    public void onGiftClick(CherishGiftDetailBean giftList) {

    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            bagId = args.getInt("bag_id");
            price = args.getInt("price");
            done = args.getBoolean("done");
        }
    }
    /**
     * TextUtils.isEmpty treats a null message as empty, so a result without an error message
     * counts as success. Its data must then be a non-null Boolean, or the unboxing cast throws.
     */
    private  void onBuyResult(Object token) {
        ApiResult response = (ApiResult) token;
        if (!TextUtils.isEmpty(response.error.message)) {
            if (response.error.code == 40100) {

                String title = RouteConstants.dialogTitles.getTitle();
                String message = LocalizedStrings.getInstance().getString(R.string.error_10022);
                String ok = LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.go_to_pay);
                Boolean isCustom = true;
                // The callback receives whether the user confirmed, and only a confirmation shows
                // the toast. Unit is returned because the callback is a Kotlin function.
                getBuyViewModel().showDialog(title, message, ok, isCustom, null, (result)->{
                    if (result){
                        ToastUtils.show(getContext(), "余额不足弹窗");
                    }
                    return Unit.INSTANCE;
                });
            } else {
                ToastUtils.show(getContext(), response.error.message);
            }
        } else {
            boolean result = (boolean) response.data;
            if (result) {
                getBuyViewModel().showDialog(RouteConstants.dialogTitles.getTitle(), LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.cherish_buy_gift_success), LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.confirm), false, null, null);
                // The success dialog is requested through the room's dialog view model before this
                // dialog closes.
                dismiss();
            } else {
                ToastUtils.show(getContext(), App.getStringRes(com.km.solrivo.R.string.buy_in_failure_retry));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which fails the check below, so nothing happens.
        Integer id = (v != null) ? v.getId() : null;
        if (id != null && id == com.km.solrivo.R.id.btn_cherish_gift_detail_buy) {
            if (viewModel != null) {
                viewModel.buyGift(bagId);
            }
            if (viewModel != null) {
                // The result is observed after the request starts. A new LiveData observer also
                // receives any value already held once this fragment is active.
                LiveData buyResult = viewModel.getBuyResult();
                if (buyResult != null) {
                    buyResult.observe(this, this::onBuyResult);
                }
            }

        }
    }
    private  void observeGifts() {
        if (viewModel != null) {
            LiveData giftsData = viewModel.getGifts();
            if (giftsData != null) {
                giftsData.observe(this, this::onGiftsChanged);
            }
        }
    }
}
