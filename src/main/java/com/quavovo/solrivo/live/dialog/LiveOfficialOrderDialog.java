/*
 * Shows a bottom panel listing the official room's order (its title, cover, mode and anchors) and
 * lets the user follow an anchor or open an anchor's room. The set-up order is: onCreate sets the
 * style, onCreateView inflates the binding, and onActivityCreated builds the views, observes the
 * orders and starts loading them for the current room id. The order result fills the header and
 * the adapter, and switches between the list and the empty view. Follow requests go through
 * RelationCache with EVENT_FOLLOW. The matching bus event refreshes the list so that the follow
 * buttons redraw.
 */
package com.quavovo.solrivo.live.dialog;

import JNI.pack.LiveRoomJNI;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import lifecycle2.EventBus;

import kotlin.Lazy;
import kotlin.Unit;

import app.http2.ApiResult;

import com.km.core.base.BasicFragment;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.OfficialAnchor;
import com.quavovo.solrivo.live.bean.OfficialRoomOrder;
import com.quavovo.solrivo.model.LRoomUserInfo;

import java.util.Collection;

import mo.OfficialOrderAdapter;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import router.AppRouter;
import utils.ViewUtils;

import app.util.RelationCache;
import app.util.TextFormatUtils;

import vo.LiveViewModel;
import com.km.live.ui.room.RoomViewModel;

import app.image2.ImageLoader;
import app.image2.ImageRequest;

import yj.LiveOfficialOrderBinding;

public final class LiveOfficialOrderDialog extends BasicFragment implements EventBus.EventListener,
        View.OnClickListener {

    // Event id used for follow requests and their results
    private static final int EVENT_FOLLOW = 3111;

    private LiveOfficialOrderBinding mBinding;

    private OfficialOrderAdapter mAdapter;

    /**
     * Both view models are resolved lazily with the shared store and factory providers, so the
     * RoomViewModel read for the room id is the shared one, not a fresh instance.
     */
    private final Lazy roomOrderViewModel;
    private final Lazy orderViewModel;

    public LiveOfficialOrderDialog() {
        roomOrderViewModel =  new ViewModelLazy(Reflection.getOrCreateKotlinClass(RoomViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
        orderViewModel =  new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    }

    /**
     * Needs mBinding from onCreateView, so it only runs from onActivityCreated.
     */
    private void initViews() {
        mBinding.emptyView.setTextColor(ViewUtils.getColor(com.km.tim.R.color.font_black_40));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mBinding.setClickListener(this);
        
        // If there is no current room user info, the uid label keeps its layout text.
        LRoomUserInfo roomUserInfo = LiveRoomJNI.getCurrentRoomUserInfo();
        if (roomUserInfo != null) {
            mBinding.uidView.setText(TextFormatUtils.format2(
                    ViewUtils.getString(   R.string. uid_d), roomUserInfo.uid));
        }

        mAdapter = new OfficialOrderAdapter();
        mAdapter.setViewClickListener(new Function3<OfficialAnchor, View, Integer, Unit>() {
            @Override
            public Unit invoke(OfficialAnchor item, View view, Integer position) {
                // A follow is only sent when the cache says the user is not already following this
                // anchor, so repeat taps send nothing more. The result comes back later as an
                // EVENT_FOLLOW bus event.
                if(item !=null && view.getId() == R.id.tvFocus){
                    if (!RelationCache.getInstance().isFollowing(item.getRid())) {
                        RelationCache.getInstance().focus(item.getRid(), EVENT_FOLLOW, 1);
                    }
                }
                else if(item != null && (view.getId() == R.id.ivAvatar ||
                        view.getId() == R.id.tvNick || view.getId() == R.id.tvDes)) {
                    AppRouter.openRoom(requireContext(), item.getRid());
                }

                return Unit.INSTANCE;
            }
        });
    }

    

    private void observeRoomOrders() {
        // The observer is bound to this fragment's lifecycle, so results arrive only while it is
        // active.
        getOrderViewModel().getOrders().observe(this, new FunctionObserver(new Function1<ApiResult<OfficialRoomOrder>, Unit>() {
            @Override
            public Unit invoke(ApiResult<OfficialRoomOrder> resource) {
                // Loading is hidden for every result. When data is null nothing else changes, so
                // the header, list and empty view keep their earlier state.
                mBinding.loadingView.hide();
                if (resource.data != null) {
                    mBinding.titleView.setText(resource.data.getTitle());

                    ImageLoader.getInstance().load(mBinding.coverView, new ImageRequest.Builder()
                            .setUrl(resource.data.getCover())
                            .centerCrop()
                            .setPlaceholderResId(R.drawable.  official_default_cover)
                            .setSize(ViewUtils.dpToPx(2), -1)
                            .build());

                    mAdapter.addOrder(resource.data);

                    // mode 0 is a free order
                    mBinding.modeView.setText(ViewUtils.getString(resource.data.getMode() == 0 ? R.string.free_order : R.string.fixed_order));
                    mBinding.recyclerView.setAdapter(mAdapter);
                    mAdapter.setItems(resource.data.getLists());

                    // The empty state is decided from the adapter's data after setItems. For
                    // example, an order whose list is empty shows the "no anchor" text instead of
                    // rows.
                    Collection collection = mAdapter.getData();
                    if (collection == null || collection.isEmpty()) {
                        mBinding.emptyView.setNoDataText(ViewUtils.getString(R.string.official_room_no_anchor));
                        mBinding.emptyView.show();
                    } else {
                        mBinding.emptyView.hide();
                    }
                }
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Other event types are ignored. Redrawing every row lets each follow button pick up the
        // cache's new state.
        if (event.type == EVENT_FOLLOW) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers before anything can trigger a follow. onDestroyView removes the registration
        // again.
        EventBus.getInstance().register(this, EVENT_FOLLOW);
        initViews();
        observeRoomOrders();
        // The loading view shows until the observer receives a result.
        mBinding.loadingView.show();
        getOrderViewModel().loadOrders(getRoomViewModel().getRoomId());
    }

    @Override
    public void onClick(View v) {
        // Only a click on the root view dismisses the panel. The binding routes clicks here
        // through setClickListener in initViews.
        if(v == mBinding.getRoot()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Throws if there is no dialog, instead of returning as the window check does.
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        if(window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 keeps the dim flag set but leaves the content behind undarkened.
        params.dimAmount = 0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        // Without an activity the method returns before setAttributes, so the width, height and
        // gravity are not applied.
        if (activity == null) {
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full width, fixed at 510dp high, and anchored to the bottom of the screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewUtils.dpToPx(510);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = LiveOfficialOrderBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog);
    }

    private LiveViewModel getOrderViewModel() {
        return (LiveViewModel) orderViewModel.getValue();
    }

    private RoomViewModel getRoomViewModel() {
        return (RoomViewModel) roomOrderViewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, with the views gone, stops follow events from reaching the adapter
        // afterwards.
        EventBus.getInstance().unregister(this);
    }
}
