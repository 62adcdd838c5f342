/*
 * Holds ready-made composable lambdas for the settings screen's labels and trailing slots, created
 * once as fields of a singleton object so each call site gets the same lambda instance rather than
 * a new one per composition. Each label lambda reads its string resource only when it is composed,
 * so the text follows the current locale and configuration. The Trailing lambdas emit nothing.
 * newText nests the score-manage label inside SettingRowNew.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R


internal object ComposableSingletons {
    val exitLoginTip: @Composable () -> Unit = { Text(stringResource(R.string.exit_login_tip)) }
    val clearingCacheTip: @Composable () -> Unit =
        { Text(stringResource(R.string.clearing_cache_take_some_time_please_wait_patiently)) }
    val clearText: @Composable () -> Unit = { Text(stringResource(R.string.clear)) }
    val settingText: @Composable () -> Unit = { Text(stringResource(R.string.setting)) }
    val accountSettingsText: @Composable () -> Unit =
        { Text(stringResource(R.string.account_settings)) }
    /**
     * An empty body emits no UI, so a row handed this slot shows nothing at its trailing end.
     */
    val accountSettingsTrailing: @Composable () -> Unit = { }
    val liveServiceText: @Composable () -> Unit =
        { Text(stringResource(R.string.live_service)) }
    val liveServiceTrailing: @Composable () -> Unit = { }
    val scoreManageText: @Composable () -> Unit =
        { Text(stringResource(R.string.score_manage)) }

    // Row labelled "new" whose content is the score-manage text
    val newText: @Composable () -> Unit =
        { SettingRowNew(text = stringResource(R.string.new_text), content = scoreManageText) }
    val newTextTrailing: @Composable () -> Unit = { }
    val privacySettingText: @Composable () -> Unit =
        { Text(stringResource(R.string.privacy_setting)) }
    val privacySettingTrailing: @Composable () -> Unit = { }
    val noticeSettingText: @Composable () -> Unit =
        { Text(stringResource(R.string.notice_setting)) }
    val noticeSettingTrailing: @Composable () -> Unit = { }
    val blackListTitleText: @Composable () -> Unit =
        { Text(stringResource(R.string.black_list_title)) }
    val contactServiceText: @Composable () -> Unit =
        { Text(stringResource(R.string.contact_service)) }
    val langSelectText: @Composable () -> Unit =
        { Text(stringResource(R.string.lang_select)) }
    val langSelectTrailing: @Composable () -> Unit = { }
    val clearCacheText: @Composable () -> Unit =
        { Text(stringResource(R.string.clear_cache)) }
    val contactUsText: @Composable () -> Unit = { Text(stringResource(R.string.contact_us)) }
    val contactUsTrailing: @Composable () -> Unit = { }
    /**
     * Label only.
     */
    val exitLoginText: @Composable () -> Unit = { Text(stringResource(R.string.exit_login)) }
}
