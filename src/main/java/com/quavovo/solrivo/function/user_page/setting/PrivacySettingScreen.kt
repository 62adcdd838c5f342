/*
 * Renders a privacy settings screen with a single switch for hiding the score, backed by a
 * Hilt-provided PrivacyViewModel. ScreenContent is the entry point: it closes the screen when the
 * model's settings flow emits an EmptyCallback, reloads settings on each lifecycle resume, and
 * passes model.state down to SettingList. Switch taps travel back up through onClickButton, where
 * the VIP status decides between updating the setting and opening the VIP center dialog.
 * SettingRow lays out one labelled switch with a hint line beneath it.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.km.core.function.vip.VipCenterDialogFragment
import app.dialog3.TextDialog
import app.media.ui.ActionButton
import app.media.ui.LocalVipStatus
import app.media.ui.TopBar
import app.media.ui.VipStatus
import app.ui.stub.EmptyCallback
import privacy.PrivacyRepository.PrivacyOption
import app.report.PrivilegeType
import kotlinx.coroutines.flow.filterIsInstance
import widget.TitleWrapper
import theme.AppTheme
import vip.VipCenterSource

/**
 * Holds no state of its own; every value it shows comes from the PrivacyState passed in.
 */
object PrivacySettingScreen {
    @Composable
    fun SettingList(
        modifier: Modifier = Modifier, state: PrivacyViewModel.PrivacyState, onClickButton: (PrivacyOption, isOn: Boolean) -> Unit, onClickBack: () -> Unit
    ) {
        // While state carries a label, a text dialog is shown over the list, and dismissing it
        // runs onClickBack, so closing the dialog also leaves the screen.
        state.label?.let { label ->
            TextDialog(
                onDismissRequest = onClickBack, text = label
            )
        }
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                content = { PrivacySettingComposables.ScoreManageText.content() }, onClickBack = onClickBack
            )
            // weight(1f, fill = false) lets the scrolling column take at most the height left
            // under the top bar without being stretched to fill it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // The privacySettings map must hold an entry for HideScore whenever this composes,
                // since a missing key makes !! throw.
                val hideScore by remember { derivedStateOf { state.privacySettings[PrivacyOption.HideScore]!! } }
                // The switch reports its new value, which is forwarded unchanged as isOn together
                // with the option it belongs to.
                SettingRow(
                    checked = hideScore,
                    onCheckedChange = {
                        onClickButton(
                            PrivacyOption.HideScore, it
                        )
                    },
                    title = { PrivacySettingComposables.PrivacyCloseScoreText.content() },
                    subTitle = { PrivacySettingComposables.PrivacyCloseScoreHintText.content() })
            }
        }
    }

    @Composable
    private fun SettingRow(
        modifier: Modifier = Modifier,
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit),
        title: @Composable (() -> Unit),
        subTitle: @Composable (() -> Unit)
    ) {
        Column(
            modifier = modifier.padding(start = 25.dp, top = 18.dp, end = 20.dp, bottom = 14.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title box takes only the width left after the fixed 44 by 24 dp switch, so a
                // long title wraps instead of pushing the switch off the row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                ) {
                    TitleWrapper { title() }
                }
                ActionButton(
                    Modifier.size(44.dp, 24.dp), checked, onCheckedChange
                )
            }
            Spacer(Modifier.height(6.dp))
            // The 50 dp end padding keeps the hint text clear of the switch column, and the
            // provided text style gives the subtitle a 14 sp secondary colour by default.
            Box(modifier = Modifier.padding(end = 50.dp)) {
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(color = AppTheme.colors.secondaryText, fontSize = 14.sp)
                ) {
                    subTitle()
                }
            }
        }
    }

    @Composable
    fun ScreenContent(
        modifier: Modifier = Modifier, model: PrivacyViewModel = hiltViewModel(), onClickBack: () -> Unit
    ) {

        // Keyed on Unit, so collection runs for as long as this composable stays composed; only
        // EmptyCallback emissions close the screen, and all other values are dropped by the
        // filter.
        LaunchedEffect(Unit) {
            model.settingsFlow.filterIsInstance<EmptyCallback>().collect {
                onClickBack()
            }
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on Unit, so the observer is added once and removed on dispose; after that, resumes
        // no longer call refreshSettings.
        DisposableEffect(Unit) {
            // Reload the settings whenever the screen comes back to the foreground
            val observer = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    model.refreshSettings()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        val context = LocalContext.current
        // Publishes the model's current vipType so composables below SettingList can read it.
        CompositionLocalProvider(LocalVipStatus provides model.state.vipType) {
            SettingList(
                modifier = modifier,
                state = model.state,
                onClickButton = { type, isOn ->
                    // Only VIP users may change the option; others are sent to the VIP center
                    if (model.state.vipType != VipStatus.NoVip) {
                        // The option and the inverse of the switch value are sent; for example,
                        // turning the switch on gives isOn = true, and updateSetting receives
                        // false.
                        model.updateSetting(
                            type, !isOn
                        )
                    } else {
                        // For users without VIP the setting is left unchanged, and the VIP center
                        // opens with the close-score privilege and the score source ordinal.
                        VipCenterDialogFragment.newInstance(
                            PrivilegeType.CLOSE_SCORE.value,
                            VipCenterSource.VIP_CENTER_SCORE.ordinal
                        ).showVipCenter()
                    }
                },
                onClickBack = { onClickBack() }
            )
        }
    }

}
