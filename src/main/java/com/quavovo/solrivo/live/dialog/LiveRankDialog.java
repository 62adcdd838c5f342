/*
 * Shows a full-screen dialog with the room anchor's rank: current and next rank icons and levels,
 * a score progress bar, a pending-invite badge and entry buttons for PK. Three view models are
 * resolved lazily. The rank and invite-count LiveData of the one behind getRankViewModel drive the
 * views through ObserverFunctionWrapper, and room user data comes from LiveRoomJNI. Every view
 * access goes through binding, which onCreateView sets, and onClick routes each tapped view to a
 * web page, a PK action or dismissal.
 */
package com.quavovo.solrivo.live.dialog;

import JNI.pack.LiveRoomJNI;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.km.core.base.BasicFragment;
import com.quavovo.solrivo.activity.BaseWebViewActivity;
import com.quavovo.solrivo.live.bean.AnchorRank;
import com.quavovo.solrivo.live.bean.LiveInfoKt;
import com.quavovo.solrivo.model.LRoomUserInfo;

import com.km.live.ui.room.ViewModelStoreProvider;
import com.km.live.ui.room.ViewModelFactoryProvider;
import no.RouteConstants;

import com.km.core.view.ToastUtils;
import utils.ViewUtils;


import app.util.StatusBarUtils;
import util.ViewStyler;

import vo.LiveViewModel;
import viewmodel.LiveDialogViewModel;
import vo.PkInviteViewModel;

import config.ApiConfig;

import app.image2.ImageLoader;

import databinding.FrLiveRankBinding;

public final class LiveRankDialog extends BasicFragment implements View.OnClickListener {
    /**
     * Each Lazy is a ViewModelLazy that builds or fetches its view model from the store and
     * factory the two provider singletons give, only on the first getValue call in the matching
     * getter below.
     */
    private final Lazy roomViewModel;
    private final Lazy pkViewModel;
    private final Lazy rankViewModel;

    /**
     * Set once in onCreateView; every later reader checks it and throws
     * UninitializedPropertyAccessException while it is still null, so all other methods here must
     * run after onCreateView.
     */
    private FrLiveRankBinding binding;

    @SuppressWarnings("unchecked")
    public LiveRankDialog() {
        this.roomViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
        this.pkViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
        this.rankViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PkInviteViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    }

    /**
     * Static bridges that let the local function classes inside observeRankData reach private
     * members of this fragment.
     */
    public static final LiveViewModel access$getVm(LiveRankDialog $this) {
        return $this.getVm();
    }

    public static final FrLiveRankBinding access$getBinding$p(LiveRankDialog $this) {
        return $this.binding;
    }

    public static final void access$refreshInviteNum(LiveRankDialog $this) {
        $this.refreshInviteNum();
    }

