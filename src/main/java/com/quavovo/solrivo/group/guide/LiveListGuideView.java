/*
 * Shows a guide overlay inflated from a layout that holds a hollow-out view and a pop view, and
 * handles its own dismissal. A tap on the pop view hides the overlay. Any hide with GONE, whether
 * from that tap or from outside code, also stops the pop view's animation and reports the hide to
 * analytics.
 */
package com.quavovo.solrivo.group.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.HollowOutView;
import com.quavovo.solrivo.widgets.views.guide.GuidePopView;

import analytics.AnalyticsManager;

/**
 * 直播列表新功能引导
 **/
public class LiveListGuideView extends ConstraintLayout implements View.OnClickListener {

    private HollowOutView hollowOutView;
    private GuidePopView guidePopView;

    public LiveListGuideView(Context context) {
        this(context,null);
    }

    public LiveListGuideView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveListGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_list_guide,this);
        hollowOutView = findViewById(R.id.hollow_out_view);
        guidePopView = findViewById(R.id.mGuidePopView);
        guidePopView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mGuidePopView) {
            // Goes through the overridden setVisibility below, so the animation stop and the
            // analytics call run here too.
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE triggers the cleanup; other values are simply passed to the superclass.
        if(visibility == View.GONE) {
            guidePopView.stopAnimation();
            AnalyticsManager.getInstance().onLiveListGuideHidden();
        }
    }
}
