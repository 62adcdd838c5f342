/*
 * Compound view that inflates its layout into itself and keeps references to the container and the
 * centre image. The one-argument constructor sets up the views at once for creation from code,
 * while XML inflation sets them up in onFinishInflate.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.km.solrivo.R;

public class SetLiverBtn extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout totalLayout;
    private ImageView centerImage;
    
    public SetLiverBtn(Context context) {
        super(context);
        initViews();
    }

    /**
     * No initViews call here, because onFinishInflate does it after XML inflation; calling it in
     * both places would inflate the layout twice.
     */
    public SetLiverBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layoutView = inflater.inflate(R.layout.layout_set_liver, this);
        totalLayout = layoutView.findViewById(R.id.set_liver_total_rl);
        centerImage = layoutView.findViewById(R.id.center_image);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
