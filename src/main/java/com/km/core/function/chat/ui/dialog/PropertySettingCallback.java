package com.km.core.function.chat.ui.dialog;

/**
 * Single inject entry point for a PropertySettingDialogFragment.
 */
public interface PropertySettingCallback {
    void injectPropertySettingDialogFragment(PropertySettingDialogFragment propertySettingDialogFragment);
}
