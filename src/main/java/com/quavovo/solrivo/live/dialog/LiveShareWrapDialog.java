package com.quavovo.solrivo.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import popup.BasePopupWindow;

import com.km.core.base.BasicFragment;
import com.km.tim.R;

import share.LiveRoomShareHandler;

import kotlin.jvm.internal.Intrinsics;

import sharepopup.SharePopupWindow;

import databinding.LayoutDialogShareWrapBinding;

/**
 * Host dialog for the share popup. The popup does the work, and closing the popup closes this
 * dialog.
 */
public final class LiveShareWrapDialog extends BasicFragment implements PopupWindow.OnDismissListener {
    private LayoutDialogShareWrapBinding binding;
    private SharePopupWindow sharePopup;
    private final LiveRoomShareHandler liveRoomShareHandler;

    public LiveShareWrapDialog(LiveRoomShareHandler liveRoomShareHandler) {
        super();
        Intrinsics.checkNotNullParameter(liveRoomShareHandler, "liveRoomShareHandler");
        this.liveRoomShareHandler = liveRoomShareHandler;
    }

    // Used by the system when it recreates the fragment; no handler is available then.
    public LiveShareWrapDialog() {
        super();
        this.liveRoomShareHandler = null;
    }

    private static void postShowSharePopup(final LiveShareWrapDialog this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showSharePopup();
    }

    /**
     * Builds the popup once, on the first show, and reuses it after that. requireActivity throws
     * if the fragment is not attached.
     */
    private void showSharePopup() {
        if (this.liveRoomShareHandler == null) {
            // Recreated without a handler, so there is nothing to share; close the dialog.
            this.dismiss();
            return;
        }

        if (this.sharePopup == null) {
            LiveShareWrapDialog $this$run$iv = LiveShareWrapDialog.this;
            FragmentActivity var2 = $this$run$iv.requireActivity();
            Intrinsics.checkNotNullExpressionValue(var2, "requireActivity(...)");
            LiveRoomShareHandler var10005 = LiveShareWrapDialog.this.liveRoomShareHandler;
            $this$run$iv.sharePopup = new SharePopupWindow(var2, var10005, 10);
            SharePopupWindow var4 = $this$run$iv.sharePopup;
            if (var4 != null) {
                BasePopupWindow var3 = (BasePopupWindow)var4;
                // The popup draws no dim of its own.
                var3.setDimEnabled(false);
            }

            var4 = $this$run$iv.sharePopup;
            if (var4 != null) {
                // Dismissing the popup dismisses this dialog through onDismiss.
                var4.setOnDismissListener((PopupWindow.OnDismissListener)$this$run$iv);
            }
        }

        SharePopupWindow var10000 = this.sharePopup;
        if (var10000 != null) {
            LayoutDialogShareWrapBinding var1 = this.binding;
            if (var1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                var1 = null;
            }

            PopupWindow var2 = (PopupWindow)var10000;
            View var5 = var1.viewAnchor;
            // Anchored on viewAnchor and pinned to the bottom with no offset.
            var2.showAtLocation(var5, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LayoutDialogShareWrapBinding var10000 = this.binding;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            var10000 = null;
        }

        // Posted so the popup shows once the anchor is attached. showAtLocation needs the anchor's
        // window token, which may not exist yet at this point.
        var10000.viewAnchor.post(() -> postShowSharePopup(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.LiveShareWrapDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding var10000 = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.layout_dialog_share_wrap, container, false);
        Intrinsics.checkNotNullExpressionValue(var10000, "inflate(...)");
        this.binding = (LayoutDialogShareWrapBinding)var10000;
        LayoutDialogShareWrapBinding var2 = this.binding;
        if (var2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            var2 = null;
        }

        View var3 = var2.getRoot();
        Intrinsics.checkNotNullExpressionValue(var3, "getRoot(...)");
        return var3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup so it does not outlive the fragment.
        BasePopupWindow var10000 = this.sharePopup;
        if (var10000 != null) {
            var10000.dismiss();
        }

    }

    @Override
    public void onDismiss() {
        this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog var5 = this.getDialog();
        if (var5 != null) {
            Window var1 = var5.getWindow();
            if (var1 != null) {
                android.view.WindowManager.LayoutParams var2 = var1.getAttributes();
                byte var3 = -1;
                var2.width = var3;
                var2.height = var3;
                // 80 is Gravity.BOTTOM, and -1 is MATCH_PARENT for both width and height.
                var2.gravity = 80;
                var1.setAttributes(var2);
            }
        }

    }
}
