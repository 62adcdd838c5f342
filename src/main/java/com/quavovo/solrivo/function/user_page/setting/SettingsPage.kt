/*
 * Draws a Compose settings screen with two groups of on/off rows: sound and vibration first, then
 * five notification kinds. SettingsScreen asks the view model to load the switch values once,
 * reads its state, and passes that state to SettingsContent. It also passes callbacks that send
 * each toggle to a view model save call. Each row's click first reports the inverted value to its
 * callback and then flips the same field on the shared state object. While the state holds loading
 * text, a dialog is drawn over the page.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.km.solrivo.R
import app.dialog3.TextDialog
import notifysettings.NotifySettingsRepository
import widget.TitleWrapper
import app.media.ui.ActionButton
import app.media.ui.TopBar

/**
 * Groups the composables under one name and keeps no state of its own.
 */
object SettingsPage {
    /**
     * Holds no state of its own: the caller supplies the state object, and each callback receives
     * the value the switch should take next.
     */
    @Composable
    fun SettingsContent(
        modifier: Modifier = Modifier,
        state: SettingViewModel.SettingState, // 直接接收 state
        onClickBack: () -> Unit,
        onNotifySoundChange: (Boolean) -> Unit,
        onNotifyVibrateChange: (Boolean) -> Unit,
        onNotifyWinkChange: (Boolean) -> Unit,
        onNotifyLikeChange: (Boolean) -> Unit,
        onNotifyCommentChange: (Boolean) -> Unit,
        onNotifyAttentionChange: (Boolean) -> Unit,
        onNotifyAtChange: (Boolean) -> Unit,
    ) {
        // The dialog is shown whenever loadingText is non-null. Its dismiss handler does nothing,
        // so it goes away only when loadingText becomes null again.
        state.loadingText?.let {
            TextDialog(onDismissRequest = {}, text = it)
        }

        // The top bar sits outside the scrolling column, so it stays in place while the rows below
        // it scroll.
        Column(modifier = modifier.fillMaxSize().background(Color.White)) {
            TopBar.WithNavigation(
                content = { Text(text = stringResource(id = R.string.settings)) },
                onClickBack = onClickBack
            )
            // weight(1f, fill = false) lets this column take at most the height left under the top
            // bar without being forced to fill it. verticalScroll lets rows taller than that space
            // scroll. spacedBy puts 7dp between every child, including the headers and spacers.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // Every toggle row shares this 53dp height.
                val itemModifier = Modifier.height(53.dp)
                Spacer(Modifier.height(3.dp))

                // Section header: basic settings
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(Color(0xFF111520).copy(alpha = 0.06f)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.basic_settings),
                        modifier = Modifier.padding(start = 25.dp),
                        color = Color(0xFF999999)
                    )
                }

                // The order inside onClick matters. If isSoundEnabled is false,
                // onNotifySoundChange(true) runs first and only then does the field become true.
                // Swapping the two lines would hand the callback the old value.
                ToggleItem(itemModifier,
                    state,
                    checked = state.isSoundEnabled,
                    title = { Text(text = stringResource(id = R.string.vox_mode)) },
                    onClick = {
                        onNotifySoundChange(!state.isSoundEnabled)
                        state.isSoundEnabled = !state.isSoundEnabled
                    })
                // Uses the same report-then-flip order. SettingsScreen routes this callback to
                // saveDisturbSetting.
                ToggleItem(itemModifier,
                    state,
                    checked = state.isVibrateEnabled,
                    title = { Text(text = stringResource(id = R.string.vibration_mode)) },
                    onClick = {
                        onNotifyVibrateChange(!state.isVibrateEnabled)
                        state.isVibrateEnabled = !state.isVibrateEnabled
                    })

