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

/**
 * Dialog fragment showing the anchor's rank progress and the entries to the rank page, the rule
 * page, applying for PK and link-PK. Every view access goes through binding, which is set only in
 * onCreateView. Before that, each access throws instead of yielding null.
 */
public final class LiveRankDialog extends BasicFragment implements View.OnClickListener {
    private final Lazy roomViewModel;
    private final Lazy pkViewModel;
    private final Lazy rankViewModel;

    private FrLiveRankBinding binding;

    /**
     * Each view model is created lazily, on the first getValue. Field names and classes differ:
     * rankViewModel resolves PkInviteViewModel, pkViewModel resolves LiveDialogViewModel.
     */
    @SuppressWarnings("unchecked")
    public LiveRankDialog() {
        this.roomViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
        this.pkViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
        this.rankViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PkInviteViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    }

    /**
     * These static bridges let the local observer classes below reach private members of this
     * fragment.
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

    /**
     * Subscribes to rank and invite-count updates on the view lifecycle, so both stop when the
     * view is destroyed. It must run after onCreateView.
     */
    @SuppressLint({"SetTextI18n"})
    private final void observeRankData() {
        LiveData var10000 = this.getRankViewModel().getAnchorRank();
        LifecycleOwner var10001 = this.getViewLifecycleOwner();

        final class RankChangeFunction extends Lambda implements Function1 {
            RankChangeFunction() {
                super(1);
            }

            /**
             * A null rank is ignored, and the views keep their previous values.
             */
            final void invoke(AnchorRank anchorRank) {
                if (anchorRank != null) {
                    LiveRankDialog $this = LiveRankDialog.this;
                    FrLiveRankBinding var10000 = $this.binding;
                    if (var10000 == null) {
                        // This call always throws, so the null assignment after it is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var10000 = null;
                    }

                    var10000.setRank(anchorRank);
                    // Anchor details come from the native room state by anchor uid, not from the
                    // rank object.
                    LRoomUserInfo var9 = LiveRoomJNI.getRoomUserInfo(LiveRankDialog.access$getVm($this).getAnchorUid());
                    var10000 = $this.binding;
                    if (var10000 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var10000 = null;
                    }

                    var10000.layoutUser.setUser(var9);
                    var10000 = $this.binding;
                    if (var10000 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var10000 = null;
                    }

                    var10000.tvNick.setText(var9.nick);
                    ImageLoader var3 = ImageLoader.getInstance();
                    FrLiveRankBinding var4 = $this.binding;
                    if (var4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var4 = null;
                    }

                    var3.displayUrl(var4.ivCurIcon, anchorRank.getCurIcon());
                    var3 = ImageLoader.getInstance();
                    var4 = $this.binding;
                    if (var4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var4 = null;
                    }

                    var3.displayUrl(var4.ivNextIcon, anchorRank.getNextIcon());
                    var4 = $this.binding;
                    if (var4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var4 = null;
                    }

                    ImageView var2 = var4.ivCurLevel;
                    Integer var10001 = anchorRank.getCutLevel();
                    // Both levels must be non-null. A null level throws NullPointerException here
                    // instead of showing any image.
                    Intrinsics.checkNotNull(var10001);
                    var2.setImageResource(LiveInfoKt.getRandLevelRes(var10001));
                    var2 = var4.ivNextLevel;
                    var10001 = anchorRank.getNextLevel();
                    Intrinsics.checkNotNull(var10001);
                    var2.setImageResource(LiveInfoKt.getRandLevelRes(var10001));
                    // This is the percent toward the next rank, truncated: score 350 of 1000 gives
                    // 35, and 999 of 1000 gives 99. The division is in float, so a next-rank score
                    // of 0 gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE
                    // or 0.
                    var4.progressScore.setProgress((int)((float)anchorRank.getScore() / anchorRank.getNextRankScore() * (float)100));
                    var4.tvScore.setText(anchorRank.getScore() + "/" + anchorRank.getNextRankScore());
                    // Applies the setRank and setUser bindings now rather than on the next frame,
                    // so they land together with the views set by hand above.
                    var4.executePendingBindings();
                }

            }

            @Override
            public Object invoke(Object p1) {
                this.invoke((AnchorRank)p1);
                return Unit.INSTANCE;
            }
        }

        RankChangeFunction var6 = new RankChangeFunction();
        var10000.observe(var10001, new ObserverFunctionWrapper(var6));

        // Any change in the invite count only triggers a re-read of the invite list size.
        LiveData var11 = this.getRankViewModel().getInviteCount();
        LifecycleOwner var12 = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(var12, "getViewLifecycleOwner(...)");

        final class InviteNumFunction extends Lambda implements Function1 {
            InviteNumFunction() {
                super(1);
            }
            /**
             * The emitted count is ignored; refreshInviteNum reads getInviteList() instead.
             */
            final void invoke(int it) {
                LiveRankDialog.access$refreshInviteNum(LiveRankDialog.this);
            }

            @Override
            public Object invoke(Object p1) {
                this.invoke(((Number)p1).intValue());
                return Unit.INSTANCE;
            }
        }

        InviteNumFunction $tmp0 = new InviteNumFunction();

        var11.observe(var12, new ObserverFunctionWrapper($tmp0));
    }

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
     * Applies backgrounds and entry visibility once. Visibility is not re-evaluated if isRankOpen
     * or canLinkPk change while the dialog is open.
     */
    private final void bindStyles() {
        FrLiveRankBinding var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        ConstraintLayout var1 = var10000.lyInfo;
        Intrinsics.checkNotNullExpressionValue(var1, "lyInfo");
        ViewStyler var10001 = new ViewStyler(var1);
        // Colors are ARGB hex, and both panels get 10dp rounded corners.
        int var9 = Color.parseColor("#4D5F3F67");
        var10001.solid(var9, ViewUtils.dpToPx(10));
        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        LinearLayout var2 = var10000.lyScore;
        Intrinsics.checkNotNullExpressionValue(var2, "lyScore");
        var10001 = new ViewStyler(var2);
        var9 = Color.parseColor("#26B8AFC9");
        var10001.solid(var9, ViewUtils.dpToPx(10));
        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        ImageView var3 = var10000.tvEnter;
        Intrinsics.checkNotNullExpressionValue(var3, "tvEnter");
        var10001 = new ViewStyler(var3);
        // -1 is opaque white as an ARGB int, with a 43dp corner radius.
        var10001.solid(-1, ViewUtils.dpToPx(43));
        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        View var4 = var10000.bottom;
        Intrinsics.checkNotNullExpressionValue(var4, "bottom");
        new ViewStyler(var4).gradient(new int[]{
                Color.parseColor("#2A2257"), Color.parseColor("#321338")
        }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0F, 0, 0);

        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        var4 = var10000.ivRankEnter;
        Intrinsics.checkNotNullExpressionValue(var4, "ivRankEnter");
        // 8 is View.GONE and 0 is View.VISIBLE. A GONE view takes no clicks, so onClick sees
        // ivRankEnter only while ranking is open.
        int var5 = !this.getRankViewModel().isRankOpen() ? 8 : 0;
        var4.setVisibility(var5);

        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        var4 = var10000.ivLinkEnter;
        Intrinsics.checkNotNullExpressionValue(var4, "ivLinkEnter");
        var5 = !this.getRankViewModel().canLinkPk() ? 8 : 0;
        var4.setVisibility(var5);

        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        var4 = var10000.tvEnter;
        Intrinsics.checkNotNullExpressionValue(var4, "tvEnter");
        // tvEnter follows the same rule as ivRankEnter.
        var5 = !this.getRankViewModel().isRankOpen() ? 8 : 0;
        var4.setVisibility(var5);

        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        // One listener serves all clickable views, and onClick tells them apart by identity.
        var10000.setClickListener(this);
        // Shows the current invite count before any count update arrives.
        this.refreshInviteNum();
    }

