/*
 * Shows a dialog docked to the bottom of the screen that asks the user to confirm a choice and
 * reports the answer through a Boolean callback. The caller passes a validity flag and the
 * callback to the constructor. onCreateView inflates the binding, onViewCreated styles it and
 * routes the bound clicks to onClick, and onStart sizes and docks the window. Confirm reports true
 * only when the flag is set; otherwise it shows an error toast and keeps the dialog open. Cancel
 * reports false.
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
import kotlin.jvm.functions.Function1;

import session.UserSession;

import com.km.core.view.ToastUtils;
import utils.ViewUtils;

import util.ViewStyler;

import databinding.MediaTypeSelectBinding;

public final class MediaTypeSelectDialog extends BasicFragment implements View.OnClickListener {

    /**
     * Set in onCreateView. onClick and onViewCreated read it, so they rely on the view having been
     * inflated first.
     */
    private MediaTypeSelectBinding binding;

    private Function1<Boolean, Unit> resultCallback;
    /**
     * Stays false when the no-argument constructor is used, so confirm then always shows the error
     * toast instead of reporting.
     */
    private boolean typeValid;

    public MediaTypeSelectDialog() {
    }

    public MediaTypeSelectDialog(boolean typeValid, Function1<Boolean, Unit> resultCallback) {
        this.typeValid = typeValid;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View view) {
        // A click on tvCreation skips both branches and only dismisses, as does a click on any
        // view other than cancel and confirm.
        if (view != binding.tvCreation) {
            if (view == binding.tvCancel) {
                Function1<Boolean, Unit> cb = resultCallback;
                if (cb != null) {
                    cb.invoke(Boolean.FALSE);
                }
            } else if (view == binding.tvConfirm) {
                if (typeValid) {
                    Function1<Boolean, Unit> cb = resultCallback;
                    if (cb != null) {
                        cb.invoke(Boolean.TRUE);
                    }
                } else {
                    ToastUtils.showToast(getContext(), R.string.error_type_conflict);
                    // Returning here skips dismiss, so the dialog stays open and the callback is
                    // not called.
                    return;
                }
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
        binding = MediaTypeSelectBinding.inflate(inflater, container, false);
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
        // A transparent decor background lets the corner shape set in onViewCreated show instead
        // of the window's own fill.
        window.getDecorView().setBackgroundResource(com.km.login.R.color.transparent);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.3f;
        // The attributes are written back in onStart because the dialog window exists by then. A
        // dim amount of 0.3 darkens what lies behind the dialog by that fraction of full dimming.
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new ViewStyler(binding.getRoot())
                .solid(ViewUtils.getColor(com.km.login.R.color.white), 0f)
                .corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f);
        new ViewStyler(binding.tvCreation)
                .solid(UserSession.getColor(com.km.live.R.color.pure_white), ViewUtils.dpToPx(10))
                .corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f);

        binding.setClickListener(this);
    }
}
