/*
 * Shows a bottom-anchored, no-title dialog that asks whether to keep or abandon a screen
 * recording, and reports the choice once the dialog closes. setArguments captures the int under
 * "type". A value of 1 selects the exit-room message and button text; any other value selects the
 * cancel-recording ones. A button click stores a result code and dismisses the dialog. onDismiss
 * then hands that code to the RareGiftListener given through setCallback. The binding exists only
 * after onCreateView, so the views are touched only from onActivityCreated and onClick, and
 * arguments and callback belong before the dialog is shown.
 */
package com.quavovo.solrivo.group.recordscreen;

import android.view.Gravity;
import listener.RareGiftListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.base.BasicFragment;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

import session.UserSession;

import databinding.DialogScreenRecordCancelBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.DensityUtils;
import util.ViewStyler;

public final class ScreenRecordCancelDialog extends BasicFragment implements View.OnClickListener {

    public static final Companion companion = new Companion(null);
    public static final int STABILITY = 8;
    /**
     * Created in onCreateView; each read throws through Intrinsics if it is still null, so any
     * view access before inflation fails at once instead of going on with nothing.
     */
    private DialogScreenRecordCancelBinding binding;
    /**
     * Optional receiver of the outcome; when it is null, the choice is simply not reported to
     * anyone.
     */
    private RareGiftListener callback;
    private int dialogType;
    /**
     * Code reported on dismissal: 0 keeps recording, 1 cancels the recording, 2 cancels when
     * dialogType is 1.
     */
    private int result;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Matches the clicked view against the two buttons by identity. A click on any other view
     * leaves result untouched and keeps the dialog open.
     */
    @Override
    public void onClick(View view) {
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding = this.binding;
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding2 = null;
        if (dialogScreenRecordCancelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogScreenRecordCancelBinding = null;
        }
        if (Intrinsics.areEqual(view, dialogScreenRecordCancelBinding.tvRecordContinue)) {
            this.result = 0;
            dismiss();
            return;
        }
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding3 = this.binding;
        if (dialogScreenRecordCancelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            dialogScreenRecordCancelBinding2 = dialogScreenRecordCancelBinding3;
        }
        if (Intrinsics.areEqual(view, dialogScreenRecordCancelBinding2.tvRecordCancel)) {
            // Example: opened with type 1, cancel yields 2; opened with type 0 or with no
            // arguments, it yields 1.
            this.result = this.dialogType == 1 ? 2 : 1;
            dismiss();
        }
    }

    /**
     * Resetting result here means a dismissal by back press or outside touch, which never runs
     * onClick, reports 0 just like the continue button.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.result = 0;
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding = this.binding;
        if (dialogScreenRecordCancelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogScreenRecordCancelBinding = null;
        }
        dialogScreenRecordCancelBinding.tvMessage.setText(UserSession.getString(this.dialogType == 1 ? R.string.exit_room_when_recording : R.string.sure_to_cancel_record));
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding2 = this.binding;
        if (dialogScreenRecordCancelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogScreenRecordCancelBinding2 = null;
        }
        dialogScreenRecordCancelBinding2.tvRecordCancel.setText(UserSession.getString(this.dialogType == 1 ? R.string.exit_room : R.string.record_cancel));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment's no-title style; the rest of the look comes from the
        // KRoomModeDialog theme.
        setStyle(1, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false because the dialog framework attaches the returned root
        // view itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.dialog_screen_record_cancel, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding = (DialogScreenRecordCancelBinding) inflate;
        this.binding = dialogScreenRecordCancelBinding;
        ViewDataBinding viewDataBinding = null;
        if (dialogScreenRecordCancelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogScreenRecordCancelBinding = null;
        }
        HSingTextXView tvRecordContinue = dialogScreenRecordCancelBinding.tvRecordContinue;
        // Continue is styled with the accent colour; cancel gets a transparent base with the
        // accent colour passed again, so the two buttons look different.
        new ViewStyler(tvRecordContinue).solid(UserSession.getColor(com.km.tim.R.color.accent_color), DensityUtils.dpToPxF(1.0f));
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding2 = this.binding;
        if (dialogScreenRecordCancelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogScreenRecordCancelBinding2 = null;
        }
        HSingTextXView tvRecordCancel = dialogScreenRecordCancelBinding2.tvRecordCancel;
        new ViewStyler(tvRecordCancel).solid(UserSession.getColor(com.km.login.R.color.transparent), DensityUtils.dpToPxF(1.0f),
                DensityUtils.dp2px(0.33f), UserSession.getColor(com.km.tim.R.color.accent_color));
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding3 = this.binding;
        if (dialogScreenRecordCancelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogScreenRecordCancelBinding3 = null;
        }
        // Hands this fragment to the layout as its click-listener variable; onClick then sorts the
        // clicks by view.
        dialogScreenRecordCancelBinding3.setClickListener(this);
        DialogScreenRecordCancelBinding dialogScreenRecordCancelBinding4 = this.binding;
        if (dialogScreenRecordCancelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewDataBinding = dialogScreenRecordCancelBinding4;
        }
        return viewDataBinding.getRoot();
    }

    /**
     * Runs for any dismissal, whether from a button or not, and passes the last stored result to
     * the listener after the superclass has handled the close.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        RareGiftListener rareGiftListener = this.callback;
        if (rareGiftListener != null) {
            rareGiftListener.onResult(this.result);
        }
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        // Before the dialog exists, or when it has no window, the layout changes are skipped.
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A dim amount of 0.2 darkens what is behind only lightly; it applies together with
        // FLAG_DIM_BEHIND below.
        attributes.dimAmount = 0.2f;
        // The dialog sits full-width along the bottom edge, dimming what is behind it.
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * Reads "type" as soon as arguments are set; a null bundle or a missing key gives 0, the
     * cancel-recording variant.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        this.dialogType = bundle != null ? bundle.getInt("type") : 0;
    }

    /**
     * Must be set before the dialog closes, or the result goes nowhere.
     */
    public void setCallback(RareGiftListener callback) {
        this.callback = callback;
    }

}