    @SuppressLint({"SetTextI18n"})
    private final void observeRankData() {
        // Both observers are bound to the view lifecycle owner, so they are removed when the
        // dialog's view is destroyed.
        LiveData rankData = this.getRankViewModel().getAnchorRank();
        LifecycleOwner rankOwner = this.getViewLifecycleOwner();

        final class RankChangeFunction extends Lambda implements Function1 {
            RankChangeFunction() {
                super(1);
            }

            /**
             * Runs on each new AnchorRank; a null value leaves the views as they are. It fills the
             * rank data binding, the anchor's user layout and nickname, both rank icons and both
             * level images, then the score bar and score text.
             */
            final void invoke(AnchorRank anchorRank) {
                if (anchorRank != null) {
                    LiveRankDialog fragment = LiveRankDialog.this;
                    FrLiveRankBinding views = fragment.binding;
                    if (views == null) {
                        // The throw leaves the method, so the null assignment after it is never
                        // reached; the same pattern repeats at every binding read in this file.
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        views = null;
                    }

                    views.setRank(anchorRank);
                    // The anchor's profile comes from the native room layer, keyed by the anchor
                    // uid the room view model holds.
                    LRoomUserInfo anchor = LiveRoomJNI.getRoomUserInfo(LiveRankDialog.access$getVm(fragment).getAnchorUid());
                    views = fragment.binding;
                    if (views == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        views = null;
                    }

                    views.layoutUser.setUser(anchor);
                    views = fragment.binding;
                    if (views == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        views = null;
                    }

                    views.tvNick.setText(anchor.nick);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    FrLiveRankBinding rankViews = fragment.binding;
                    if (rankViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        rankViews = null;
                    }

                    imageLoader.displayUrl(rankViews.ivCurIcon, anchorRank.getCurIcon());
                    imageLoader = ImageLoader.getInstance();
                    rankViews = fragment.binding;
                    if (rankViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        rankViews = null;
                    }

                    imageLoader.displayUrl(rankViews.ivNextIcon, anchorRank.getNextIcon());
                    rankViews = fragment.binding;
                    if (rankViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        rankViews = null;
                    }

                    ImageView levelImage = rankViews.ivCurLevel;
                    Integer level = anchorRank.getCutLevel();
                    // Both levels must be non-null, otherwise checkNotNull throws before that
                    // level image is set.
                    Intrinsics.checkNotNull(level);
                    levelImage.setImageResource(LiveInfoKt.getRandLevelRes(level));
                    levelImage = rankViews.ivNextLevel;
                    level = anchorRank.getNextLevel();
                    Intrinsics.checkNotNull(level);
                    levelImage.setImageResource(LiveInfoKt.getRandLevelRes(level));
                    // Float division keeps the fraction before scaling to a percentage: a score of
                    // 30 with 120 needed gives 30/120*100 = 25, and the int cast truncates, so 50
                    // of 120 shows 41.
                    rankViews.progressScore.setProgress((int)((float)anchorRank.getScore() / anchorRank.getNextRankScore() * (float)100));
                    // Shows the raw pair, e.g. "30/120".
                    rankViews.tvScore.setText(anchorRank.getScore() + "/" + anchorRank.getNextRankScore());
                    // Applies the pending setRank binding now rather than on the next frame, so
                    // bound views update together with the ones set by hand above.
                    rankViews.executePendingBindings();
                }

            }

            @Override
            public Object invoke(Object value) {
                // Bridge for the untyped Function1 interface: casts the LiveData value to
                // AnchorRank and returns Unit.
                this.invoke((AnchorRank)value);
                return Unit.INSTANCE;
            }
        }

        RankChangeFunction onRankChange = new RankChangeFunction();
        rankData.observe(rankOwner, new ObserverFunctionWrapper(onRankChange));

        LiveData inviteCount = this.getRankViewModel().getInviteCount();
        LifecycleOwner inviteOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(inviteOwner, "getViewLifecycleOwner(...)");

        final class InviteNumFunction extends Lambda implements Function1 {
            InviteNumFunction() {
                super(1);
            }
            /**
             * The emitted count is ignored; refreshInviteNum re-reads the size of the invite list,
             * so the badge follows that list rather than this value.
             */
            final void invoke(int count) {
                LiveRankDialog.access$refreshInviteNum(LiveRankDialog.this);
            }

            @Override
            public Object invoke(Object value) {
                this.invoke(((Number)value).intValue());
                return Unit.INSTANCE;
            }
        }

        InviteNumFunction onInviteCount = new InviteNumFunction();

        inviteCount.observe(inviteOwner, new ObserverFunctionWrapper(onInviteCount));
    }

    /**
     * Each getter forces its Lazy, so the first call creates or fetches the view model.
     */
    private final LiveDialogViewModel getPkViewModel() {
        return (LiveDialogViewModel)this.pkViewModel.getValue();
    }

    private final LiveViewModel getVm() {
        return (LiveViewModel)this.roomViewModel.getValue();
    }

    private final PkInviteViewModel getRankViewModel() {
        return (PkInviteViewModel)this.rankViewModel.getValue();
    }

