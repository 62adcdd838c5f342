/*
 * Runs a bottom dialog that shows and changes the local user's link state with the room's anchor:
 * 0 not applied, 1 linked, 2 applying. computeLinkState derives the state from the
 * InviteViewModel's linked uid and link start time, plus whether the user is the anchor.
 * showLinkState toggles views, avatars and the connecting animation to match. onActivityCreated
 * wires clicks, draws the first state, then observes three LiveData streams that redraw and may
 * dismiss the dialog. Clicks apply, hang up after a confirm dialog, or cancel, updating the view
 * model and calling LiveRoomJNI; the applying state runs a LinkCountdownTimer.
 */
package com.quavovo.solrivo.live.views;

import JNI.pack.LiveRoomJNI;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.Unit;

import com.km.core.base.BasicFragment;
import com.quavovo.solrivo.model.LRoomUserInfo;

import java.util.Arrays;
import java.util.Locale;

import common.DialogType;
import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import utils.ViewUtils;


import link.LinkStateManager;

import util.DensityUtils;
import util.ViewStyler;

import vo.InviteViewModel;
import viewmodel.LiveDialogViewModel;
import vo.LiveViewModel;

import app.image2.ImageLoader;
import app.image2.ImageRequest;

import databinding.DialogLiveLinkStateBinding;

import kotlin.jvm.functions.Function1;

/**
 * Acts as its own click listener: the binding receives this instance in onActivityCreated, and
 * onClick reacts only to the operation button.
 */
