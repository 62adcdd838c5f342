/*
 * Builds the privacy settings page in Compose: a column of toggle rows, each bound to one
 * PrivacyOption in the view model's state, with a second section shown only to VIP users.
 * renderScreen wires the view model to the UI: it closes the page when settingsFlow emits an
 * EmptyCallback, refreshes settings on every resume, and publishes the VIP status through
 * LocalVipStatus. renderSettings reads the state and reports each toggle as an option plus a
 * Boolean to onClickButton. onToggleSetting then either updates the setting or, for non-VIP users,
 * opens the VIP center dialog.
 */
package com.quavovo.solrivo.function.user_page.setting

import android.content.Context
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.LocalTextStyle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.filterIsInstance
import app.design.Theme
import app.dialog3.TextDialog
import app.ui.stub.EmptyCallback
import app.media.ui.ActionButton
import app.media.ui.LocalVipStatus
import app.media.ui.TopBar
import app.media.ui.VipStatus
import app.report.PrivilegeType
import vip.VipCenterSource
import widget.TitleWrapper
import com.km.core.function.vip.VipCenterDialogFragment
import privacy.PrivacyRepository.PrivacyOption

/**
 * Holds only stateless helpers and composables; all mutable data lives in PrivacyViewModel, which
 * is passed in or obtained per call.
 */
object PrivacySettingsScreen {

