/*
 * Pager title for the MagicIndicator navigator that keeps its parent's color transition and adds a
 * bold face and an optional size switch. onEnter sets fake-bold text and applies selectedTextSize;
 * onLeave clears the bold and applies normalTextSize.
 */
package com.km.core.view.indicator;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ThicknessTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Both sizes are in dip. The value -1, set by the constructor, leaves the current text size
     * unchanged.
     */
    protected int  selectedTextSize;
    protected int  normalTextSize;


    public ThicknessTransitionPagerTitleView(Context context) {
        super(context);
        selectedTextSize = -1;
        normalTextSize = -1;
    }


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 被选中
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        getPaint().setFakeBoldText(true);
        if(selectedTextSize!=-1){
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 未被选中
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        getPaint().setFakeBoldText(false);
        if(normalTextSize!=-1) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
        }
    }



}
