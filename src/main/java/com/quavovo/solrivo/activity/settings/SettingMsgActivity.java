/*
 * Shows the message-notification settings: switches for sound and vibration saved in
 * UserPreferences, plus a divider label. Each switch is tagged with the id of its row, and
 * onCheckedChanged uses that tag to choose which preference to write. The gift row is hidden. Its
 * branch would show a loading dialog and report through MsgSettingsTracker, and bus event 4102
 * closes that dialog.
 */
package com.quavovo.solrivo.activity.settings;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.core.base.BasicActivity;
import com.km.core.view.LoadingDialog;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.switchbutton.SwitchButton;

import lifecycle2.EventBus;
import app.util.UserPreferences;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;
import xo.MsgSettingsTracker;

public class SettingMsgActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener, EventBus.EventListener {
    private LoadingDialog loadingDialog;
    private UserPreferences settings;

    private LinearLayout giftLayout;

    /**
     * The included row has a divider text view that is hidden by default; this fills it with the
     * localized text and makes it visible.
     */
    private void setDividerText(LinearLayout layout, int textId) {
        TextView textView = (TextView) layout.findViewById(R.id.divider_tv);
        textView.setText(LocalizedStrings.getInstance().getString(textId));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up one included switch row: its label, its starting state, this activity as listener
     * and the row's id as the tag. setChecked runs before the listener is attached, so the initial
     * value does not trigger a preference write.
     */
    private void setupSwitchItem(LinearLayout layout, int textId, boolean value, int type) {
        TextView keyTv = (TextView) layout.findViewById(R.id.include_setting_switch_tv);
        String txt = LocalizedStrings.getInstance().getString(textId);
        if (type == 1) {
            // shrink and grey out the part of the label from "(" on
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(com.km.core.R.color.color_999999));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(txt);
            // With type 1 the label must contain "(". Everything from the first "(" to the end is
            // drawn at 75% size in grey, for example the last 9 characters of "Gift (silent)".
            int from = txt.indexOf("(");
            int to = txt.length();
            stringBuilder.setSpan(sizeSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            keyTv.setText(stringBuilder);
        } else {
            keyTv.setText(txt);
        }

        SwitchButton switchButton = (SwitchButton) layout.findViewById(R.id.include_setting_switch_btn);
        switchButton.setChecked(value);
        switchButton.setOnCheckedChangeListener(this);
        switchButton.setTag(layout.getId());
    }

    private void initViews() {
        // Reads the preference object once here, and the switch handlers write through this same
        // reference.
        settings = UserPreferences.getInstance3();
        loadingDialog = new LoadingDialog(this);
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.activity_setting_msg_notify_sound_layout);
        setupSwitchItem(layout1, R.string.msg_notify_sound, settings.isSoundEnabled(), 0);

        LinearLayout layout2 = (LinearLayout) findViewById(R.id.activity_setting_msg_notify_vibrate_layout);
        setupSwitchItem(layout2, R.string.msg_notify_vibrate, settings.isVibrateEnabled(), 0);

        LinearLayout layout3 = (LinearLayout) findViewById(R.id.activity_setting_msg_notify_tip_layout);
        setDividerText(layout3, R.string.msg_notify_tip);

        giftLayout = (LinearLayout) findViewById(R.id.activity_setting_msg_type_gift_layout);
        giftLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        int code = event.code;

        switch (code) {
            case 4102: {
                loadingDialog.dismiss();
            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the Integer layout id stored by setupSwitchItem, so the switch knows which
        // row it belongs to.
        int id = (int) buttonView.getTag();

        switch (id) {
            case R.id.activity_setting_msg_notify_sound_layout: {
                settings.setSoundEnabled(isChecked);
            }
            break;

            case R.id.activity_setting_msg_notify_vibrate_layout: {
                settings.setVibrateEnabled(isChecked);
            }
            break;

            case R.id.activity_setting_msg_type_gift_layout: {
                loadingDialog.show();
                // An unchecked switch is reported as 0 and a checked one as 1, with 4 as the
                // second argument. The loading dialog stays up until a 4102 event arrives.
                MsgSettingsTracker.getInstance().track(isChecked ? 0 : 1, 4);
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_msg);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.msg_notify, navClickListener);
        // Registers before initViews, so loadingDialog is still null until initViews assigns it.
        EventBus.getInstance().register(this, 4102);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().unregister(this);
        // Dismissing and then clearing the reference releases the dialog, and the null check
        // guards the case where initViews never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
