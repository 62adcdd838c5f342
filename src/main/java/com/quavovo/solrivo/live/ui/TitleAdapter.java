/*
 * CommonNavigatorAdapter that gives LiveRoomCADialog's indicator one title view per string, plus a
 * line indicator. Clicking a title moves the dialog's ViewPager2 to the same position, so title
 * index and page index must line up.
 */
package com.quavovo.solrivo.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.km.tim.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

import databinding.FragmentLiveRoomAudienceBinding;

public final class TitleAdapter extends CommonNavigatorAdapter {
    final String[] titles;
    final LiveRoomCADialog dialog;


    TitleAdapter(String[] titles, LiveRoomCADialog dialog) {
        this.titles = titles;
        this.dialog = dialog;
    }

    /**
     * Static click handler; it reaches the pager through bindingOf and throws if the dialog's
     * binding is not yet set.
     */
    private static final void onTabClicked(LiveRoomCADialog dialog, int position, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        FragmentLiveRoomAudienceBinding fragmentLiveRoomAudienceBinding = LiveRoomCADialog.bindingOf(dialog);
        if (fragmentLiveRoomAudienceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            fragmentLiveRoomAudienceBinding = null;
        }
        fragmentLiveRoomAudienceBinding.viewpager.setCurrentItem(position);
    }

    @Override
    public int getCount() {
        // One tab per title; the dialog's two strings give two tabs.
        return this.titles.length;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // The indicator line is 3 dp high and 12 dp wide, drawn in #50ADFF.
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineHeight(ViewUtils.dpToPx(3));
        linePagerIndicator.setLineWidth(ViewUtils.dpToPx(12));
        linePagerIndicator.setColors(Color.parseColor("#50ADFF"));
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setSelectedColor(ViewUtils.getColor(R.color.font_black));
        simplePagerTitleView.setNormalColor(ViewUtils.getColor(R.color.font_black_60));
        // position runs from 0 to titles.length - 1, because the navigator asks for one view per
        // getCount.
        simplePagerTitleView.setText(this.titles[position]);
        simplePagerTitleView.setOnClickListener(view -> onTabClicked(this.dialog, position, view));
        Integer padding = 10;
        // 10 dp of padding on the left and right, none on top or bottom.
        simplePagerTitleView.setPadding(ViewUtils.dpToPx(padding), 0, ViewUtils.dpToPx(padding), 0);
        return simplePagerTitleView;
    }

}
