/*
 * Shows a bottom panel with one switch for the room's friend PK property. The switch starts from
 * the parsed room info and sends each change back as a room property. The initial state is set in
 * initViews before bindSwitchListener attaches the listener, so showing the panel does not send a
 * change.
 */
package com.quavovo.solrivo.live.dialog;

import JNI.pack.LiveRoomJNI;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.core.base.BasicFragment;
import com.km.tim.R;

import utils.ViewUtils;

import util.ViewStyler;

import yj.PrileTecSettingBinding;

/**
 * pk设置弹出框
 *
 */
public final class PrileTecSettingDialog extends BasicFragment implements View.OnClickListener {

    private PrileTecSettingBinding mBinding;

    private void initViews() {
        // Paints a left-to-right two-color gradient background, with the top corners rounded by
        // 19dp and the bottom corners square.
        new ViewStyler(mBinding.getRoot())
                .gradient(new int[]{Color.parseColor("#2A2257"), Color.parseColor("#321338")},
                        GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0f, 0, 0)
                .corners(ViewUtils.dpToPx(19), ViewUtils.dpToPx(19), 0, 0);

        mBinding.setClickListener(this);

        // Checked only when the property equals 1; any other value shows the switch off.
        mBinding.friendPkSwitch.setChecked(LiveRoomJNI.parseRoomInfo().getPropers().getFriend_pk_switch() == 1);
    }

    private void bindSwitchListener() {
        // Each toggle sends the property at once as the string "1" (on) or "0" (off). There is no
        // separate save step.
        mBinding.friendPkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String value = "1";
            if (!isChecked) {
                value = "0";
            }
            LiveRoomJNI.changeRoomProper("friend_pk_switch", value);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Must follow initViews: attaching the listener earlier would let the initial setChecked
        // send a property change.
        bindSwitchListener();
    }

    @Override
    public void onClick(View v) {
        // Only the close view dismisses the panel. Other clicks routed through the binding are
        // ignored.
        if (v == mBinding.closeView) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = PrileTecSettingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if(window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the screen behind by 20%. The panel is full width, 381dp high and anchored to the
        // bottom.
        params.dimAmount = 0.2f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewUtils.dpToPx(381);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
