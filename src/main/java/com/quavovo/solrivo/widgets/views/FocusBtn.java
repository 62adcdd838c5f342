/*
 * A button built by inflating `layout_focus_btn` into itself. Both constructors inflate the layout
 * and then apply a fixed style: a rounded orange background, localized "focus" text in white, and
 * a 16 dp icon before the text. Taps land on the inner root and are relayed to the listener given
 * to setOnFocusClick.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.solrivo.R;

import util.DensityUtils;
import app.util.LocalizedStrings;

public class FocusBtn extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept for inflation and for dp-to-pixel conversion in refreshStyle.
     */
    private Context context;

    private RelativeLayout focusRoot;
    private TextView focusText;

    private OnClickListener focusClickListener;

    public FocusBtn(Context context) {
        super(context);
        // Must be assigned before initViews, which reads it.
        this.context = context;
        initViews();
    }

    public FocusBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_focus_btn, this);
        focusRoot = (RelativeLayout) view.findViewById(R.id.focus_total_rl);
        focusText = (TextView) view.findViewById(R.id.focus_text);
        // Clicks are taken by the inner root rather than by this view, and onClick relays them.
        focusRoot.setOnClickListener(this);
        refreshStyle();
    }

    public void refreshStyle() {
        focusRoot.setBackgroundResource(R.drawable.shape_68px_round_orange);
        focusText.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.focus));
        focusText.setTextColor(getResources().getColor(com.km.live.R.color.pure_white));

        Drawable drawable = getResources().getDrawable(com.km.solrivo.R.drawable.add_focus_big);
        drawable.setBounds(0, 0, DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 16));
        // Relative compound drawables put the icon on the start side, which becomes the right side
        // in right-to-left layouts. Older API levels lack them and get the left-side call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            focusText.setCompoundDrawablesRelative(drawable, null, null, null);
        } else {
            focusText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.focus_total_rl) {
            // setOnFocusClick must have been called before the first tap reaches this line.
            focusClickListener.onClick(v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both constructors have already inflated the layout, so this guard prevents a second
        // inflation.
        if (focusRoot == null) {
            initViews();
        }
    }

    public void setOnFocusClick(OnClickListener clickListener) {
        this.focusClickListener = clickListener;
    }

}