    /**
     * Paints backgrounds with ViewStyler and shows or hides the entry buttons from the current
     * rank and PK flags. It then sets this fragment as click listener through the binding and
     * fills the invite badge.
     */
    private final void bindStyles() {
        FrLiveRankBinding views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        ConstraintLayout infoLayout = views.lyInfo;
        Intrinsics.checkNotNullExpressionValue(infoLayout, "lyInfo");
        ViewStyler styler = new ViewStyler(infoLayout);
        // The info and score panels each get a solid fill of a parsed ARGB color with 10dp rounded
        // corners.
        int color = Color.parseColor("#4D5F3F67");
        styler.solid(color, ViewUtils.dpToPx(10));
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        LinearLayout scoreLayout = views.lyScore;
        Intrinsics.checkNotNullExpressionValue(scoreLayout, "lyScore");
        styler = new ViewStyler(scoreLayout);
        color = Color.parseColor("#26B8AFC9");
        styler.solid(color, ViewUtils.dpToPx(10));
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        ImageView enterButton = views.tvEnter;
        Intrinsics.checkNotNullExpressionValue(enterButton, "tvEnter");
        styler = new ViewStyler(enterButton);
        // Opaque white, with a 43dp corner radius.
        styler.solid(Color.WHITE, ViewUtils.dpToPx(43));
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        View view = views.bottom;
        Intrinsics.checkNotNullExpressionValue(view, "bottom");
        // The bottom strip gets a left-to-right gradient between two parsed colors.
        new ViewStyler(view).gradient(new int[]{
                Color.parseColor("#2A2257"), Color.parseColor("#321338")
        }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0F, 0, 0);

        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        view = views.ivRankEnter;
        Intrinsics.checkNotNullExpressionValue(view, "ivRankEnter");
        // A GONE view takes no clicks, so onClick sees ivRankEnter only while ranking is open.
        int visibility = !this.getRankViewModel().isRankOpen() ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);

        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        view = views.ivLinkEnter;
        Intrinsics.checkNotNullExpressionValue(view, "ivLinkEnter");
        // The link entry shows only when canLinkPk is true, so its click branch in onClick can
        // only fire then.
        visibility = !this.getRankViewModel().canLinkPk() ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);

        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        view = views.tvEnter;
        Intrinsics.checkNotNullExpressionValue(view, "tvEnter");
        // tvEnter follows the same isRankOpen flag as ivRankEnter.
        visibility = !this.getRankViewModel().isRankOpen() ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);

        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        // Hands this fragment to the binding's click listener variable, through which the layout
        // routes clicks to onClick.
        views.setClickListener(this);
        this.refreshInviteNum();
    }

    /**
     * Shows the number of pending invites from getInviteList and hides the badge when that list is
     * empty: three invites show "3", none hides the view.
     */
    private final void refreshInviteNum() {
        FrLiveRankBinding bound = this.binding;
        FrLiveRankBinding views;
        if (bound == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        } else {
            views = bound;
        }

        views.tvInviteNum.setText(String.valueOf(this.getRankViewModel().getInviteList().size()));
        bound = this.binding;
        if (bound == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        } else {
            views = bound;
        }

        View badge = views.tvInviteNum;
        Intrinsics.checkNotNullExpressionValue(badge, "tvInviteNum");
        // 1 marks an empty list, 0 a non-empty one.
        int noInvites = this.getRankViewModel().getInviteList().size() == 0 ? 1 : 0;
        badge.setVisibility(noInvites != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.bindStyles();
        this.observeRankData();
        this.getRankViewModel().loadRank();
    }

    @Override
    public void onClick(View view) {
        FrLiveRankBinding views = this.binding;
        FrLiveRankBinding rankViews;
        FrLiveRankBinding linkEnterViews;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        if (!Intrinsics.areEqual(view, views.ivClose)) {
            views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                views = null;
            }

            if (Intrinsics.areEqual(view, views.ivRule)) {
                Intent intent = new Intent(this.getActivity(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", ApiConfig.RULE_URL);
                this.startActivity(intent);
            } else {
                rankViews = this.binding;
                if (rankViews == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    rankViews = null;
                }

                if (Intrinsics.areEqual(view, rankViews.ivRank)) {
                    // With ranking closed, only a toast is shown and the dialog stays open.
                    if (!this.getRankViewModel().isRankOpen()) {
                        ToastUtils.showToast(this, com.km.tim.R.string.pk_rank_not_open);
                        return;
                    }

                    Intent intent = new Intent(this.getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("base_webview_url", ApiConfig.RANK_URL);
                    this.startActivity(intent);
                } else {
                    FrLiveRankBinding rankEnterViews = this.binding;
                    if (rankEnterViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        rankEnterViews = null;
                    }

                    if (Intrinsics.areEqual(view, rankEnterViews.ivRankEnter)) {
                        // Sends the PK request through the native layer, sets pkState to 2 on the
                        // rank view model, then closes this dialog.
                        LiveRoomJNI.applyPk();
                        this.getRankViewModel().getPkState().setValue(2);
                        this.dismiss();
                    } else {
                        linkEnterViews = this.binding;
                        if (linkEnterViews == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            linkEnterViews = null;
                        }

                        if (Intrinsics.areEqual(view, linkEnterViews.ivLinkEnter)) {
                            // Opens the link-PK dialog through the view model's showDialog with
                            // the route from RouteConstants, then closes this one.
                            this.getPkViewModel().showDialog(RouteConstants.Companion.linkPk());
                            this.dismiss();
                        }
                    }
                }
            }
        } else {
            this.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        this.setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with attachToParent false, since the dialog attaches the returned root itself;
        // keeping the binding in the field lets every other method reach the views.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.fr_live_rank, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = (FrLiveRankBinding)inflated;
        FrLiveRankBinding views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            views = null;
        }

        View root = views.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and its window can both be null, so the attributes change only when both
        // exist.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                android.view.WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.2F;
                // Without FLAG_DIM_BEHIND, dimAmount 0.2 has no effect. The window fills the screen.
                params.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                StatusBarUtils.setLightStatusBar(window, false);
            }
        }

    }
}
