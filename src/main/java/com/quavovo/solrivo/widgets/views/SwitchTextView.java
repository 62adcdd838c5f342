/*
 * Two-label switch inflated from switch_text_view. Tapping a label shows it as selected, with the
 * orange colour and the shape_circle_white background, and shows the other in white with no
 * background. The tapped view is then passed to the listener, which can tell the choice by its id.
 * No state is kept beyond the label styles.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import app.util.LocalizedStrings;

/**
 * 美颜和原始画面切换开关
 */

public class SwitchTextView extends RelativeLayout implements View.OnClickListener{
    private TextView beautyText;
    private TextView originText;
    private int normalColor;
    private int selectedColor;
    private Drawable selectedBackground;
    private OnClickListener switchListener;
    private void initViews(){
        // Inflated into this view, so the two labels become its children; the layout and resources
        // come from the App instance rather than the given context.
        LayoutInflater inflater= LayoutInflater.from(App.getInstance());
        View parent=inflater.inflate(R.layout.switch_text_view,this);
        beautyText= (TextView) parent.findViewById(R.id.beauty_tv);
        beautyText.setText(LocalizedStrings.getInstance().getString(com.km.tim.R.string.skin_white));
        originText= (TextView) parent.findViewById(R.id.origin_tv);
        originText.setText(LocalizedStrings.getInstance().getString(com.km.tim.R.string.orig_video));
        beautyText.setOnClickListener(this);
        originText.setOnClickListener(this);
        selectedColor=App.getInstance().getResources().getColor(com.km.tim.R.color.orange);
        normalColor=App.getInstance().getResources().getColor(com.km.live.R.color.pure_white);
        // One Drawable object serves both labels; only the selected label holds it, because the
        // other label's background is cleared.
        selectedBackground=App.getInstance().getResources().getDrawable(R.drawable.shape_circle_white);
    }

    public SwitchTextView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.beauty_tv:
                beautyText.setTextColor(selectedColor);
                originText.setTextColor(normalColor);
                beautyText.setBackground(selectedBackground);
                originText.setBackground(null);
                break;
            case R.id.origin_tv:
                beautyText.setTextColor(normalColor);
                originText.setTextColor(selectedColor);
                beautyText.setBackground(null);
                originText.setBackground(selectedBackground);
                break;
        }
        // Called after the styling for every tap, including a tap on the label that is already
        // selected.
        switchListener.onClick(v);
    }

    public void setOnSwitchListener(OnClickListener listener){
        switchListener=listener;
    }
    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
