/*
 * Shows a sheet docked to the bottom with one action row, and runs a no-argument callback when
 * that row is tapped. The row's label and color depend on whether the moment is the user's own.
 * The flag and callback arrive through the constructor and are fixed. onViewCreated sets the row's
 * text and color and wires the clicks, and onStart docks the window. Every click dismisses the
 * sheet, and only the action row runs the callback first.
 */
package com.quavovo.solrivo.circle.dialog;

import android.app.Dialog;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import session.UserSession;

import utils.ViewUtils;

import util.ViewStyler;

import databinding.MomentMoreBinding;

public final class MomentMoreDialog extends BasicFragment implements View.OnClickListener {

    private MomentMoreBinding binding;

    private final boolean isOwnMoment;
    /**
     * May be null; onClick checks before invoking it.
     */
    private final Function0<Unit> actionCallback;

    public MomentMoreDialog(boolean isOwnMoment, Function0<Unit> actionCallback) {
        this.isOwnMoment = isOwnMoment;
        this.actionCallback = actionCallback;
    }

    @Override
    public void onClick(View view) {
        // Only tvMenu triggers the callback; other bound views fall straight through to dismiss.
        if (view == binding.tvMenu) {
            if (actionCallback != null) {
                actionCallback.invoke();
            }
        }
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MomentMoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.3f;
        // Full width, content height, bottom gravity and a 0.3 dim behind the sheet. The method
        // returns early without changes if the dialog or its window is missing.
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new ViewStyler(binding.lyRoot)
                .solid(ViewUtils.getColor(com.km.login.R.color.white), 0f)
                .corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f);

        // Own moments get the delete label in the red color, and others get the report label in
        // the black font color. The same flag drives this line and the next, so changing one
        // choice without the other gives a mismatched text and color.
        binding.tvMenu.setText(ViewUtils.getString(isOwnMoment ? com.km.core.R.string.delete : com.km.tim.R.string.report));
        binding.tvMenu.setTextColor(UserSession.getColor(isOwnMoment ? com.km.tim.R.color.color_fc3a3a_red : com.km.tim.R.color.font_black));
        new ViewStyler(binding.tvMenu)
                .solid(UserSession.getColor(com.km.live.R.color.pure_white), ViewUtils.dpToPx(10))
                .corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f);
        binding.setClickListener(this);
    }
}
