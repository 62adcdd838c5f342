package com.km.core.function.chat.ui.dialog;

/**
 * Single inject entry point for a NoticeSettingDlgFragment.
 */
public interface NoticeSettingCallback {
    void injectNoticeSettingDlgFragment(NoticeSettingDlgFragment noticeSettingDlgFragment);
}
