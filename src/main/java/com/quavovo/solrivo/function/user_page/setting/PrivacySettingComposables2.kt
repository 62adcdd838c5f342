package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import widget.SettingRow

object PrivacySettingComposables2 {
    /**
     * Creating these lambdas composes nothing; the nested Content() runs only when a caller
     * invokes the lambda inside a composition.
     */
    val privacySettingsTitle: @Composable () -> Unit = {
        PrivacySettingsTitle.Content()
    }

    /**
     * This is declared before hideIpTitle, which HideIpRow reads. That is fine because the lambda
     * body runs only when invoked, and any access to this object first finishes initializing every
     * property.
     */
    val hideIpRow: @Composable () -> Unit = {
        HideIpRow.Content()
    }
    /**
     * Subtitles are not passed to any SettingRow here, so the caller decides where each one
     * appears relative to its row.
     */
    val hideIpSubtitle: @Composable () -> Unit = {
        HideIpSubtitle.Content()
    }
    val hideDistanceTitle: @Composable () -> Unit = {
        HideDistanceTitle.Content()
    }
    val hideDistanceRow: @Composable () -> Unit = {
        HideDistanceRow.Content()
    }
    val hideDistanceSubtitle: @Composable () -> Unit = {
        HideDistanceSubtitle.Content()
    }
    val hideActiveTimeTitle: @Composable () -> Unit = {
        HideActiveTimeTitle.Content()
    }
    val hideActiveTimeRow: @Composable () -> Unit = {
        HideActiveTimeRow.Content()
    }
    val hideActiveTimeSubtitle: @Composable () -> Unit = {
        HideActiveTimeSubtitle.Content()
    }
    val morePrivacyService: @Composable () -> Unit = {
        MorePrivacyService.Content()
    }
    val hideEnterTipContent: @Composable () -> Unit = {
        HideEnterTipContent.Content()
    }
    val vipPrivilegeTitle: @Composable () -> Unit = {
        VipPrivilegeTitle.Content()
    }
    val hideEnterTipSubtitle: @Composable () -> Unit = {
        HideEnterTipSubtitle.Content()
    }
    val hideVipIconContent: @Composable () -> Unit = {
        HideVipIconContent.Content()
    }
    val hideVipIconSubtitle: @Composable () -> Unit = {
        HideVipIconSubtitle.Content()
    }
    val searchHideTitle: @Composable () -> Unit = {
        SearchHideTitle.Content()
    }
    val searchHideRow: @Composable () -> Unit = {
        SearchHideRow.Content()
    }
    val searchHideSubtitle: @Composable () -> Unit = {
        SearchHideSubtitle.Content()
    }
    val preventHarassmentTitle: @Composable () -> Unit = {
        PreventHarassmentTitle.Content()
    }
    val preventHarassmentRow: @Composable () -> Unit = {
        PreventHarassmentRow.Content()
    }
    val preventHarassmentSubtitle: @Composable () -> Unit = {
        PreventHarassmentSubtitle.Content()
    }
    /**
     * This is placed last among the properties but is used by HideIpRow. Moving the properties
     * around does not change that, because they are read only when a lambda runs, never during
     * initialization.
     */
    val hideIpTitle: @Composable () -> Unit = {
        HideIpTitle.Content()
    }
    /**
     * Unlike the other properties, this one draws a whole settings screen rather than a single
     * label or row.
     */
    val privacyToggleContent: @Composable () -> Unit = {
        PrivacyToggleContent.Content()
    }

    object PrivacySettingsTitle {
        @Composable
        fun Content() {
            // stringResource looks the text up in the current composition's resources, so it
            // follows the active locale and is fetched again after a configuration change.
            Text(
                text = stringResource(id = R.string.privacy_settings)
            )
        }
    }


    /**
     * Each *Row object works the same way. It hands the matching *Title lambda to SettingRow, so
     * SettingRow decides where the title is composed, and the title's string is looked up only
     * when SettingRow invokes the slot.
     */
    object HideIpRow {
        @Composable
        fun Content() {
            // Only title is given, so every other SettingRow parameter keeps the default of its
            // declaration.
            SettingRow(
                title = hideIpTitle
            )
        }
    }

    object HideIpSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_ip_subtitle)
            )
        }
    }

    object HideDistanceTitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_distance)
            )
        }
    }

    object HideDistanceRow {
        @Composable
        fun Content() {
            SettingRow(
                title = hideDistanceTitle
            )
        }
    }

    object HideDistanceSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_distance_subtitle)
            )
        }
    }

    object HideActiveTimeTitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_active_time)
            )
        }
    }

    object HideActiveTimeRow {
        @Composable
        fun Content() {
            SettingRow(
                title = hideActiveTimeTitle
            )
        }
    }

    object HideActiveTimeSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_active_time_subtitle)
            )
        }
    }

    /**
     * This and VipPrivilegeTitle are plain text with no Row or subtitle, so they serve as headings
     * rather than settings entries.
     */
    object MorePrivacyService {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.more_privacy_service)
            )
        }
    }

    /**
     * The hide-enter-tip and hide-VIP-icon entries build their own Row instead of using
     * SettingRow, so they do not get whatever layout SettingRow adds to the other entries.
     */
    object HideEnterTipContent {
        @Composable
        fun Content() {
            // A bare Modifier adds no size or padding. With a single child, CenterVertically only
            // matters once more children are placed beside the Text.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.privacy_setting_hide_enter_tip)
                )
            }
        }
    }

    object VipPrivilegeTitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_vip_privilege)
            )
        }
    }

    object HideEnterTipSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_enter_tip_subtitle)
            )
        }
    }

    /**
     * This follows the same Row-plus-Text shape as HideEnterTipContent, and its subtitle is
     * likewise a separate object.
     */
    object HideVipIconContent {
        @Composable
        fun Content() {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.privacy_setting_hide_vip_icon)
                )
            }
        }
    }

    object HideVipIconSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_vip_icon_subtitle)
            )
        }
    }

    object PrivacyToggleContent {
        @Composable
        fun Content() {
            // The screen receives a freshly built PrivacyState on every recomposition, so what it
            // shows comes only from that type's defaults and not from any stored user choice.
            PrivacySettingsScreen.renderSettings(
                state = PrivacyViewModel.PrivacyState(),
                onClickButton = { _, _ -> },
                onClickBack = { }
            )
        }
    }

    object SearchHideTitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_search_hide)
            )
        }
    }

    /**
     * This has the same structure as the other *Row objects and passes searchHideTitle as the
     * slot.
     */
    object SearchHideRow {
        @Composable
        fun Content() {
            SettingRow(
                title = searchHideTitle
            )
        }
    }

    object SearchHideSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_search_hide_subtitle)
            )
        }
    }

    object PreventHarassmentTitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_prevent_harassment)
            )
        }
    }

    object PreventHarassmentRow {
        @Composable
        fun Content() {
            SettingRow(
                title = preventHarassmentTitle
            )
        }
    }

    object PreventHarassmentSubtitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_prevent_harassment_subtitle)
            )
        }
    }


    /**
     * This is the last nested object but is referenced by HideIpRow through the hideIpTitle
     * lambda, not directly.
     */
    object HideIpTitle {
        @Composable
        fun Content() {
            Text(
                text = stringResource(id = R.string.privacy_setting_hide_ip)
            )
        }
    }
}