    /**
     * Section header: draws a full-width light band and supplies a 13sp medium text style through
     * LocalTextStyle, so a title slot that reads LocalTextStyle picks it up without styling
     * itself.
     */
    @Composable
    private fun renderTitle(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Color(0xFFFBFBFB))
                .padding(horizontal = 25.dp, vertical = 12.dp)
        ) {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                title()
            }
        }
    }

    /**
     * One toggle row. The title takes all width left over beside the fixed 44x24dp button. The
     * subtitle sits below with 50dp end padding, so long text stays clear of the button column.
     * The row only shows checked and forwards the button's Boolean; it keeps no toggle state.
     */
    @Composable
    private fun renderSwitchItem(
        modifier: Modifier = Modifier,
        checked: Boolean,
        onClick: (Boolean) -> Unit,
        title: @Composable () -> Unit,
        subTitle: @Composable () -> Unit
    ) {
        Column(
            modifier = modifier
                .padding(start = 25.dp, top = 18.dp, end = 20.dp, bottom = 14.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) after fillMaxWidth lets the title shrink to the space left after the
                // button, instead of pushing the button off-screen.
                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    TitleWrapper {
                        title()
                    }
                }
                ActionButton(
                    modifier = Modifier
                        .size(width = 44.dp, height = 24.dp),
                    enabled = checked,
                    onClick = onClick
                )
            }
            Spacer(Modifier.height(6.dp))
            Box(modifier = Modifier.padding(end = 50.dp)) {
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 14.sp
                    )
                ) {
                    subTitle()
                }
            }
        }
    }

    // ── State ──────────────────────────────────────────────────────────────

    private fun PrivacyViewModel.PrivacyState.isHideSearch() =
        privacySettings[PrivacyOption.HideSearch]!!

    /**
     * Each emitX helper binds one PrivacyOption to the shared onClickButton callback, so a row's
     * lambda only has to pass the Boolean through.
     */
    private fun emitHideSearch(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.HideSearch, value)
    }

    /**
     * Like every isX getter here, this uses !! on the map lookup: privacySettings must contain an
     * entry for the option, or reading the row throws NullPointerException during composition.
     */
    private fun PrivacyViewModel.PrivacyState.isPreventHarassment() =
        privacySettings[PrivacyOption.PreventHarassment]!!

    private fun emitPreventHarassment(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.PreventHarassment, value)
    }

    private fun PrivacyViewModel.PrivacyState.isHideIp() =
        privacySettings[PrivacyOption.HideIp]!!

    private fun emitHideIp(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.HideIp, value)
    }

    private fun PrivacyViewModel.PrivacyState.isHideVip() =
        privacySettings[PrivacyOption.HideVip]!!

    private fun emitHideVip(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.HideVip, value)
    }

    private fun PrivacyViewModel.PrivacyState.isHideActiveTime() =
        privacySettings[PrivacyOption.HideActiveTime]!!

    private fun emitHideActiveTime(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.HideActiveTime, value)
    }

    private fun PrivacyViewModel.PrivacyState.isHideEnterTip() =
        privacySettings[PrivacyOption.HideEnterTip]!!

    private fun emitHideEnterTip(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.HideEnterTip, value)
    }

    private fun PrivacyViewModel.PrivacyState.isHideDistance() =
        privacySettings[PrivacyOption.HideDistance]!!

    private fun emitHideDistance(
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        value: Boolean
    ) {
        onClickButton(PrivacyOption.HideDistance, value)
    }

    // ── Lifecycle auto-refresh ──────────────────────────────────────────────

    private fun registerResumeObserver(
        lifecycleOwner: LifecycleOwner,
        model: PrivacyViewModel,
        disposableEffectScope: DisposableEffectScope
    ): DisposableEffectResult {
        // A new observer instance is created per call, so the matching removeObserver in onDispose
        // removes exactly the one that was added.
        val onResumeObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                model.refreshSettings()
            }
        }
        // addObserver replays lifecycle events up to the current state, so if the owner is already
        // resumed, onResume fires at once and the settings are refreshed on first entry as well as
        // on each later return.
        lifecycleOwner.lifecycle.addObserver(onResumeObserver)
        return disposableEffectScope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(onResumeObserver)
        }
    }

    // ── Screen ─────────────────────────────────────────────────────────────

    @Composable
    fun renderScreen(
        modifier: Modifier = Modifier,
        model: PrivacyViewModel = viewModel(),
        onClickBack: () -> Unit,
    ) {
        // Keyed on Unit, so the collector starts once per entry into composition and is cancelled
        // when the screen leaves. Any EmptyCallback emission on settingsFlow closes the page;
        // other emission types are filtered out.
        LaunchedEffect(Unit) {
            model.settingsFlow
                .filterIsInstance<EmptyCallback>()
                .collect { onClickBack() }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Also keyed on Unit: the lifecycleOwner and model captured on first composition stay
        // registered until dispose, even if later recompositions supply different ones.
        DisposableEffect(Unit) {
            registerResumeObserver(lifecycleOwner, model, this)
        }

        // The context is captured here so the click handler can check for a FragmentActivity
        // later, outside composition.
        val context = LocalContext.current
        // Publishes the VIP status for renderSettings and its children, which read it through
        // LocalVipStatus.
        CompositionLocalProvider(LocalVipStatus provides model.state.vipType) {
            renderSettings(
                modifier = modifier,
                state = model.state,
                onClickButton = { value, isChecked ->
                    onToggleSetting(model, context, value, isChecked)
                },
                onClickBack = onClickBack
            )
        }
    }

    @Composable
    fun renderSettings(
        modifier: Modifier = Modifier,
        state: PrivacyViewModel.PrivacyState,
        onClickButton: (PrivacyOption, Boolean) -> Unit,
        onClickBack: () -> Unit
    ) {
        // A non-null label shows a blocking text dialog; dismissing it leaves the page through
        // onClickBack rather than just hiding the dialog.
        state.label?.run {
            TextDialog(
                onDismissRequest = onClickBack,
                text = this
            )
        }
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                content = PrivacySettingComposables2.privacySettingsTitle,
                onClickBack = onClickBack
            )
            // weight(1f) gives the scrolling list whatever height remains below the top bar;
            // verticalScroll then scrolls within that bounded height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                renderTitle(
                    title = PrivacySettingComposables2.vipPrivilegeTitle
                )
                // remember has no key, so this derivedStateOf keeps the state instance passed on
                // first composition. The checked value follows changes only through snapshot reads
                // made inside isHideSearch. The same holds for every row below.
                val hideSearch by remember { derivedStateOf { state.isHideSearch() } }
                renderSwitchItem(
                    checked = hideSearch,
                    onClick = { value ->
                        emitHideSearch(onClickButton, value)
                    },
                    title = PrivacySettingComposables2.searchHideRow,
                    subTitle = PrivacySettingComposables2.searchHideSubtitle
                )
                val preventHarassment by remember { derivedStateOf { state.isPreventHarassment() } }
                renderSwitchItem(
                    checked = preventHarassment,
                    onClick = { value ->
                        emitPreventHarassment(onClickButton, value)
                    },
                    title = PrivacySettingComposables2.preventHarassmentTitle,
                    subTitle = PrivacySettingComposables2.preventHarassmentSubtitle
                )
                val hideIp by remember { derivedStateOf { state.isHideIp() } }
                renderSwitchItem(
                    checked = hideIp,
                    onClick = { value ->
                        emitHideIp(onClickButton, value)
                    },
                    title = PrivacySettingComposables2.hideIpRow,
                    subTitle = PrivacySettingComposables2.hideIpSubtitle
                )
                val hideDistance by remember { derivedStateOf { state.isHideDistance() } }
                renderSwitchItem(
                    checked = hideDistance,
                    onClick = { value ->
                        emitHideDistance(onClickButton, value)
                    },
                    title = PrivacySettingComposables2.hideDistanceTitle,
                    subTitle = PrivacySettingComposables2.hideDistanceSubtitle
                )
                val hideActiveTime by remember { derivedStateOf { state.isHideActiveTime() } }
                renderSwitchItem(
                    checked = hideActiveTime,
                    onClick = { value ->
                        emitHideActiveTime(onClickButton, value)
                    },
                    title = PrivacySettingComposables2.hideActiveTimeRow,
                    subTitle = PrivacySettingComposables2.hideActiveTimeSubtitle
                )
                // Reads the VIP status provided by renderScreen. Non-VIP users never see the two
                // rows in this block, so HideEnterTip and HideVip can only be toggled from here by
                // VIP users.
                if (LocalVipStatus.current != VipStatus.NoVip) {
                    renderTitle(
                        title = PrivacySettingComposables2.morePrivacyService
                    )
                    val hideEnterTip by remember { derivedStateOf { state.isHideEnterTip() } }
                    renderSwitchItem(
                        checked = hideEnterTip,
                        onClick = { value ->
                            emitHideEnterTip(onClickButton, value)
                        },
                        title = PrivacySettingComposables2.hideEnterTipContent,
                        subTitle = PrivacySettingComposables2.hideEnterTipSubtitle
                    )
                    val hideVip by remember { derivedStateOf { state.isHideVip() } }
                    renderSwitchItem(
                        checked = hideVip,
                        onClick = { value ->
                            emitHideVip(onClickButton, value)
                        },
                        title = PrivacySettingComposables2.hideVipIconContent,
                        subTitle = PrivacySettingComposables2.hideVipIconSubtitle
                    )
                }
            }
        }
    }

    // Non-VIP users get the VIP center dialog instead of a toggle.
    private fun onToggleSetting(
        model: PrivacyViewModel,
        context: Context,
        type: PrivacyOption,
        checked: Boolean
    ) {
        // VIP path: the value from the switch is negated before it is stored. For example, a row
        // that hands in true is saved as false, and then reads back as unchecked once the state
        // updates.
        if (model.state.vipType != VipStatus.NoVip) {
            model.updateSetting(type, !checked)
            return
        }

        // Non-VIP path: the dialog needs a FragmentActivity. With any other context the click does
        // nothing, and the setting stays unchanged.
        if (context is FragmentActivity) {
            // Maps the option to the privilege code passed to the dialog. HideEnterTip and HideVip
            // have no entry and fall to 0 through else, along with any other option not listed.
            val privilegeType = when (type) {
                PrivacyOption.HideSearch -> PrivilegeType.HIDE_SEARCH.value
                PrivacyOption.PreventHarassment -> PrivilegeType.CHAT_HARASSMENT.value
                PrivacyOption.HideIp -> PrivilegeType.HIDE_IP.value
                PrivacyOption.HideDistance -> PrivilegeType.HIDE_DISTANCE.value
                PrivacyOption.HideActiveTime -> PrivilegeType.HIDE_ACTIVE_TIME.value
                else -> 0
            }

            // Separately records which entry point opened the VIP center, as the enum's ordinal.
            // Unlike the privilege map above, this one covers all seven options shown on the page,
            // and anything else gets 0.
            val source = when (type) {
                PrivacyOption.HideSearch -> VipCenterSource.VIP_CENTER_VISITOR.ordinal
                PrivacyOption.PreventHarassment -> VipCenterSource.VIP_CENTER_CHAT.ordinal
                PrivacyOption.HideIp -> VipCenterSource.VIP_CENTER_IP.ordinal
                PrivacyOption.HideDistance -> VipCenterSource.VIP_CENTER_DISTANCE.ordinal
                PrivacyOption.HideActiveTime -> VipCenterSource.VIP_CENTER_TIME.ordinal
                PrivacyOption.HideEnterTip -> VipCenterSource.VIP_CENTER_TIPS.ordinal
                PrivacyOption.HideVip -> VipCenterSource.VIP_CENTER_VIP.ordinal
                else -> 0
            }

            // The dialog receives only these two integers; the privacy setting itself is not
            // changed on this path.
            VipCenterDialogFragment.newInstance(privilegeType, source)
                .showVipCenter()
        }
    }
}
