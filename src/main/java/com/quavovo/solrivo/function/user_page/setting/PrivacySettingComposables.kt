/*
 * Wraps each privacy-setting text, row and the settings list in its own singleton object with one
 * composable `content()`, then exposes them as stored lambdas, most with getters. The switch row
 * fetches its title through `getPrivacyCloseScore`, so it shows the close-score text composable.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import widget.SettingRow

object PrivacySettingComposables {
    object ScoreManageText {
        @Composable
        fun content() {
            Text(stringResource(id = R.string.score_manage))
        }
    }

    object PrivacyCloseScoreText {
        @Composable
        fun content() {
            Text(stringResource(id = R.string.privacy_setting_close_score))
        }
    }

    object PrivacyCloseScoreSwitch {
        @Composable
        fun content() {
            // The title is a composable lambda rather than a string, so the row renders the
            // close-score text itself.
            SettingRow(title = PrivacySettingComposables.getPrivacyCloseScore())
        }
    }

    object PrivacyCloseScoreHintText {
        @Composable
        fun content() {
            Text(stringResource(id = R.string.privacy_setting_close_score_hint))
        }
    }

    object PrivacyDialogContent {
        @Composable
        fun content() {
            // A new default `PrivacyState` is built on each composition, and both callbacks ignore
            // their input, so clicks here change nothing.
            PrivacySettingScreen.SettingList(state = PrivacyViewModel.PrivacyState(), onClickButton = { _, _ -> }, onClickBack = {})
        }
    }

    /**
     * Each lambda is created once when the object initializes, so its getter returns the same
     * instance on every call.
     */
    val scoreManageLambda: @Composable () -> Unit = { ScoreManageText.content() }

    fun getScoreManage(): @Composable () -> Unit = scoreManageLambda

    val privacyCloseScoreLambda: @Composable () -> Unit = { PrivacyCloseScoreText.content() }

    fun getPrivacyCloseScore(): @Composable () -> Unit = privacyCloseScoreLambda

    val privacyCloseSwitchLambda: @Composable () -> Unit = { PrivacyCloseScoreSwitch.content() }

    fun getPrivacyCloseSwitch(): @Composable () -> Unit = privacyCloseSwitchLambda

    val privacyCloseHintLambda: @Composable () -> Unit = { PrivacyCloseScoreHintText.content() }

    fun getPrivacyCloseHint(): @Composable () -> Unit = privacyCloseHintLambda

    val privacyDialogLambda: @Composable () -> Unit = { PrivacyDialogContent.content() }
}