    /**
     * Shows the number of pending invites and hides the badge when there are none: 3 invites shows
     * "3", and 0 sets it to GONE.
     */
    private final void refreshInviteNum() {
        FrLiveRankBinding var10000 = this.binding;
        FrLiveRankBinding var1;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var1 = null;
        } else {
            var1 = var10000;
        }

        var1.tvInviteNum.setText(String.valueOf(this.getRankViewModel().getInviteList().size()));
        var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var1 = null;
        } else {
            var1 = var10000;
        }

        View var3 = var1.tvInviteNum;
        Intrinsics.checkNotNullExpressionValue(var3, "tvInviteNum");
        int var2 = this.getRankViewModel().getInviteList().size() == 0 ? 1 : 0;
        var3.setVisibility(var2 != 0 ? 8 : 0);
    }

    /**
     * Order matters: styles and the click listener first, then the observers, then the load
     * request that feeds them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.bindStyles();
        this.observeRankData();
        this.getRankViewModel().loadRank();
    }

    /**
     * Dispatches by view identity. Clicks on any view not listed here do nothing and leave the
     * dialog open.
     */
    @Override
    public void onClick(View view) {
        FrLiveRankBinding var10000 = this.binding;
        FrLiveRankBinding it;
        FrLiveRankBinding var3;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var10000 = null;
        }

        if (!Intrinsics.areEqual(view, var10000.ivClose)) {
            var10000 = this.binding;
            if (var10000 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                var10000 = null;
            }

            if (Intrinsics.areEqual(view, var10000.ivRule)) {
                Intent intent = new Intent(this.getActivity(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", ApiConfig.RULE_URL);
                this.startActivity(intent);
            } else {
                it = this.binding;
                if (it == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    it = null;
                }

                if (Intrinsics.areEqual(view, it.ivRank)) {
                    // While ranking is closed, the rank page is refused with a toast, even though
                    // ivRank itself stays visible.
                    if (!this.getRankViewModel().isRankOpen()) {
                        ToastUtils.showToast(this, com.km.tim.R.string.pk_rank_not_open);
                        return;
                    }

                    Intent intent = new Intent(this.getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("base_webview_url", ApiConfig.RANK_URL);
                    this.startActivity(intent);
                } else {
                    FrLiveRankBinding var4 = this.binding;
                    if (var4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        var4 = null;
                    }

                    if (Intrinsics.areEqual(view, var4.ivRankEnter)) {
                        // Asks native code to apply for PK and sets pkState to 2 before closing.
                        // The dialog closes whatever the outcome of the request.
                        LiveRoomJNI.applyPk();
                        this.getRankViewModel().getPkState().setValue(2);
                        this.dismiss();
                    } else {
                        var3 = this.binding;
                        if (var3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            var3 = null;
                        }

                        if (Intrinsics.areEqual(view, var3.ivLinkEnter)) {
                            // Hands link-PK over to the LiveDialogViewModel route, then closes
                            // this dialog.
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
        this.setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding var10000 = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.fr_live_rank, container, false);
        Intrinsics.checkNotNullExpressionValue(var10000, "inflate(...)");
        this.binding = (FrLiveRankBinding)var10000;
        FrLiveRankBinding var2 = this.binding;
        if (var2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            var2 = null;
        }

        View var3 = var2.getRoot();
        Intrinsics.checkNotNullExpressionValue(var3, "getRoot(...)");
        return var3;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog var1 = this.getDialog();
        if (var1 != null) {
            Window var2 = var1.getWindow();
            if (var2 != null) {
                android.view.WindowManager.LayoutParams var3 = var2.getAttributes();
                var3.dimAmount = 0.2F;
                // 2 is FLAG_DIM_BEHIND, without which dimAmount 0.2 has no effect. -1 is
                // MATCH_PARENT, so the window fills the screen.
                var3.flags |= 2;
                var3.width = -1;
                var3.height = -1;
                var2.setAttributes(var3);
                StatusBarUtils.setLightStatusBar(var2, false);
            }
        }

    }
}
