/*
 * Shows a user's card in a live room. readArguments takes the user id, room id and an optional
 * UserCardConfig; initData observes the card result from UserCardViewModel and asks it to load;
 * bindUserInfo fills the views when a result arrives. The cached result then feeds the chat
 * button, the management menu and the follow button. followState holds the follow button's state
 * (0–3): bindUserInfo sets it from the result, onCardShown and onCardHidden move it between paired
 * states, and performFocusAction picks follow or unfollow from it. The management menu's callbacks
 * write the new role or status back into the cached user info.
 */
package com.km.live.ui.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import session.UserSession;

import com.km.core.model.WheelItem;
import com.km.live.R;
import com.km.live.model.LiveUserCardResult;
import com.km.live.model.LiveUserInfo;
import com.km.live.model.LiveUserInfoKt;
import com.km.live.model.UserCardConfig;

import databinding.DialogLiveUserCardBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import util.ViewStyler;

import com.km.live.ui.room.RoomViewModel;

import utils.LifecycleUtils;
import utils.ViewUtils;

import viewmodel.UserCardViewModel;

public class LiveUserCardDialog extends BaseUserCardDialog<DialogLiveUserCardBinding> {
    /**
     * Values of followState: 0 and 1 draw a filled red button and send a follow action; 2 and 3
     * draw an outlined button and send a cancel.
     */
    private static final int ADD_FOCUS_STATE = 0;
    private static final int FOCUS_BACK_STATE = 1;
    private static final int ALREADY_FOCUS_STATE = 2;
    private static final int EACH_FOCUS_STATE = 3;

    public static final Companion Companion = new Companion(null);

    /**
     * Read from arguments in readArguments; 0 when the fragment has no arguments.
     */
    private int userId;
    private int roomId;
    /**
     * Set from the card result's following status in bindUserInfo, defaulting to 0, and changed
     * afterwards only by onCardShown and onCardHidden.
     */
    private int followState;
    /**
     * Replaced in readArguments only when the "data" argument holds a UserCardConfig; otherwise
     * this default decides whether the follow and chat buttons show.
     */
    private UserCardConfig config = UserCardConfig.Companion.createDefaultConfig();
    private final Lazy userCardViewModelLazy;
    private final ViewModelLazy roomViewModelLazy;

