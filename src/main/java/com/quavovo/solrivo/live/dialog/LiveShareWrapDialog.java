/*
 * Hosts a full-screen, bottom-gravity dialog whose only job is to carry a SharePopupWindow built
 * from the given LiveRoomShareHandler. After the activity is created, showing the popup is posted
 * to viewAnchor's queue; the popup is made on first show and anchored to the bottom of that view.
 * The two close together: dismissing the popup calls onDismiss, which dismisses this dialog, and
 * onDestroy dismisses the popup. Without a handler the dialog closes at once.
 */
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

public final class LiveShareWrapDialog extends BasicFragment implements PopupWindow.OnDismissListener {
    private LayoutDialogShareWrapBinding binding;
    private SharePopupWindow sharePopup;
    /**
     * Null only when the no-argument constructor ran; showSharePopup checks it before anything
     * else.
     */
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

    /**
     * Runs from the posted lambda; the parameter stands for the captured fragment.
     */
    private static void postShowSharePopup(final LiveShareWrapDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.showSharePopup();
    }

    private void showSharePopup() {
        if (this.liveRoomShareHandler == null) {
            // Recreated without a handler, so there is nothing to share; close the dialog.
            this.dismiss();
            return;
        }

        // Created once and reused, so a later call only shows the same popup again with its
        // dismiss listener kept.
        if (this.sharePopup == null) {
            FragmentActivity activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            this.sharePopup = new SharePopupWindow(activity, this.liveRoomShareHandler, 10);
            SharePopupWindow popup = this.sharePopup;
            if (popup != null) {
                popup.setDimEnabled(false);
            }

            popup = this.sharePopup;
            if (popup != null) {
                // Links the popup's dismissal back to this dialog through onDismiss.
                popup.setOnDismissListener(this);
            }
        }

        SharePopupWindow popup = this.sharePopup;
        if (popup != null) {
            LayoutDialogShareWrapBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                views = null;
            }

            View anchor = views.viewAnchor;
            // Shown at the bottom of the anchor's window with no offset; showAtLocation takes its
            // window token from the anchor view.
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LayoutDialogShareWrapBinding views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            views = null;
        }

        // Posting defers the show until the view is attached, when the anchor has a window token
        // the popup can use.
        views.viewAnchor.post(() -> postShowSharePopup(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.LiveShareWrapDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.layout_dialog_share_wrap, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = (LayoutDialogShareWrapBinding)inflated;
        LayoutDialogShareWrapBinding views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            views = null;
        }

        View root = views.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasePopupWindow popup = this.sharePopup;
        if (popup != null) {
            // Closes the popup together with the fragment so it does not stay on screen after it.
            popup.dismiss();
        }

    }

    @Override
    public void onDismiss() {
        this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                android.view.WindowManager.LayoutParams params = window.getAttributes();
                // Fills the screen with bottom gravity; no dim setting is changed here.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }

    }
}
