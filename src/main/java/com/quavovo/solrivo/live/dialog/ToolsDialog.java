/*
 * Shows a bottom-anchored dialog with two swipeable tool pages and a tab strip. The pair of pages
 * and titles is chosen by tabType, which setTabType must set before the view is created.
 * onViewCreated calls setupTabs. It gives the pager two lazily built pages that share one
 * arguments Bundle holding tabType under "from". It then builds a CommonNavigator whose
 * ToolsTabAdapter turns title clicks into pager moves. The titles are listed in page order, so tab
 * i selects page i.
 */
package com.quavovo.solrivo.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.LazyKt;
import kotlin.TuplesKt;

import com.km.core.base.BasicFragment;
import com.km.solrivo.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.BundleUtils;
import utils.LifecycleUtils;
import app.navigation.ViewPagerExtKtKt;
import utils.ViewUtils;

import util.ViewStyler;

import toolsbinding.DialogToolsBinding;

/**
 * binding stays null until onCreateView. Every read goes through the throwing guard, and
 * ToolsTabAdapter reaches the binding through getBinding.
 */
public final class ToolsDialog extends BasicFragment {
    public static final Companion Companion = new Companion(null);
    private DialogToolsBinding binding;
    public static final int MAX_TABS = 8;
    // 1 shows the face and background pages, any other value the funny and head pages.
    private int tabType = 1;

    /**
     * Static accessor that ToolsTabAdapter uses to move the pager; it returns null before
     * onCreateView has run.
     */
    public static final DialogToolsBinding getBinding(ToolsDialog dialog) {
        return dialog.binding;
    }

    /**
     * Only setupTabs reads this, during onViewCreated, so it must be set before the view is
     * created; a later call leaves the current pages and titles as they are.
     */
    public final void setTabType(int i) {
        this.tabType = i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 equals DialogFragment.STYLE_NO_TITLE; it is set in onCreate so that it is in
        // place before the dialog is built.
        setStyle(1, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DialogToolsBinding inflatedBinding = DialogToolsBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            inflatedBinding = null;
        }
        View root = inflatedBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        // Throws NullPointerException if the fragment has no dialog; only a missing window makes
        // the method return quietly.
        Intrinsics.checkNotNull(dialog);
        if ((window = dialog.getWindow()) == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.0f;
        // With dimAmount at 0 the room behind stays undimmed.
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        // Without an attached activity the method returns before setAttributes, so the width,
        // height and gravity below are not applied.
        if (activity == null) {
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Full width, a fixed 288 height, pinned to the bottom.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewUtils.dpToPx(288);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setupTabs needs the binding and the pager, which exist from onCreateView on.
        setupTabs();
    }

    /**
     * Styles the root and fills the pager with two lazily created pages, then builds the title
     * strip and pairs it with the pager. Pages and titles are chosen by the same tabType test,
     * which keeps them in step.
     */
    private final void setupTabs() {
        ArrayList titles;
        DialogToolsBinding dialogToolsBinding = this.binding;
        if (dialogToolsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogToolsBinding = null;
        }
        View root = dialogToolsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        new ViewStyler(root).solid(Color.parseColor("#F219161F"), 0.0f).corners(ViewUtils.dpToPxF(10), ViewUtils.dpToPxF(10), 0.0f, 0.0f);
        DialogToolsBinding dialogToolsBinding2 = this.binding;
        if (dialogToolsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogToolsBinding2 = null;
        }
        // The pager neither saves nor restores its own state, so each view creation starts from
        // the pages set below.
        dialogToolsBinding2.viewpager.setSaveEnabled(false);
        // One Bundle instance serves as the arguments of both pages and carries tabType under the
        // key "from".
        Bundle bundle = BundleUtils.bundleOf(TuplesKt.to("from", Integer.valueOf(this.tabType)));
        // Kotlin's lazy runs each factory's invoke at most once, so each page is built on first
        // access and the same instance is returned after that. Type 1 gives FaceToolsDialog then
        // BackgroundToolsDialog; any other value gives FunnyToolsDialog then a second
        // FaceToolsDialog.
        if (this.tabType == 1) {
            DialogToolsBinding dialogToolsBinding3 = this.binding;
            if (dialogToolsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dialogToolsBinding3 = null;
            }
            ViewPager2 viewpager = dialogToolsBinding3.viewpager;
            Intrinsics.checkNotNullExpressionValue(viewpager, "viewpager");
            ViewPagerExtKtKt.setFragments(viewpager, this, LazyKt.lazy(new FaceToolsFirstPageFactory(bundle)), LazyKt.lazy(new BackgroundToolsPageFactory(bundle)));
        } else {
            DialogToolsBinding dialogToolsBinding4 = this.binding;
            if (dialogToolsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dialogToolsBinding4 = null;
            }
            ViewPager2 viewpager2 = dialogToolsBinding4.viewpager;
            Intrinsics.checkNotNullExpressionValue(viewpager2, "viewpager");
            ViewPagerExtKtKt.setFragments(viewpager2, this, LazyKt.lazy(new FunnyToolsPageFactory(bundle)), LazyKt.lazy(new FaceToolsSecondPageFactory(bundle)));
        }
        // Titles must stay in the same order as the pages. For example, with tabType 2, index 0 is
        // tools_funny over FunnyToolsDialog and index 1 is tools_head over the second
        // FaceToolsDialog.
        if (this.tabType == 1) {
            titles = CollectionsKt.arrayListOf(ViewUtils.getString(R.string.face), ViewUtils.getString(R.string.background));
        } else {
            titles = CollectionsKt.arrayListOf(ViewUtils.getString(R.string.tools_funny), ViewUtils.getString(R.string.tools_head));
        }
        // ToolsTabAdapter supplies the tab count, the indicator and the title views, and holds
        // this dialog so that a title click can move the pager.
        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        commonNavigator.setAdapter(new ToolsTabAdapter(titles, this));
        DialogToolsBinding dialogToolsBinding5 = this.binding;
        if (dialogToolsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogToolsBinding5 = null;
        }
        dialogToolsBinding5.indicator.setNavigator(commonNavigator);
        DialogToolsBinding dialogToolsBinding6 = this.binding;
        if (dialogToolsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogToolsBinding6 = null;
        }
        MagicIndicator indicator = dialogToolsBinding6.indicator;
        Intrinsics.checkNotNullExpressionValue(indicator, "indicator");
        DialogToolsBinding dialogToolsBinding7 = this.binding;
        if (dialogToolsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogToolsBinding7 = null;
        }
        ViewPager2 viewpager3 = dialogToolsBinding7.viewpager;
        Intrinsics.checkNotNullExpressionValue(viewpager3, "viewpager");
        LifecycleUtils.bindIndicator(indicator, viewpager3);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
