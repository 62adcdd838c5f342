/*
 * Supplies the tab strip of ToolsDialog: one title view per entry in tabTitles and a single line
 * indicator. Clicking title i moves the dialog's pager to page i through the dialog's binding.
 */
package com.quavovo.solrivo.live.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.km.core.view.indicator.ThicknessTransitionPagerTitleView;
import com.km.tim.R;

import java.util.ArrayList;

import session.UserSession;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import toolsbinding.DialogToolsBinding;

public final class ToolsTabAdapter extends CommonNavigatorAdapter {
    final ArrayList<String> tabTitles;
    final ToolsDialog toolsDialog;

    /**
     * Runs behind every title's click listener. It reads the pager through ToolsDialog.getBinding
     * and throws UninitializedPropertyAccessException if the dialog has no binding yet.
     */
    private static final void selectTab(ToolsDialog dialog, int index, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        DialogToolsBinding dialogToolsBinding = ToolsDialog.getBinding(dialog);
        if (dialogToolsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogToolsBinding = null;
        }
        dialogToolsBinding.viewpager.setCurrentItem(index);
    }

    @Override
    public int getCount() {
        // The tab count is the size of the title list, which has to match the number of pages
        // ToolsDialog gives the pager.
        return tabTitles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // Mode 2 is LinePagerIndicator.MODE_EXACTLY, so the line keeps the fixed 12 dp width set
        // below instead of following the title's width.
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineHeight(ViewUtils.dpToPxF(3));
        linePagerIndicator.setLineWidth(ViewUtils.dpToPxF(12));
        linePagerIndicator.setYOffset(ViewUtils.dpToPxF(4));
        linePagerIndicator.setColors(UserSession.getColor(R.color.menu_color));
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        ThicknessTransitionPagerTitleView thicknessTransitionPagerTitleView = new ThicknessTransitionPagerTitleView(context);
        thicknessTransitionPagerTitleView.setNormalColor(UserSession.getColor(R.color.pure_white_60));
        thicknessTransitionPagerTitleView.setSelectedColor(UserSession.getColor(com.km.live.R.color.pure_white));
        thicknessTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        thicknessTransitionPagerTitleView.setText(tabTitles.get(i));
        // The lambda captures i, so title i always moves the pager to page i.
        thicknessTransitionPagerTitleView.setOnClickListener(view -> selectTab(this.toolsDialog, i, view));
        thicknessTransitionPagerTitleView.setPaddingRelative(ViewUtils.dpToPx(14), 0, ViewUtils.dpToPx(14), 0);
        return thicknessTransitionPagerTitleView;
    }

    /**
     * The list is kept by reference; getCount and getTitleView read it each time they run.
     */
    ToolsTabAdapter(ArrayList<String> arrayList, ToolsDialog toolsDialog) {
        this.tabTitles = arrayList;
        this.toolsDialog = toolsDialog;
    }
}
