/*
 * Bottom sheet dialog where an anchor views an official room's order and its booked anchors,
 * switches rooms, and applies or cancels. onActivityCreated builds the list, registers two
 * LiveData observers and asks OrderViewModel for an order. The loaded order fills the views and
 * sets selectedRoomId. Picking a room in the popup reloads the order for that room. The apply
 * button and an anchor row's cancel icon call applyOrder with 0 and 1 for the selected room. The
 * apply result updates the order's local status and reloads the order. The handler classes reach
 * the dialog's private state through the static accessors at the end.
 */
package com.quavovo.solrivo.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import com.km.core.base.BasicFragment;
import com.km.core.view.HSingTextXView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.ApplyOrder;
import com.quavovo.solrivo.live.bean.OfficialAnchor;
import com.quavovo.solrivo.live.bean.OfficialAnchorOrder;
import com.quavovo.solrivo.live.bean.OfficialOrder;

import no.RouteConstants;
import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import app.http2.ApiResult;

import databinding.LiveAnchorOrderBinding;
import databinding.PopupOfficialRoomsBinding;

import app.photo.adapter.BindingListAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.image2.ImageLoader;
import app.image2.ImageRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mo.OfficialOrderAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.util.TextFormatUtils;
import util.ViewStyler;

import router.AppRouter;
import utils.ViewUtils;

import viewmodel.LiveDialogViewModel;
import viewmodel.OrderViewModel;

