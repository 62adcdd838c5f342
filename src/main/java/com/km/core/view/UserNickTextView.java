package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.km.core.R;

/**
 * Text view for a user's nickname. It remembers a default color (the android:textColor given in
 * the layout, or one set in code; 0 when neither) that a non-VIP nick is shown in, and draws a
 * noble user's nick in bold.
 */
public class UserNickTextView extends HSingTextXView {

    private int defaultColor;

    public UserNickTextView(Context context) {
        super(context);
    }

    public UserNickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDefaultColor(attrs);
    }

    public UserNickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readDefaultColor(attrs);
    }

    /**
     * Only a color written in the layout counts; the theme's text color leaves the default at 0.
     */
    private void readDefaultColor(AttributeSet attrs) {
        if (attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") != null) {
            defaultColor = getCurrentTextColor();
        }
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * A VIP nick is red; any other nick takes the default color, or font_black while that is 0.
     */
    public void setNick(String nick, Boolean isVip) {
        setText(nick);
        if (Boolean.TRUE.equals(isVip)) {
            setTextColor(getResources().getColor(R.color.red));
        } else if (defaultColor != 0) {
            setTextColor(defaultColor);
        } else {
            setTextColor(getResources().getColor(R.color.font_black));
        }
    }

    /**
     * A noble's nick is drawn bold, whatever the noble rank (nbType); any other nick is drawn
     * normally again.
     */
    public void setNoble(boolean isNoble, int nbType) {
        setFakeBold(isNoble);
    }
}
