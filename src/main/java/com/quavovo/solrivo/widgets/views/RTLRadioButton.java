/*
 * A radio button whose text direction is fixed by ApiConfig.isRtl() when it is constructed.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.km.tim.R;

import config.ApiConfig;

public class RTLRadioButton extends AppCompatRadioButton {
    public RTLRadioButton(Context context) {
        this(context, null);
    }

    public RTLRadioButton(Context context, AttributeSet attributeSet) {
        // Passes the standard radioButtonStyle attribute, so theme styling still applies when
        // inflated without an explicit style.
        this(context, attributeSet, R.attr.radioButtonStyle);
    }

    public RTLRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Text direction follows the app's RTL setting, not the text content.
        if (ApiConfig.isRtl()) {
            setTextDirection(TEXT_DIRECTION_RTL);
        } else {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
    }
}