public final class LiveAnchorOrderDialog extends BasicFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView; every other method reads views through it, so none may run before
     * the view exists.
     */
    private LiveAnchorOrderBinding mBinding;
    /**
     * Both view models are resolved on first getValue through ViewModelLazy with the given store
     * and factory providers, not in the constructor.
     */
    private final Lazy orderViewModel;
    private final Lazy roomViewModel;
    private OfficialOrderAdapter mAdapter;
    private BindingListAdapter<Integer> roomAdapter;
    /**
     * -1 means no room is selected; apply and cancel do nothing until a loaded order or a popup
     * click sets a real id.
     */
    private int selectedRoomId = -1;
    /**
     * Last loaded order, or null after a load that returned no data; its status drives the apply
     * button and its room list feeds the popup.
     */
    private OfficialAnchorOrder order;
    /**
     * Created on the first showRoomPopup call and then reused, so its listeners and adapter are
     * set up only once.
     */
    private PopupWindow popupWindow;

    public LiveAnchorOrderDialog() {
        orderViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(OrderViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
        roomViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    }

    /**
     * Both observers use the view lifecycle owner, so they stop receiving updates once the view is
     * destroyed. Call this only after setupRoomList, because both handlers dereference mAdapter.
     */
    private final void observeViewModels() {
        final class ApplyResultHandler extends Lambda implements Function1 {
            ApplyResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onApplyResult((Pair) obj);
                return Unit.INSTANCE;
            }

            /**
             * Null pairs are ignored. The first element is compared with 0 and the second carries
             * the server result.
             */
            public final void onApplyResult(Pair<Integer, ApiResult<ApplyOrder>> pair) {
                if (pair == null) {
                    return;
                }
                BindingListAdapter adapter = null;
                // The loading dialog opened before applyOrder is dismissed first, whether the call
                // succeeded or failed.
                getRoomViewModelOf(LiveAnchorOrderDialog.this).showDialog(RouteConstants.official.dismissLoading());
                if (pair.getSecond().data != null) {
                    // When the first element is 0, the order is marked applied (status 1) and a
                    // success tip is shown. Any other value sets status 0 again, so the apply
                    // button becomes usable.
                    if (pair.getFirst().intValue() == 0) {
                        OfficialAnchorOrder officialAnchorOrder = order;
                        if (officialAnchorOrder != null) {
                            officialAnchorOrder.setStatus(1);
                        }
                        getRoomViewModelOf(LiveAnchorOrderDialog.this).showDialog(RouteConstants.official.tipDialog(), ViewUtils.getString(R.string.official_apply_success), ViewUtils.getString(R.string.confirm));
                    } else {
                        OfficialAnchorOrder officialAnchorOrder = order;
                        if (officialAnchorOrder != null) {
                            officialAnchorOrder.setStatus(0);
                        }
                    }
                } else {
                    Context requireContext = LiveAnchorOrderDialog.this.requireContext();
                    CharSequence charSequence = pair.getSecond().error.message;
                    boolean noMessage = false;
                    // A null or empty error message falls back to the generic error string, so the
                    // toast always has text.
                    if (charSequence == null || charSequence.length() == 0) {
                        noMessage = true;
                    }
                    ToastUtils.show(requireContext, noMessage ? ViewUtils.getString(com.km.live.R.string.error) : pair.getSecond().error.message);
                }
                // Reloads the selected room's order so the anchor list matches the server after
                // the change.
                if (getSelectedRoomId(LiveAnchorOrderDialog.this) != -1) {
                    getOrderViewModelOf(LiveAnchorOrderDialog.this).loadOrder(getSelectedRoomId(LiveAnchorOrderDialog.this));
                }
                // Refreshes the button at once from the locally updated status, without waiting
                // for the reload.
                refreshApplyButtonOf(LiveAnchorOrderDialog.this);
                BindingListAdapter currentAdapter = getAdapter(LiveAnchorOrderDialog.this);
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                } else {
                    adapter = currentAdapter;
                }
                // Rebinds every anchor row after the status change.
                adapter.notifyDataSetChanged();
            }
        }
        //预约结果
        getOrderViewModel().getApplyResult().observe(getViewLifecycleOwner(), new LiveAnchorOrderDialog$FunctionObserver(new ApplyResultHandler()));
        final class OrderDataHandler extends Lambda implements Function1 {
            OrderDataHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onOrderLoaded((ApiResult<OfficialAnchorOrder>) obj);
                return Unit.INSTANCE;
            }

            /**
             * Handles each order load. A result with data fills the header and the anchor list. A
             * result without data shows a failure state only when nothing is shown yet.
             */
            public final void onOrderLoaded(ApiResult<OfficialAnchorOrder> resource) {
                mBinding.loadingView.hideLoading();
                // The stored order is replaced even when the data is null, so after a failed load
                // the popup and apply button have no order to work with.
                order = resource.data;
                if (resource.data != null) {
                    // A result with no rooms shows the no-room state, and the free-mode layout is
                    // hidden.
                    Collection officeRooms = resource.data.getOffice_rooms();
                    if (officeRooms == null || officeRooms.isEmpty()) {
                        mBinding.stateView.setNoDataText(ViewUtils.getString(R.string.official_no_room));
                        mBinding.stateView.showNoData();
                        ConstraintLayout freeModeLayout = mBinding.lyFreeMode;
                        Intrinsics.checkNotNullExpressionValue(freeModeLayout, "lyFreeMode");
                        ViewUtils.hide(freeModeLayout);
                        return;
                    }
                    // Loads the cover centre-cropped, with a placeholder and 2dp rounded corners.
                    ImageLoader.getInstance().load(mBinding.ivCover, new ImageRequest.Builder().setUrl(resource.data.getCover()).centerCrop().setPlaceholderResId(R.drawable.official_default_cover).roundCorners(ViewUtils.dpToPx(2), -1).build());
                    mBinding.stateView.hide();
                    ConstraintLayout freeModeLayout = mBinding.lyFreeMode;
                    Intrinsics.checkNotNullExpressionValue(freeModeLayout, "lyFreeMode");
                    ViewUtils.show(freeModeLayout);
                    OfficialOrderAdapter orderAdapter = getAdapter(LiveAnchorOrderDialog.this);
                    if (orderAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        orderAdapter = null;
                    }
                    OfficialOrder officialOrder = resource.data;
                    Intrinsics.checkNotNullExpressionValue(officialOrder, "response_data");
                    // The whole order is handed to the adapter before its list is set below.
                    orderAdapter.addOrder(officialOrder);
                    // The room the server answered for becomes the selection. This is how the
                    // initial loadOrder(0) call picks its room.
                    setSelectedRoomId(LiveAnchorOrderDialog.this, resource.data.getOffice_rid());
                    mBinding.tvTitle.setText(resource.data.getTitle());
                    mBinding.tvRoomId.setText(String.valueOf(resource.data.getOffice_rid()));
                    mBinding.tvOnline.setText(TextFormatUtils.format2(ViewUtils.getString(R.string.official_online), String.valueOf(resource.data.getInline_num())));
                    mBinding.tvMode.setText(ViewUtils.getString(resource.data.getMode() == 0 ? R.string.free_order : R.string.fixed_order));
                    mBinding.tvUid.setText(TextFormatUtils.format2(ViewUtils.getString(R.string.uid_d), Integer.valueOf(resource.data.getOffice_rid())));
                    // The interval line appears only in mode 0 (free order). timelong is shown
                    // divided by 60 with integer division, so 1800 shows 30 and 90 shows 1.
                    if (resource.data.getMode() == 0) {
                        HSingTextXView intervalView = mBinding.tvOrderInterval;
                        Intrinsics.checkNotNullExpressionValue(intervalView, "tvOrderInterval");
                        ViewUtils.show(intervalView);
                        mBinding.tvOrderInterval.setText(TextFormatUtils.format2(ViewUtils.getString(R.string.official_interval), Integer.valueOf(resource.data.getTimelong() / 60)));
                    } else {
                        HSingTextXView intervalView = mBinding.tvOrderInterval;
                        Intrinsics.checkNotNullExpressionValue(intervalView, "tvOrderInterval");
                        ViewUtils.hide(intervalView);
                    }
                    refreshApplyButtonOf(LiveAnchorOrderDialog.this);
                    RecyclerView recyclerView = mBinding.rvAnchors;
                    OfficialOrderAdapter adapter = getAdapter(LiveAnchorOrderDialog.this);
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        adapter = null;
                    }
                    // The adapter is attached again on every successful load; it is the same
                    // instance created in setupRoomList.
                    recyclerView.setAdapter(adapter);
                    BindingListAdapter listAdapter = getAdapter(LiveAnchorOrderDialog.this);
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        listAdapter = null;
                    }
                    listAdapter.setItems(resource.data.getLists());
                    BindingListAdapter dataAdapter = getAdapter(LiveAnchorOrderDialog.this);
                    if (dataAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        dataAdapter = null;
                    }
                    Collection collection = dataAdapter.getData();
                    // An empty or null anchor list shows the empty view inside the list area,
                    // while the rest of the order stays visible.
                    if (collection == null || collection.isEmpty()) {
                        mBinding.emptyView.showNoData();
                    } else {
                        mBinding.emptyView.hide();
                    }
                } else {
                    BindingListAdapter feedAdapter = getAdapter(LiveAnchorOrderDialog.this);
                    if (feedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        feedAdapter = null;
                    }
                    Collection collection = feedAdapter.getData();
                    // The failure state only replaces the screen when the list is empty, so a
                    // failed reload leaves an already shown order on screen.
                    if (collection == null || collection.isEmpty()) {
                        mBinding.stateView.setNoDataText(com.km.tim.R.string.hsing_net_fail);
                        mBinding.stateView.showNoData();
                        ConstraintLayout freeModeLayout = mBinding.lyFreeMode;
                        Intrinsics.checkNotNullExpressionValue(freeModeLayout, "lyFreeMode");
                        ViewUtils.hide(freeModeLayout);
                    }
                }
            }
        }
        //预约数据
        getOrderViewModel().getOrderData().observe(getViewLifecycleOwner(), new LiveAnchorOrderDialog$FunctionObserver(new OrderDataHandler()));
    }

    private final OrderViewModel getOrderViewModel() {
        return (OrderViewModel) orderViewModel.getValue();
    }

    private final LiveDialogViewModel getRoomViewModel() {
        return (LiveDialogViewModel) roomViewModel.getValue();
    }

    /**
     * One-time view setup that must run before observeViewModels. It styles the room selector,
     * routes clicks on the bound views to onClick and creates mAdapter.
     */
    private final void setupRoomList() {
        mBinding.emptyView.setTextColor(ViewUtils.getColor(com.km.tim.R.color.font_black_40));
        ConstraintLayout constraintLayout = mBinding.lyRooms;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "lyRooms");
        new ViewStyler(constraintLayout).solid(-1, ViewUtils.dpToPxF(4), ViewUtils.dpToPx(1), Color.parseColor("#330A0A0A"));
        mBinding.emptyView.setNoDataText(ViewUtils.getString(R.string.official_room_no_anchor));
        mBinding.rvAnchors.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mBinding.setClickListener(this);
        // Disabled until a loaded order with status 0 enables it in updateApplyButton.
        mBinding.tvApply.setEnabled(false);
        final class AnchorClickHandler extends Lambda implements Function3 {
            AnchorClickHandler() {
                super(3);
            }

            @Override
            public Object invoke(Object obj, Object obj2, Object obj3) {
                onAnchorClick((OfficialAnchor) obj, (View) obj2, ((Number) obj3).intValue());
                return Unit.INSTANCE;
            }

            /**
             * A tap on the cancel icon cancels the booking for the selected room; the tapped
             * anchor is only checked for null. A tap on the avatar, nickname or description opens
             * that anchor's user page. Any other view, or a null anchor, does nothing.
             */
            public final void onAnchorClick(OfficialAnchor officialAnchor, View view, int index) {
                Intrinsics.checkNotNullParameter(view, "view");
                if (officialAnchor != null && view.getId() == com.km.tim.R.id.ivCancel) {
                    if (getSelectedRoomId(LiveAnchorOrderDialog.this) != -1) {
                        //取消预约
                        getRoomViewModelOf(LiveAnchorOrderDialog.this).showDialog(RouteConstants.official.showLoading());
                        // The loading dialog is dismissed later by the apply-result handler, which
                        // also reloads the order.
                        getOrderViewModelOf(LiveAnchorOrderDialog.this).applyOrder(getSelectedRoomId(LiveAnchorOrderDialog.this), 1);
                        return;
                    }
                    return;
                }
                if (officialAnchor == null || !(view.getId() == R.id.ivAvatar || view.getId() == R.id.tvNick || view.getId() == R.id.tvDes)) {
                    return;
                }
                Context requireContext = LiveAnchorOrderDialog.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                AppRouter.openUserPage(requireContext, officialAnchor.getRid());
            }
        }
        mAdapter = new OfficialOrderAdapter();
        mAdapter.setViewClickListener(new AnchorClickHandler());
    }

    /**
     * Runs when the popup is dismissed by any means, turning the arrow back down to match the
     * arrow-up set when it opens.
     */
    private static final void resetArrowIcon(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        Intrinsics.checkNotNullParameter(liveAnchorOrderDialog, "this$0");
        liveAnchorOrderDialog.mBinding.ivArrow.setImageResource(R.drawable.arrow_down_white);
    }

    /**
     * Does nothing until an order with a non-null room list is loaded. On the first call it builds
     * the popup. On every call it refills the room list with the selected room first, opens the
     * popup over the room selector and turns the arrow up.
     */
    private final void showRoomPopup() {
        int index = 0;
        OfficialAnchorOrder officialAnchorOrder = order;
        if (officialAnchorOrder != null) {
            List<Integer> office_rooms = officialAnchorOrder.getOffice_rooms();
            if (office_rooms != null) {
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(requireActivity());
                    PopupOfficialRoomsBinding bindingInflate = PopupOfficialRoomsBinding.inflate(LayoutInflater.from(requireActivity()));
                    Intrinsics.checkNotNullExpressionValue(bindingInflate, "inflate(...)");
                    roomAdapter = new LiveAnchorOrderDialog$OfficialRoomAdapter();
                    bindingInflate.rvRooms.setLayoutManager(new LinearLayoutManager(requireActivity()));
                    bindingInflate.rvRooms.setAdapter(roomAdapter);
                    BindingListAdapter<Integer> baseFeedAdapter = roomAdapter;
                    Intrinsics.checkNotNull(baseFeedAdapter);
                    final class RoomClickHandler extends Lambda implements Function2 {
                        RoomClickHandler() {
                            super(2);
                        }

                        @Override
                        public Object invoke(Object obj, Object obj2) {
                            onRoomClick((Integer) obj, ((Number) obj2).intValue());
                            return Unit.INSTANCE;
                        }

                        /**
                         * Reloads only when a different room is picked. Picking the current room
                         * just closes the popup.
                         */
                        public final void onRoomClick(Integer num, int index) {
                            if (num != null && getSelectedRoomId(LiveAnchorOrderDialog.this) != num) {
                                setSelectedRoomId(LiveAnchorOrderDialog.this, num);
                                getOrderViewModelOf(LiveAnchorOrderDialog.this).loadOrder(getSelectedRoomId(LiveAnchorOrderDialog.this));
                            }
                            PopupWindow popupWindow = getPopupWindow(LiveAnchorOrderDialog.this);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                    baseFeedAdapter.setItemClickListener(new RoomClickHandler());
                    PopupWindow popup = popupWindow;
                    Intrinsics.checkNotNull(popup);
                    // The popup is 96dp wide.
                    popup.setWidth(ViewUtils.dpToPx(96));
                    PopupWindow popup2 = popupWindow;
                    Intrinsics.checkNotNull(popup2);
                    // Focusable and outside-touchable let a tap elsewhere close the popup, which
                    // triggers the dismiss listener below.
                    popup2.setFocusable(true);
                    PopupWindow popup3 = popupWindow;
                    Intrinsics.checkNotNull(popup3);
                    popup3.setOutsideTouchable(true);
                    PopupWindow popup4 = popupWindow;
                    Intrinsics.checkNotNull(popup4);
                    popup4.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    PopupWindow popup5 = popupWindow;
                    Intrinsics.checkNotNull(popup5);
                    popup5.setContentView(bindingInflate.getRoot());
                    PopupWindow popup6 = popupWindow;
                    Intrinsics.checkNotNull(popup6);
                    // The popup's height follows the number of rooms.
                    popup6.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    PopupWindow popup7 = popupWindow;
                    Intrinsics.checkNotNull(popup7);
                    // The listener resets the selector arrow whenever the popup closes.
                    popup7.setOnDismissListener(() -> resetArrowIcon(this));
                }
                // Finds the position of the selected room. If the id appears more than once, the
                // last match wins; if it is absent, selectedIndex stays -1.
                int selectedIndex = -1;
                Iterator<Integer> it = office_rooms.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    int nextIndex = index + 1;
                    // Guards the running index against int overflow on very long lists.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    if (((Number) next).intValue() == selectedRoomId) {
                        selectedIndex = index;
                    }
                    index = nextIndex;
                }
                // Works on a copy so that reordering does not change the order's own room list.
                LinkedList linkedList = new LinkedList();
                linkedList.addAll(office_rooms);
                // move the selected room to the top of the list
                if (selectedIndex > -1) {
                    // With rooms [11, 22, 33] and 33 selected, index 2 is moved to the front,
                    // giving [33, 11, 22]. The adapter then shows the arrow on that first row.
                    linkedList.add(0, linkedList.remove(selectedIndex));
                }
                BindingListAdapter<Integer> roomListAdapter = roomAdapter;
                Intrinsics.checkNotNull(roomListAdapter);
                roomListAdapter.setItems(linkedList);
                PopupWindow popup8 = popupWindow;
                if (popup8 != null) {
                    ConstraintLayout constraintLayout = mBinding.lyRooms;
                    ConstraintLayout roomsLayout = mBinding.lyRooms;
                    // The negative offset of the selector's height lifts the drop-down so it
                    // starts at the selector's top edge and covers it, instead of opening below
                    // it.
                    popup8.showAsDropDown(constraintLayout, 0, -roomsLayout.getHeight());
                }
                mBinding.ivArrow.setImageResource(R.drawable.arrow_up_white);
            }
        }
    }

    /**
     * Leaves the button unchanged while no order is loaded. Status 0 gives an enabled apply
     * button; any other status gives a disabled applied button with grey styling.
     */
    private final void updateApplyButton() {
        OfficialAnchorOrder officialAnchorOrder = order;
        if (officialAnchorOrder != null) {
            if (officialAnchorOrder.getStatus() == 0) {
                mBinding.tvApply.setText(ViewUtils.getString(R.string.apply_official_anchor));
                mBinding.tvApply.setEnabled(true);
                mBinding.tvApply.setTextColor(Color.WHITE);
                HSingTextXView applyView = mBinding.tvApply;
                Intrinsics.checkNotNullExpressionValue(applyView, "tvApply");
                new ViewStyler(applyView).solid(ViewUtils.getColor(com.km.tim.R.color.accent_color), ViewUtils.dpToPxF(1), 0, 0);
                return;
            }
            mBinding.tvApply.setEnabled(false);
            mBinding.tvApply.setText(ViewUtils.getString(R.string.had_apply_official_anchor));
            mBinding.tvApply.setTextColor(ViewUtils.getColor(com.km.tim.R.color.black_30));
            HSingTextXView applyView = mBinding.tvApply;
            Intrinsics.checkNotNullExpressionValue(applyView, "tvApply");
            new ViewStyler(applyView).solid(ViewUtils.getColor(com.km.tim.R.color.color_e6e6e6), ViewUtils.dpToPxF(1));
        }
    }

    /**
     * The order matters: setupRoomList creates mAdapter and the click wiring, observeViewModels
     * needs mAdapter, and loadOrder(0) runs last so its result finds the observers ready.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRoomList();
        observeViewModels();
        mBinding.loadingView.showLoading();
        getOrderViewModel().loadOrder(0);
    }

    /**
     * A tap on the room selector opens the popup. A tap on the apply button applies for the
     * selected room, but only once a room id is known.
     */
    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, mBinding.lyRooms)) {
            showRoomPopup();
        } else if (Intrinsics.areEqual(view, mBinding.tvApply) && selectedRoomId != -1) {
            //预约
            getRoomViewModel().showDialog(RouteConstants.official.showLoading());
            getOrderViewModel().applyOrder(selectedRoomId, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the fragment attaches the returned root
        // itself.
        LiveAnchorOrderBinding bindingInflate = LiveAnchorOrderBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(bindingInflate, "inflate(...)");
        mBinding = bindingInflate;
        View root = bindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // checkNotNull throws if the fragment has no dialog when it starts.
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        // Without a window or an activity, the default window layout is kept.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.0f;
        // Combined with a dim amount of 0, FLAG_DIM_BEHIND darkens nothing behind the dialog.
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog spans the full width and is fixed at 510dp tall, anchored to the bottom.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewUtils.dpToPx(510);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * Static accessors for the local handler classes. Each one only reads, writes or forwards to
     * the matching private member.
     */
    public static final OfficialOrderAdapter getAdapter(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.mAdapter;
    }

    public static final LiveAnchorOrderBinding getBinding(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.mBinding;
    }

    /**
     * Returns -1 while no room is selected.
     */
    public static final int getSelectedRoomId(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.selectedRoomId;
    }

    public static final OfficialAnchorOrder getOrder(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.order;
    }

    public static final LiveDialogViewModel getRoomViewModelOf(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.getRoomViewModel();
    }

    public static final OrderViewModel getOrderViewModelOf(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.getOrderViewModel();
    }

    public static final PopupWindow getPopupWindow(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        return liveAnchorOrderDialog.popupWindow;
    }

    public static final void setSelectedRoomId(LiveAnchorOrderDialog liveAnchorOrderDialog, int n) {
        liveAnchorOrderDialog.selectedRoomId = n;
    }

    public static final void setOrder(LiveAnchorOrderDialog liveAnchorOrderDialog, OfficialAnchorOrder order) {
        liveAnchorOrderDialog.order = order;
    }

    /**
     * Lets the handler classes refresh the apply button from the current order's status.
     */
    public static final void refreshApplyButtonOf(LiveAnchorOrderDialog liveAnchorOrderDialog) {
        liveAnchorOrderDialog.updateApplyButton();
    }
}
