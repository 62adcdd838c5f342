/*
 * Type that Hilt_LiveNoticeSettingDlgFragment casts its component to when injecting the fragment.
 */
package com.km.live.ui.dialog;

public interface LiveNoticeSettingDlgInjector {
    void injectLiveNoticeSettingDlgFragment(LiveNoticeSettingDlgFragment fragment);
}
