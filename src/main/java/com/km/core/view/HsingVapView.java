package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qgame.animplayer.AnimView;

/**
 * The app's VAP (MP4 alpha animation) view, placed in layouts for big gift and entrance effects and
 * driven by GiftPlayer.
 */
public class HsingVapView extends AnimView {

    public HsingVapView(Context context) {
        super(context);
    }

    public HsingVapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsingVapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
