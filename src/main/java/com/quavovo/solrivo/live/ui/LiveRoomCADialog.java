/*
 * Dialog fragment with two tabs, laid out through FragmentLiveRoomAudienceBinding. onCreateView
 * stores the binding, onViewCreated builds the tabs, and onStart sizes the window to 0.625 of the
 * screen height, clears its background and docks it at the bottom. initTabs pairs a MagicIndicator
 * fed by TitleAdapter with a ViewPager2 whose two pages come lazily from ContributeTabFactory and
 * AudienceTabFactory, in the same order as the titles.
 */
package com.quavovo.solrivo.live.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.km.core.base.BasicFragment;
import com.km.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import utils.LifecycleUtils;
import utils.ViewPagerUtils;
import utils.ViewUtils;

import util.DensityUtils;
import util.ViewStyler;

import databinding.FragmentLiveRoomAudienceBinding;

public final class LiveRoomCADialog extends BasicFragment {
    /**
     * Set in onCreateView; every later read throws an uninitialized-property exception if it is
     * still null.
     */
    private FragmentLiveRoomAudienceBinding binding;

    /**
     * Static accessor through which TitleAdapter's click handler reaches the pager.
     */
    public static final FragmentLiveRoomAudienceBinding bindingOf(LiveRoomCADialog dialog) {
        return dialog.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses style 1 with the KRoomModeDialog theme; the style is set here in onCreate, before
        // the dialog is created.
        this.setStyle(1, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.km.solrivo.R.layout.fragment_live_room_audience, container, true);
        FragmentLiveRoomAudienceBinding bound = FragmentLiveRoomAudienceBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
        this.binding = bound;
        return view;
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams layoutParams;
        Window window;
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Full width and 62.5% of the screen height; e.g. a 1600 px screen gives a 1000 px
            // tall window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) DensityUtils.getScreenHeight() * 0.625f));
        }
        if ((dialog = this.getDialog()) != null && (window = dialog.getWindow()) != null) {
            // Replaces the window's default background with a transparent one, so only the root's
            // own styled background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        layoutParams = null;
        // Gravity is changed on the window's own attributes and written back with setAttributes so
        // that it takes effect; with no dialog or window, nothing is applied.
        if ((dialog = this.getDialog()) != null && (window = dialog.getWindow()) != null) {
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        window = null;
        if ((dialog = this.getDialog()) != null) {
            window = dialog.getWindow();
        }
        if (window != null) {
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initTabs();
    }

    private final void initTabs() {
        FragmentLiveRoomAudienceBinding audienceBinding = this.binding;
        if (audienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            audienceBinding = null;
        }
        View root = audienceBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Paints the root white and, through ViewStyler, gives its first two corner values 10 dp
        // and the last two 0.
        new ViewStyler(root).solid(ViewUtils.getColor(R.color.pure_white), 0.0f).corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0.0f, 0.0f);
        // Title order must match the page order passed to ViewPagerUtils.setup below: index 0 is
        // contribute, index 1 is audience.
        String[] stringArray = new String[]{ViewUtils.getString(com.km.solrivo.R.string.this_live_contribute), ViewUtils.getString(com.km.solrivo.R.string.audience)};
        CommonNavigator commonNavigator = new CommonNavigator(this.requireContext());
        commonNavigator.setAdapter(new TitleAdapter(stringArray, this));
        audienceBinding = this.binding;
        if (audienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            audienceBinding = null;
        }
        audienceBinding.indicator.setNavigator(commonNavigator);
        audienceBinding = this.binding;
        if (audienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            audienceBinding = null;
        }
        ViewPager2 viewPager2 = audienceBinding.viewpager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewpager");
        // Each page is wrapped in LazyKt.lazy, so its fragment is built only when first requested.
        ViewPagerUtils.setup(viewPager2, this, LazyKt.lazy(ContributeTabFactory.INSTANCE), LazyKt.lazy(AudienceTabFactory.INSTANCE));
        audienceBinding = this.binding;
        if (audienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            audienceBinding = null;
        }
        MagicIndicator magicIndicator = audienceBinding.indicator;
        Intrinsics.checkNotNullExpressionValue(magicIndicator, "indicator");
        audienceBinding = this.binding;
        if (audienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            audienceBinding = null;
        }
        ViewPager2 viewPager22 = audienceBinding.viewpager;
        Intrinsics.checkNotNullExpressionValue(viewPager22, "viewpager");
        // Passes the indicator and the pager to LifecycleUtils.bindIndicator once both are
        // configured.
        LifecycleUtils.bindIndicator(magicIndicator, viewPager22);
        audienceBinding = this.binding;
        if (audienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            audienceBinding = null;
        }
        // Turns off the pager's saved-state handling, so its state is not restored with the view
        // hierarchy.
        audienceBinding.viewpager.setSaveEnabled(false);
    }

}
