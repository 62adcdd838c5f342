/*
 * Base dialog fragment that gives dialogs a transparent, untitled, unpadded window 82% of the
 * screen wide, which closes on a touch outside. It also makes show and dismiss tolerant of state
 * errors. A failing dismiss falls back to the state-loss variant, and failures in either show
 * variant are swallowed.
 */
package com.quavovo.solrivo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.DisplayUtils;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Subclasses return true to build the dialog with the platform Theme_Panel style.
     */
    public boolean isPanelStyle() {
        return false;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            // super.dismiss can throw once the host state is saved. The state-loss variant still
            // closes the dialog and swallows its own errors.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run before super.onCreateDialog, which builds the dialog with the chosen theme; 0
        // keeps the default theme.
        setStyle(STYLE_NORMAL, isPanelStyle() ? android.R.style.Theme_Panel : 0);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setPaddingRelative(0, 0, 0, 0);
        WindowManager.LayoutParams winParams = window.getAttributes();
        // The cast truncates toward zero: a 1080 px screen gives 885 px.
        winParams.width = (int) (DisplayUtils.getScreenWidth() * 0.82); //82%
        window.setAttributes(winParams);
        window.getDecorView().setFocusable(true);
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A fragment that is already added is removed synchronously first, so show can add it
            // again.
            if (isAdded()) {
                manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
                manager.executePendingTransactions();
            }
            super.show(manager, tag);
            // Runs the show transaction now, so the dialog is attached when this method returns.
            manager.executePendingTransactions();
        } catch (Exception e) {
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            }
            return super.show(transaction, tag);
        } catch (Exception e) {
            // -1 signals a failed show; otherwise the value is the id returned by the committed
            // transaction.
            return -1;
        }
    }
}
