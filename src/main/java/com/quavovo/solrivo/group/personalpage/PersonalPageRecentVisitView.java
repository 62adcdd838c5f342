/*
 * A compound view that inflates a layout holding a visit container, a visitor-count text, a point
 * view, three round head images and three circle views. The constructor only looks up these views
 * and styles the three circles; it gives the head images, the count and the point no content. Only
 * the two-argument constructor exists, so the view is created from a layout or with an
 * AttributeSet.
 */
package com.quavovo.solrivo.group.personalpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import util.DensityUtils;
import util.ViewStyler;

public class PersonalPageRecentVisitView extends ConstraintLayout {

    private ConstraintLayout visitContainer;
    private HSingTextXView visitorsCountView;
    private View pointView;

    private RoundImageView1 headImage1;
    private RoundImageView1 headImage2;
    private RoundImageView1 headImage3;

    private View circleView1;
    private View circleView2;
    private View circleView3;

    public PersonalPageRecentVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_personal_page_recent_visit,this);
        visitContainer = findViewById(R.id.cl_visit);
        visitorsCountView = findViewById(R.id.tv_visitors_count);
        pointView = findViewById(R.id.v_point);

        headImage1 = findViewById(R.id.riv_head1);
        headImage2 = findViewById(R.id.riv_head2);
        headImage3 = findViewById(R.id.riv_head3);

        circleView1 = findViewById(R.id.v_circle1);
        circleView2 = findViewById(R.id.v_circle2);
        circleView3 = findViewById(R.id.v_circle3);


        // Each circle gets the same solid styling: the pure_white color and 11.5 passed through
        // DensityUtils.dp2px.
        new ViewStyler(circleView1).solid(App.getColorRes(com.km.live.R.color.pure_white),DensityUtils.dp2px(11.5f));
        new ViewStyler(circleView2).solid(App.getColorRes(com.km.live.R.color.pure_white),DensityUtils.dp2px(11.5f));
        new ViewStyler(circleView3).solid(App.getColorRes(com.km.live.R.color.pure_white),DensityUtils.dp2px(11.5f));
    }


}