public final class LiveLinkStateDialog extends BasicFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    // =====================
    // **ViewBinding**
    // =====================
    private DialogLiveLinkStateBinding mBinding;

    // =====================
    // **ViewModel**
    // =====================
    private final Lazy linkViewModel$delegate;
    private final Lazy userViewModel$delegate;
    private final Lazy dialogViewModel$delegate;

    /**
     * Holds the running LinkCountdownTimer. It is replaced in startCountdown and cancelled
     * whenever the state drops to 0 or 1. onDestroyView cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;//计时器

    /**
     * Each view model is resolved on first access through its getter, from
     * ViewModelStoreProvider's store with ViewModelFactoryProvider's factory, not when the dialog
     * is constructed.
     */
    public LiveLinkStateDialog() {
        ViewModelStoreProvider storeProvider = ViewModelStoreProvider.INSTANCE;
        ViewModelFactoryProvider factoryProvider = ViewModelFactoryProvider.INSTANCE;
        this.linkViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(InviteViewModel.class), storeProvider, factoryProvider);
        this.userViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class), storeProvider, factoryProvider);
        this.dialogViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), storeProvider, factoryProvider);
    }

    /**
     * This accessor and the two below let LinkCountdownTimer, a separate class, reach this
     * dialog's private state and binding.
     */
    public static final void showLinkStateOf(LiveLinkStateDialog dialog, int state) {
        dialog.showLinkState(state);
    }

    public static final DialogLiveLinkStateBinding getBindingOf(LiveLinkStateDialog dialog) {
        return dialog.mBinding;
    }

    public static final InviteViewModel getLinkViewModelOf(LiveLinkStateDialog dialog) {
        return dialog.getLinkViewModel();
    }

    /**
     * All three observers are bound to the view's lifecycle owner, so LiveData drops them when the
     * view is destroyed. Because LiveData hands its current value to a new active observer, they
     * may redraw right after registering.
     */
    private final void observeViewModels() {
        LiveData data = getLinkViewModel().getLinkActive();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        final class LinkActiveObserver extends Lambda implements Function1 {
            LinkActiveObserver() {
                super(1);
            }

            /**
             * Redraws from the recomputed state rather than the emitted value, then closes the
             * dialog once the link is reported inactive.
             */
            public final void onLinkChanged(Boolean linked) {
                LiveLinkStateDialog.this.showLinkState(LiveLinkStateDialog.this.computeLinkState());
                if (!linked) {
                    LiveLinkStateDialog.this.dismiss();
                }
            }

            @Override
            public Object invoke(Object value) {
                onLinkChanged((Boolean) value);
                return Unit.INSTANCE;
            }
        }

        LinkActiveObserver linkObserver = new LinkActiveObserver();
        data.observe(lifecycleOwner, new ObserverFunctionWrapper(linkObserver));

        LiveData uidData = getLinkViewModel().getLinkUid();
        LifecycleOwner uidLifecycleOwner = getViewLifecycleOwner();

        final class MyUidObserver extends Lambda implements Function1 {
            MyUidObserver() {
                super(1);
            }

            /**
             * Switches to linked only when the emitted uid is the local user's. Any other uid, or
             * null, leaves the view unchanged.
             */
            public final void onUidChanged(Integer integer) {
                int myUid = LiveRoomJNI.getMyUid();
                if (integer != null && integer.intValue() == myUid) {
                    LiveLinkStateDialog.this.showLinkState(1);
                }
            }

            @Override
            public Object invoke(Object value) {
                onUidChanged((Integer) value);
                return Unit.INSTANCE;
            }
        }

        MyUidObserver uidObserver = new MyUidObserver();
        uidData.observe(uidLifecycleOwner, new ObserverFunctionWrapper(uidObserver));

        LiveData statusData = getLinkViewModel().getCallStatus();
        LifecycleOwner statusLifecycleOwner = getViewLifecycleOwner();

        final class CallStatusObserver extends Lambda implements Function1 {
            CallStatusObserver() {
                super(1);
            }

            /**
             * Redraws first, then dismisses on status 0 for the anchor and on status 1 for
             * everyone else. Any other status keeps the dialog open.
             */
            public final void onStatusChanged(int status) {
                LiveLinkStateDialog.this.showLinkState(LiveLinkStateDialog.this.computeLinkState());
                if (LiveLinkStateDialog.this.getUserViewModel().isAnchor()) {//我是主播
                    if (status == 0) LiveLinkStateDialog.this.dismiss();
                } else if (status == 1) LiveLinkStateDialog.this.dismiss();
            }

            @Override
            public Object invoke(Object value) {
                onStatusChanged(((Number) value).intValue());
                return Unit.INSTANCE;
            }
        }

        CallStatusObserver statusObserver = new CallStatusObserver();
        statusData.observe(statusLifecycleOwner, new ObserverFunctionWrapper(statusObserver));
    }

    // 0：未申请，1：连麦中，2：申请中
    private final void showLinkState(int state) {
        // These lookups run for every state but are used only by states 1 and 2. State 0 ignores
        // them.
        LRoomUserInfo anchorInfo = LiveRoomJNI.getCurrentRoomUserInfo();
        LRoomUserInfo linkUserInfo = getLinkViewModel().getLinkUserInfo();
        LRoomUserInfo myInfo = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid());
        // State 0 stops any countdown, shows the tip and hides both avatars. It selects the
        // operation button and labels it as the apply action.
        if (state == 0) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            ViewUtils.hide(mBinding.tvLinking);
            ViewUtils.show(mBinding.tvTip);
            ViewUtils.hide(mBinding.waiting);
            ViewUtils.hide(mBinding.tvCountdown);
            ViewUtils.hide(mBinding.ivAnchor);
            ViewUtils.hide(mBinding.ivMe);
            mBinding.tvOperation.setSelected(true);
            mBinding.tvOperation.setText(ViewUtils.getString(com.km.solrivo.R.string.live_apply_link));
            ViewUtils.hide(mBinding.ivConnecting);
            mBinding.ivConnecting.stopAnimation();
        } else if (state == 1) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            ViewUtils.show(mBinding.tvLinking);
            ViewUtils.hide(mBinding.tvTip);
            ViewUtils.hide(mBinding.waiting);
            ViewUtils.hide(mBinding.tvCountdown);
            ViewUtils.show(mBinding.ivAnchor);
            ViewUtils.show(mBinding.ivMe);
            mBinding.tvOperation.setSelected(true);
            mBinding.tvOperation.setText(ViewUtils.getString(com.km.solrivo.R.string.live_close_link));
            ViewUtils.show(mBinding.ivConnecting);
            mBinding.ivConnecting.startAnimation();
            String anchorAvatar = anchorInfo != null ? anchorInfo.avatar : null;
            // A null avatar is passed as an empty URL, so the request is still built with the
            // placeholder resource.
            ImageLoader.getInstance().load(mBinding.ivAnchor, new ImageRequest.Builder().setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor).setCircleCrop().setUrl(anchorAvatar == null ? "" : anchorAvatar).build());
            String linkUserAvatar = linkUserInfo != null ? linkUserInfo.avatar : null;
            // Here ivMe shows the linked user's avatar from the view model, whereas state 2 shows
            // the local user's own room info.
            ImageLoader.getInstance().load(mBinding.ivMe, new ImageRequest.Builder().setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor).setCircleCrop().setUrl(linkUserAvatar != null ? linkUserAvatar : "").build());
        } else if (state == 2) {
            // The countdown starts before the views switch, and it restarts on every redraw into
            // state 2. Any state value other than 0, 1 or 2 changes nothing.
            this.startCountdown();
            ViewUtils.hide(mBinding.tvLinking);
            ViewUtils.hide(mBinding.tvTip);
            ViewUtils.show(mBinding.waiting);
            ViewUtils.show(mBinding.tvCountdown);
            ViewUtils.show(mBinding.ivAnchor);
            mBinding.tvOperation.setText(ViewUtils.getString(com.km.solrivo.R.string.live_cancel_apply));
            ViewUtils.show(mBinding.ivMe);
            // The button is left unselected only in this state, with the cancel label.
            mBinding.tvOperation.setSelected(false);
            ViewUtils.show(mBinding.ivConnecting);
            mBinding.ivConnecting.startAnimation();
            String anchorAvatar = anchorInfo != null ? anchorInfo.avatar : null;
            ImageLoader.getInstance().load(mBinding.ivAnchor, new ImageRequest.Builder().setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor).setCircleCrop().setUrl(anchorAvatar == null ? "" : anchorAvatar).build());
            String myAvatar = myInfo != null ? myInfo.avatar : null;
            ImageLoader.getInstance().load(mBinding.ivMe, new ImageRequest.Builder().setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor).setCircleCrop().setUrl(myAvatar != null ? myAvatar : "").build());
        }
    }

    private final LiveDialogViewModel getDialogViewModel() {
        return (LiveDialogViewModel) this.dialogViewModel$delegate.getValue();
    }

    private final InviteViewModel getLinkViewModel() {
        return (InviteViewModel) linkViewModel$delegate.getValue();
    }

    private final LiveViewModel getUserViewModel() {
        return (LiveViewModel) userViewModel$delegate.getValue();
    }

    /**
     * The anchor always gets 1. A non-anchor gets 1 when the linked uid equals their own uid,
     * otherwise 2 if a start time is stored, else 0. E.g. own uid 42, linked uid 7, start time
     * set, gives 2; the same user with no start time gives 0.
     */
    private final int computeLinkState() {
        MutableLiveData linkUid = getLinkViewModel().getLinkUid();
        int state = 0;
        Integer valueOrDefault = ViewUtils.getValueNotNull(linkUid, 0);
        if (!getUserViewModel().isAnchor()) {
            int myUid = LiveRoomJNI.getMyUid();
            if (valueOrDefault == null || valueOrDefault.intValue() != myUid) {
                if (getLinkViewModel().getLinkStartTime() != 0L) {
                    state = 2;
                }
                return state;
            }
        }
        return 1;
    }

    private void initViews() {
        // Draws the state once before the observers are added, so the first frame matches the view
        // model.
        showLinkState(computeLinkState());

        new ViewStyler(mBinding.getRoot()).solid(Color.parseColor("#19161F"), 0f).corners(ViewUtils.dpToPx(1), ViewUtils.dpToPx(1), 0f, 0f);
    }

    // 申请后 10 分钟倒计时
    private final void startCountdown() {
        // Remaining time is ten minutes minus the time since the stored start; e.g. a start 120000
        // ms ago gives 480000 ms, and the text reads 480. Ticks then replace this plain number
        // with the formatted value.
        long remainingMs = 600000 - (System.currentTimeMillis() - getLinkViewModel().getLinkStartTime());
        mBinding.tvCountdown.setText(String.valueOf(remainingMs / 1000));

        // Cancelling first keeps two timers from writing the text when state 2 is redrawn by
        // several observers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new LinkCountdownTimer(remainingMs, this);
        countDownTimer.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mBinding exists only after onCreateView, so this wiring must stay here. The initial draw
        // must also precede observeViewModels.
        mBinding.setClickListener(this);
        initViews();
        observeViewModels();
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, mBinding.tvOperation)) {
            // The action comes from a freshly computed state, not from what the views currently
            // show.
            int linkState = computeLinkState();
            if (linkState == 0) { // 申请连麦
                // The start time is stamped before the native call, so computeLinkState returns 2
                // from now on and the countdown measures from this moment.
                getLinkViewModel().setLinkStartTime(System.currentTimeMillis());
                LiveRoomJNI.applyCall();
                showLinkState(2);
            } else if (linkState == 1) { // 挂断连麦
                // The anchor confirms with the linked user's nick in the message. A missing user
                // or nick becomes an empty string.
                if (getUserViewModel().isAnchor()) {
                    LRoomUserInfo linkUserInfo = getLinkViewModel().getLinkUserInfo();
                    String nick;
                    if (linkUserInfo != null) {
                        nick = linkUserInfo.nick;
                    } else {
                        nick = null;
                    }
                    String linkUserName = nick == null ? "" : nick;
                    LiveDialogViewModel dialogViewModel = getDialogViewModel();
                    int dialogType = DialogType.CONFIRM.getId();
                    // The template is formatted with Locale.US, and the nick is its only argument.
                    String message = String.format(Locale.US, ViewUtils.getString(com.km.solrivo.R.string.anchor_hangup_link_confirm), Arrays.copyOf(new Object[]{linkUserName}, 1));

                    final class AnchorHangupConfirm extends Lambda implements Function1 {
                        AnchorHangupConfirm() {
                            super(1);
                        }

                        /**
                         * On confirm, the anchor hangs up, clears the linked uid and start time so
                         * the state computes to 0, and closes the dialog.
                         */
                        public final void onConfirm(boolean confirmed) {
                            if (confirmed) {
                                LiveRoomJNI.hangup();
                                LiveLinkStateDialog.this.getLinkViewModel().getLinkUid().setValue(0);
                                LiveLinkStateDialog.this.getLinkViewModel().setLinkStartTime(0L);
                                LiveLinkStateDialog.this.dismiss();
                            }
                        }

                        @Override
                        public Object invoke(Object value) {
                            onConfirm((Boolean) value);
                            return Unit.INSTANCE;
                        }
                    }

                    dialogViewModel.showDialog(dialogType, new Object[]{message, ViewUtils.getString(com.km.solrivo.R.string.confirm), Boolean.TRUE, null, new AnchorHangupConfirm()});
                } else {
                    // The non-anchor path confirms with a fixed message. After hanging up, it
                    // redraws state 0 instead of closing.
                    final class CallerHangupConfirm extends Lambda implements Function1 {
                        CallerHangupConfirm() {
                            super(1);
                        }

                        public final void onConfirm(boolean confirmed) {
                            if (confirmed) {
                                LiveRoomJNI.hangup();
                                // Before clearing the view model, it also sets state 2 on
                                // LinkStateManager's default instance.
                                LinkStateManager.getDefault(LinkStateManager.INSTANCE, null, 1, null).setState(2);
                                LiveLinkStateDialog.this.getLinkViewModel().getLinkUid().setValue(0);
                                LiveLinkStateDialog.this.getLinkViewModel().setLinkStartTime(0L);
                                LiveLinkStateDialog.this.showLinkState(0);
                            }
                        }

                        @Override
                        public Object invoke(Object value) {
                            onConfirm((Boolean) value);
                            return Unit.INSTANCE;
                        }
                    }

                    getDialogViewModel().showDialog(DialogType.CONFIRM.getId(), ViewUtils.getString(com.km.solrivo.R.string.caller_hangup_link_confirm),
                            ViewUtils.getString(com.km.solrivo.R.string.confirm), Boolean.TRUE, null, new CallerHangupConfirm());
                }
            } else if (linkState == 2) { // 取消申请
                // Clearing the start time first makes computeLinkState return 0 before the native
                // cancel and redraw.
                getLinkViewModel().setLinkStartTime(0L);
                LiveRoomJNI.cancelApplyCall();
                showLinkState(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached to the container; the host attaches the
        // returned root.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_live_link_state, container, false);
        this.mBinding = (DialogLiveLinkStateBinding) binding;
        return this.mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from writing into a binding whose view is gone. Nulling the
        // field means a new view starts with no timer.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // If there is no dialog or window yet, the default layout is kept.
        if (dialog == null) {
            return;
        } else {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            } else {
                // The window spans the full width, is 155dp tall and sits at the bottom with a 0.2
                // dim behind it.
                WindowManager.LayoutParams lp = window.getAttributes();

                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = DensityUtils.dp2px(155.0f);
                lp.dimAmount = 0.2f;
                lp.gravity = Gravity.BOTTOM;

                window.setAttributes(lp);
            }
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