                // Section header: message notification settings
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(Color(0xFF111520).copy(alpha = 0.06f)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.message_notification_settings),
                        modifier = Modifier.padding(start = 25.dp),
                        color = Color(0xFF999999)
                    )
                }

                // Each notification row below uses the same report-then-flip order, and
                // SettingsScreen maps each one to its own NotifyFlag.
                ToggleItem(itemModifier,
                    state,
                    checked = state.isWinkNotify,
                    title = { Text(text = stringResource(id = R.string.wink_notify)) },
                    onClick = {
                        onNotifyWinkChange(!state.isWinkNotify)
                        state.isWinkNotify = !state.isWinkNotify
                    })
                ToggleItem(itemModifier,
                    state,
                    checked = state.isLikeNotify,
                    title = { Text(text = stringResource(id = R.string.like_notify)) },
                    onClick = {
                        onNotifyLikeChange(!state.isLikeNotify)
                        state.isLikeNotify = !state.isLikeNotify
                    })
                ToggleItem(itemModifier,
                    state,
                    checked = state.isCommentNotify,
                    title = { Text(text = stringResource(id = R.string.comment_notify)) },
                    onClick = {
                        onNotifyCommentChange(!state.isCommentNotify)
                        state.isCommentNotify = !state.isCommentNotify
                    })
                // Here the field isFollowNotify is paired with onNotifyAttentionChange and the
                // attention_notify text. SettingsScreen sends it as FOLLOW_NOTIFY.
                ToggleItem(itemModifier,
                    state,
                    checked = state.isFollowNotify,
                    title = { Text(text = stringResource(id = R.string.attention_notify)) },
                    onClick = {
                        onNotifyAttentionChange(!state.isFollowNotify)
                        state.isFollowNotify = !state.isFollowNotify
                    })
                ToggleItem(itemModifier,
                    state,
                    checked = state.isAtNotify,
                    title = { Text(text = stringResource(id = R.string.at_notify)) },
                    onClick = {
                        onNotifyAtChange(!state.isAtNotify)
                        state.isAtNotify = !state.isAtNotify
                    })

                // Leaves 50dp of empty space after the last row at the bottom of the scroll area.
                Spacer(Modifier.height(50.dp))
            }
        }
    }

    /**
     * Lays out one row: a 25dp start gap, the title, a flexible spacer, a 35x20dp switch, and a
     * 20dp end gap. onClick is given the state object, but every lambda at the call sites ignores
     * that argument and uses the state it captured instead.
     */
    @Composable
    private fun ToggleItem(
        modifier: Modifier = Modifier,
        state: SettingViewModel.SettingState,
        checked: Boolean,
        title: @Composable () -> Unit,
        onClick: (SettingViewModel.SettingState) -> Unit
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(25.dp))
            TitleWrapper {
                title()
            }
            // This spacer takes up all leftover width, which pushes the switch to the right edge
            // whatever the title's length.
            Spacer(Modifier.fillMaxWidth().weight(1f))
            // The new switch value is ignored; the caller toggles the state itself
            ActionButton(Modifier.size(35.dp, 20.dp), checked) {
                onClick(state)
            }
            Spacer(Modifier.width(20.dp))
        }
    }

    /**
     * Connects SettingsContent to the view model and the navigation controller.
     */
    @Composable
    fun SettingsScreen(
        modifier: Modifier = Modifier,
        viewModel: SettingViewModel,
        navController: NavController,
    ) {
        // With the key Unit, loading runs once when the screen enters composition and is not
        // repeated on recomposition. It runs again only if the screen leaves composition and comes
        // back.
        LaunchedEffect(Unit) {
            viewModel.loadNotifySwitches()
        }
        // 从 ViewModel 获取 state 并传递给 Content
        val state = viewModel.state
        // Back pops the navigation stack. Sound goes to saveHideStatus and vibration to
        // saveDisturbSetting. The five notification toggles all go to setNotifySwitch with their
        // own flag.
        SettingsContent(
            modifier = modifier,
            state = state,
            onClickBack = { navController.popBackStack() },
            onNotifySoundChange = { viewModel.saveHideStatus(it) },
            onNotifyVibrateChange = { viewModel.saveDisturbSetting(it) },
            onNotifyWinkChange = { viewModel.setNotifySwitch(NotifySettingsRepository.NotifyFlag.WINK_NOTIFY, it) },
            onNotifyLikeChange = { viewModel.setNotifySwitch(NotifySettingsRepository.NotifyFlag.LIKE_NOTIFY, it) },
            onNotifyCommentChange = { viewModel.setNotifySwitch(NotifySettingsRepository.NotifyFlag.COMMENT_NOTIFY, it) },
            onNotifyAttentionChange = { viewModel.setNotifySwitch(NotifySettingsRepository.NotifyFlag.FOLLOW_NOTIFY, it) },
            onNotifyAtChange = { viewModel.setNotifySwitch(NotifySettingsRepository.NotifyFlag.AT_NOTIFY, it) },
        )
    }
}