    public LiveUserCardDialog() {
        Function0<Fragment> ownerProducer = () -> this;
        // ownerProducer returns this fragment, so UserCardViewModel lives in this dialog's own
        // ViewModelStore.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) ownerProducer.invoke());
        // Always null, so the extras lambda below always falls through to the owner's default
        // extras, or CreationExtras.Empty when the owner offers none.
        Function0<CreationExtras> extrasProducer = null;
        userCardViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(UserCardViewModel.class),
                () -> ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore(), () -> {
            if (extrasProducer != null) {
                CreationExtras extras = extrasProducer.invoke();
                if (extras != null) return extras;
            }
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) ownerLazy.getValue());
            HasDefaultViewModelProviderFactory hasFactory = (owner instanceof HasDefaultViewModelProviderFactory) ? (HasDefaultViewModelProviderFactory) owner : null;
            return hasFactory != null ? hasFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }, () -> {
            ViewModelProvider.Factory defaultFactory;
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) ownerLazy.getValue());
            HasDefaultViewModelProviderFactory hasFactory = (owner instanceof HasDefaultViewModelProviderFactory) ? (HasDefaultViewModelProviderFactory) owner : null;
            if (hasFactory != null) {
                defaultFactory = hasFactory.getDefaultViewModelProviderFactory();
                if (defaultFactory != null) return defaultFactory;
            }
            // Used only when the owner supplies no default factory.
            defaultFactory = LiveUserCardDialog.this.getDefaultViewModelProviderFactory();
            return defaultFactory;
        });
        // RoomViewModel's store and factory come from the two provider singletons, not from this
        // fragment.
        roomViewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(RoomViewModel.class),
                com.km.live.ui.room.ViewModelStoreProvider.INSTANCE, com.km.live.ui.room.ViewModelFactoryProvider.INSTANCE);
    }

    private RoomViewModel getRoomViewModel() {
        return (RoomViewModel) roomViewModelLazy.getValue();
    }

    private UserCardViewModel getUserCardViewModel() {
        return (UserCardViewModel) userCardViewModelLazy.getValue();
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        // Each key is read as an int, so a missing key also gives 0.
        userId = args != null ? args.getInt("uid") : 0;
        Bundle roomArgs = getArguments();
        roomId = roomArgs != null ? roomArgs.getInt("roomId") : 0;
        Bundle dataArgs = getArguments();
        Serializable data = dataArgs != null ? dataArgs.getSerializable("data") : null;
        Object configObj = (data instanceof UserCardConfig) ? data : null;
        if (configObj != null) {
            config = (UserCardConfig) configObj;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setupChatView();
        setupFocusView();
        bindManagerClick();
    }

    @Override
    public void initData() {
        super.initData();
        // Bound to the view lifecycle; null results are skipped, so the views keep their previous
        // content until a non-null card arrives.
        getUserCardViewModel().getCardResult().observe(getViewLifecycleOwner(), new FunctionObserver(result -> {
            if (result != null) bindUserInfo((LiveUserCardResult) result);
            return Unit.INSTANCE;
        }));
        // Called after the observer is registered, so the loaded result reaches bindUserInfo
        // through it.
        getUserCardViewModel().loadCard(userId, roomId);
    }

    private void bindManagerClick() {
        View view = getBinding().tvManager;
        view.setOnClickListener((View v) -> {
            // Ignore repeated taps within 700 ms
            long now = System.currentTimeMillis();
            // A tap counts only when more than 700 ms have passed since the last accepted tap on
            // this view; a Checkable view skips the window.
            if (now - LifecycleUtils.getLastClickTime(view) > 700 || (view instanceof Checkable)) {
                LifecycleUtils.setLastClickTime(view, now);
                // The viewer's own role decides which management options appear; a null role falls
                // back to 300, which gets neither the admin nor the mute and blacklist options.
                Integer role = getRoomViewModel().selfMember().getRole();
                showMemberRightDialog(role != null ? role.intValue() : 300);
            }
        });
    }

    private void setupChatView() {
        new ViewStyler(getBinding().chatView).solid(
                ViewUtils.getColor(R.color.transparent), ViewUtils.dpToPx(27.5),
                ViewUtils.dpToPx(0.5), ViewUtils.getColor(R.color.black));
        FrameLayout view = getBinding().chatView;
        view.setOnClickListener((View v) -> {
            long now = System.currentTimeMillis();
            if (now - LifecycleUtils.getLastClickTime(view) > 700 || (view instanceof Checkable)) {
                LifecycleUtils.setLastClickTime(view, now);
                // Stays empty when no card has loaded yet or the nick is null, so chat still opens
                // with just the user id.
                String nick = "";
                LiveUserCardResult result = getUserCardViewModel().getCardResult().getValue();
                if (result != null && result.getUinfo() != null) {
                    LiveUserInfo info = result.getUinfo();
                    if (info != null) {
                        String name = info.getNick();
                        if (name != null) nick = name;
                        else nick = "";
                    }
                }
                openChat(userId, nick);
            }
        });
    }

    private void setupFocusView() {
        FrameLayout view = getBinding().focusView;
        view.setOnClickListener((View v) -> {
            long now = System.currentTimeMillis();
            if (now - LifecycleUtils.getLastClickTime(view) > 700 || (view instanceof Checkable)) {
                LifecycleUtils.setLastClickTime(view, now);
                // Reads followState at tap time, so it acts on whatever state onCardShown or
                // onCardHidden last left.
                performFocusAction();
            }
        });
    }

    private void performFocusAction() {
        // States 0 and 1 both send a follow action; states 2 and 3 both send a cancel; any other
        // value does nothing.
        if (followState == ADD_FOCUS_STATE) {
            sendUserAction(userId, 0);
        } else if (followState == FOCUS_BACK_STATE) {
            sendUserAction(userId, 0);
        } else if (followState == ALREADY_FOCUS_STATE) {
            sendUserActionCancel(userId, 0);
        } else if (followState == EACH_FOCUS_STATE) {
            sendUserActionCancel(userId, 0);
        }
    }

    /**
     * Builds the management menu from the viewer's role and the target's cached role and status,
     * then shows LiveMemberRightDialog with the target uid and RoomViewModel's room id.
     */
    private void showMemberRightDialog(int role) {
        LiveUserCardResult result = getUserCardViewModel().getCardResult().getValue();
        LiveUserInfo userInfo = (result != null && result.getUinfo() != null) ? result.getUinfo() : null;
        // Target role defaults to 300 and status to 0 when no card or field is present.
        int origin = 300;
        if (userInfo != null && userInfo.getRole() != null) origin = userInfo.getRole();

        LiveUserCardResult result2 = getUserCardViewModel().getCardResult().getValue();
        LiveUserInfo userInfo2 = (result2 != null && result2.getUinfo() != null) ? result2.getUinfo() : null;
        int status = 0;
        if (userInfo2 != null && userInfo2.getStatus() != null) status = userInfo2.getStatus();

        ArrayList<WheelItem> list = new ArrayList<>();
        // Only role 500 gets the admin toggle: id 6 when the target's role is 400, otherwise id 1.
        if (role == 500) {
            if (origin == 400) {
                WheelItem li6 = new WheelItem();
                li6.setId(6);
                li6.setText(ViewUtils.getString(R.string.live_cancel_admin));
                list.add(li6);
            } else {
                WheelItem li = new WheelItem();
                li.setId(1);
                li.setText(ViewUtils.getString(R.string.live_set_admin));
                list.add(li);
            }
        }
        if (role == 400 || role == 500) {
            // Status 1 or 3 counts as muted and 2 or 3 as blacklisted, so each toggle offers the
            // cancel option in those cases. Example: role 400 with target status 3 gives ids 7 and
            // 8, then 4 for another user, then 5.
            if (status == 1 || status == 3) {
                WheelItem li7 = new WheelItem();
                li7.setId(7);
                li7.setText(ViewUtils.getString(R.string.live_cancel_no_speaking));
                list.add(li7);
            } else {
                WheelItem li2 = new WheelItem();
                li2.setId(2);
                li2.setText(ViewUtils.getString(R.string.live_no_speaking));
                list.add(li2);
            }
            if (status == 2 || status == 3) {
                WheelItem li8 = new WheelItem();
                li8.setId(8);
                li8.setText(ViewUtils.getString(R.string.live_cancel_black));
                list.add(li8);
            } else {
                WheelItem li3 = new WheelItem();
                li3.setId(3);
                li3.setText(ViewUtils.getString(R.string.live_black));
                list.add(li3);
            }
        }
        // The report option appears only for a user other than the current session user.
        if (userId != UserSession.getUid()) {
            WheelItem li4 = new WheelItem();
            li4.setId(4);
            li4.setText(ViewUtils.getString(R.string.live_report));
            list.add(li4);
        }
        // The cancel option is always added last, so the list is never empty.
        WheelItem li5 = new WheelItem();
        li5.setId(5);
        li5.setText(ViewUtils.getString(R.string.cancel));
        list.add(li5);

        LiveMemberRightDialog dialog = new LiveMemberRightDialog();
        Bundle args = new Bundle();
        args.putInt("uid", userId);
        args.putInt("roomId", getRoomViewModel().getRoomId());
        dialog.setArguments(args);
        dialog.setOptions(list);
        // status may be reassigned above, so it is not effectively final; this copy lets the
        // anonymous callback capture the status from when the menu was built.
        int status2 = status;
        dialog.setCallback(new LiveMemberRightDialog.Callback() {
            @Override
            public void onPrimarySelected(int id) {
                // Derive the new mute/blacklist status from the chosen action and the previous status
                int newStatus = 0;
                // Traced examples: muting (2) from status 0 gives 1 and from 2 gives 3;
                // blacklisting (3) from 1 gives 3 and from 0 gives 2; unmuting (7) from 3 gives 2;
                // unblacklisting (8) from 3 gives 1.
                if (id != 2) {
                    if (id != 3) {
                        if (id != 7) {
                            if (id == 8 && status2 == 3) {
                                newStatus = 1;
                            }
                        } else if (status2 == 3) {
                            newStatus = 2;
                        }
                    } else if (status2 == 1) {
                        newStatus = 3;
                    } else {
                        newStatus = 2;
                    }
                } else if (status2 != 2) {
                    newStatus = 1;
                } else {
                    newStatus = 3;
                }

                LiveUserCardResult liveUserCardResult = getUserCardViewModel().getCardResult().getValue();
                LiveUserInfo liveUserInfo = (liveUserCardResult != null) ? liveUserCardResult.getUinfo() : null;
                // The status is written into the cached user info so the next menu build offers
                // the matching cancel or set options.
                if (liveUserInfo != null) {
                    liveUserInfo.setStatus(newStatus);
                }
            }

            @Override
            public void onSecondarySelected(int role) {
                LiveUserCardResult liveUserCardResult = getUserCardViewModel().getCardResult().getValue();
                LiveUserInfo liveUserInfo = (liveUserCardResult != null) ? liveUserCardResult.getUinfo() : null;
                if (liveUserInfo != null) {
                    // Stores the role passed back by the menu dialog, which the next
                    // showMemberRightDialog reads as the target's role, for example to choose
                    // between ids 1 and 6.
                    liveUserInfo.setRole(role);
                }
            }
        });
        dialog.show(getChildFragmentManager(), "LiveMemberRightDialog");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_live_user_card;
    }

    /**
     * Restyles the follow button for states 0–3 with the same 27.5 dp radius as the chat view; any
     * other value leaves the button unchanged.
     */
    private void updateFocusButton(int state) {
        double radius = 27.5;
        if (state == ADD_FOCUS_STATE) {
            new ViewStyler(getBinding().focusView).solid(ViewUtils.getColor(R.color.color_F02436), ViewUtils.dpToPx(radius));
            getBinding().tvFocus.setTextColor(ViewUtils.getColor(R.color.white));
            getBinding().tvFocus.setText(ViewUtils.getString(R.string.add_focus));
            // Only state 0 shows the follow icon; state 1 clears the drawable, so switching from 0
            // to 1 removes it.
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.live_btn_icon_follow_def);
            getBinding().tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else if (state == FOCUS_BACK_STATE) {
            new ViewStyler(getBinding().focusView).solid(ViewUtils.getColor(R.color.color_F02436), ViewUtils.dpToPx(radius));
            getBinding().tvFocus.setTextColor(ViewUtils.getColor(R.color.white));
            getBinding().tvFocus.setText(ViewUtils.getString(R.string.focus_back));
            getBinding().tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else if (state == ALREADY_FOCUS_STATE) {
            // States 2 and 3 use a transparent fill with a 0.5 dp black stroke and dark text.
            new ViewStyler(getBinding().focusView).solid(ViewUtils.getColor(R.color.transparent), ViewUtils.dpToPx(radius),
                    ViewUtils.dpToPx(0.5), ViewUtils.getColor(R.color.black));
            getBinding().tvFocus.setTextColor(ViewUtils.getColor(R.color.color_111520));
            getBinding().tvFocus.setText(ViewUtils.getString(R.string.already_focus));
            getBinding().tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else if (state == EACH_FOCUS_STATE) {
            new ViewStyler(getBinding().focusView).solid(ViewUtils.getColor(R.color.transparent), ViewUtils.dpToPx(radius),
                    ViewUtils.dpToPx(0.5), ViewUtils.getColor(R.color.black));
            getBinding().tvFocus.setTextColor(ViewUtils.getColor(R.color.color_111520));
            getBinding().tvFocus.setText(ViewUtils.getString(R.string.each_focus));
            getBinding().tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void bindUserInfo(LiveUserCardResult data) {
        LiveUserInfo info = data.getUinfo();
        // With no user info the views stay as they were and followState is not updated.
        if (info == null) return;
        String headImg = info.getHeadImg();
        getBinding().portraitView.loadHeadUrl(headImg != null ? headImg : "");
        String nick = info.getNick();
        getBinding().tvNick.setText(nick != null ? nick : "");
        getBinding().tvNick.requestFocus();
        Integer uid = info.getUid();
        // The manage entry is hidden on the current user's own card
        boolean isManager = uid == null || uid != UserSession.getUid();
        getBinding().tvManager.setVisibility(isManager ? View.VISIBLE : View.GONE);
        // Both buttons follow the config from readArguments, whatever the card result says.
        getBinding().focusView.setVisibility(config.isShowFocus() ? View.VISIBLE : View.GONE);
        getBinding().chatView.setVisibility(config.isShowSendMsg() ? View.VISIBLE : View.GONE);
        // Example: a height of 175 and a null weight give the age text followed by " · 175cm ·
        // 0kg".
        String ageText = String.format(ViewUtils.getString(R.string.s_age), Arrays.copyOf(new Object[]{Integer.valueOf(info.getAge())}, 1));
        Integer height = info.getHeight();
        int h = height != null ? height.intValue() : 0;
        Integer weight = info.getWeight();
        int w = weight != null ? weight.intValue() : 0;
        getBinding().tvUserInfo.setText(ageText + " · " + h + "cm · " + w + "kg");
        getBinding().anchorLevelView.setState(LiveUserInfoKt.toAnchorLevelStateLarge(info));
        getBinding().guardLevelView.setState(LiveUserInfoKt.toGuardLevelStateLarge(info));
        getBinding().userLevelView.setState(LiveUserInfoKt.toUserLevelStateLarge(info));
        Integer status = data.getFollowingStatus();
        // A null following status gives 0, so the button shows the follow style.
        followState = status != null ? status.intValue() : 0;
        updateFocusButton(followState);
    }

    /**
     * Moves 0 to 2 and 1 to 3, redrawing the button first; states 2 and 3 are left as they are.
     */
    @Override
    public void onCardShown() {
        if (followState == ADD_FOCUS_STATE) {
            updateFocusButton(ALREADY_FOCUS_STATE);
            followState = ALREADY_FOCUS_STATE;
        } else if (followState == FOCUS_BACK_STATE) {
            updateFocusButton(EACH_FOCUS_STATE);
            followState = EACH_FOCUS_STATE;
        }
    }

    /**
     * The reverse of onCardShown: moves 2 to 0 and 3 to 1, and leaves 0 and 1 unchanged.
     */
    @Override
    public void onCardHidden() {
        if (followState == ALREADY_FOCUS_STATE) {
            updateFocusButton(ADD_FOCUS_STATE);
            followState = ADD_FOCUS_STATE;
        } else if (followState == EACH_FOCUS_STATE) {
            updateFocusButton(FOCUS_BACK_STATE);
            followState = FOCUS_BACK_STATE;
        }
    }

    /**
     * Holds no members; the public constructor taking a DefaultConstructorMarker only delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final int STABILITY = 8;
}
