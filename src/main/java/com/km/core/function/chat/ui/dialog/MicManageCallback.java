package com.km.core.function.chat.ui.dialog;

/**
 * Single inject entry point for a MicManageDialogFragment.
 */
public interface MicManageCallback {
    void injectMicManageDialogFragment(MicManageDialogFragment micManageDialogFragment);
}
