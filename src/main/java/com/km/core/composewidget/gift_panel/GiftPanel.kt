/*
 * Compose building blocks for a gift-sending panel, grouped in one object. GiftPanelState and
 * PanelContentState hold snapshot-backed values, so any composable that reads them recomposes when
 * they change. drawLevelInfo turns a GiftLevelInfoBean and a multiplier into a two-layer progress
 * bar with a "+value" label. drawEmptyBackpack is a fixed placeholder, and drawSendPanel is a
 * numeric count input that reports its value through onClickConfirm. renderPanel turns off
 * overscroll, builds a GiftPanelContent with its own callbacks remapped to that type's parameter
 * names, and calls its Content().
 */
package com.km.core.composewidget.gift_panel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.model.GiftLevelInfoBean
import com.km.core.model.GiftTitleAndLevelBean
import app.media.ui.throttledClickable
import app.gift.model2.GiftBanner
import app.gift.model2.GiftItemBean
import app.gift.model2.RedPacketGiftItem
import app.design.Theme

object GiftPanel {

    private val numbers = listOf<Int>()

    /**
     * Every var here is backed by Compose snapshot state, so writes from outside trigger
     * recomposition of readers; selectedIndex starts at 1 rather than 0.
     */
    class GiftPanelState {
        var level by mutableIntStateOf(0)
        var titleAndLevel by mutableStateOf<GiftTitleAndLevelBean?>(null)
        var amount by mutableIntStateOf(0)
        var mode by mutableStateOf(PanelMode.NORMAL)
        var count by mutableIntStateOf(0)
        var gift by mutableStateOf<GiftItemBean?>(null)
        var selectedIndex by mutableIntStateOf(1)
        var isLoading by mutableStateOf(false)
        // Declared as val, so the list instance never changes; callers must mutate it in place
        // (add, remove, clear) for observers to see the change.
        val items: SnapshotStateList<PanelContentState> = mutableStateListOf()
    }

    /**
     * Per-content state with the same snapshot semantics as GiftPanelState; gifts is likewise a
     * fixed list instance mutated in place.
     */
    class PanelContentState {
        var text by mutableStateOf("")
        var count by mutableIntStateOf(0)
        val gifts: SnapshotStateList<GiftItemBean> = mutableStateListOf()
        var isExpanded by mutableStateOf(false)
        var selection by mutableStateOf<GiftBanner?>(null)
    }

    enum class PanelMode {
        NORMAL,
        CHAT_ROOM_WITH_MIC_SELECTION,
        PRIVATE_CHAT_WITH_TOP_BAR,
        LIVE_BACK,
        CHAT_BACK
    }

    @Composable
    internal fun drawLevelInfo(
        modifier: Modifier = Modifier,
        modeCount: Int,
        levelInfo: GiftLevelInfoBean
    ) {
        // Keyed on addVal and modeCount so it recomputes whenever either changes; for example,
        // addVal 10 and modeCount 3 give 30.
        val addValue = remember(levelInfo.addVal, modeCount) { levelInfo.addVal * modeCount }
        // Fraction of the bar already filled, keyed only on levelInfo; a nextVal of 0 is treated
        // as a full bar instead of dividing by zero, and the result is capped at 1, e.g. value 40
        // of nextVal 100 gives 0.4.
        val current = remember(levelInfo) {
            if (levelInfo.nextVal == 0) {
                1f
            } else {
                (levelInfo.value.toFloat() / levelInfo.nextVal).coerceAtMost(1f)
            }
        }
        // Projected fill after adding addValue, capped at 1; with value 40, addValue 30 and
        // nextVal 100 this is 0.7, and a nextVal of 0 again yields a full bar.
        val target = remember(levelInfo, modeCount) {
            if (levelInfo.nextVal != 0) {
                ((levelInfo.value.toFloat() + addValue) / levelInfo.nextVal).coerceAtMost(1f)
            } else {
                1f
            }
        }
        Column(modifier = modifier) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.width(17.dp))
                Text(
                    text = stringResource(R.string.connect_gift_level, levelInfo.lv.toString()),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(5.dp))

                val levelProgressBg = Modifier
                    .height(6.dp)
                    .width(200.dp)
                Box(
                    modifier = levelProgressBg
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color(0x29FFFFFF))
                ) {
                    // Default red colours, replaced for lvType 4 and 5; any other lvType,
                    // including null, keeps the defaults.
                    var progressColor = Color(0xFFF02436)
                    var targetColor = Color(0x4DF02436)
                    when (levelInfo.lvType) {
                        4 -> {
                            progressColor = Color(0xFFFF4DFF)
                            targetColor = Color(0x4DFF4DFF)
                        }
                        5 -> {
                            progressColor = Color(0xFFFFA200)
                            targetColor = Color(0x4DFFA200)
                        }
                    }
                    // Projected progress after sending, drawn beneath the current progress
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(target)
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(targetColor)
                    )
                    // Drawn after the target box and starting at the same left edge, so it covers
                    // the lower part of that box; only the stretch from current to target stays
                    // visible in the lighter colour.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(current)
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(progressColor)
                    )
                }
                // The next-level label appears only when there is a next threshold; a null lv is
                // treated as 0, so the label then reads level 1.
                if (levelInfo.nextVal != 0) {
                    Spacer(modifier = Modifier.width(6.5.dp))
                    // The level the bar leads to.
                    Text(
                        text = stringResource(R.string.connect_gift_level, ((levelInfo.lv ?: 0) + 1).toString()),
                        style = TextStyle(color = Theme.colors.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    )
                }
                // The weighted spacer takes all remaining row width, pushing the "+addValue" text
                // against the right end.
                Spacer(modifier = Modifier.height(6.dp).weight(1f))
                // Same lvType-to-colour mapping as the progress bar, remembered on lvType alone.
                val addColor = remember(levelInfo.lvType) {
                    when (levelInfo.lvType) {
                        4 -> Color(0xFFFF4DFF)
                        5 -> Color(0xFFFFA200)
                        else -> Color(0xFFF02436)
                    }
                }
                Text(
                    text = "+${addValue}",
                    style = TextStyle(color = addColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(15.dp))
            }
            Row {
                Spacer(modifier = Modifier.width(17.dp))
                // Caption under the bar, chosen by the same lvType cases: 4 and 5 get their own
                // strings and colours, everything else shows the contribution label.
                when (levelInfo.lvType) {
                    4 -> Text(
                        text = stringResource(R.string.fan_club_intimacy),
                        style = TextStyle(color = Color(0xFFFF4DFF), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    )
                    5 -> Text(
                        text = stringResource(R.string.relationship_intimacy),
                        style = TextStyle(color = Color(0xFFFFA200), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    )
                    else -> Text(
                        text = stringResource(R.string.contribution_value),
                        style = TextStyle(color = Color(0xFFF02436), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }

    /**
     * Centred image and message inside a box of fixed 205dp height, shown when there is nothing to
     * list.
     */
    @Composable
    internal fun drawEmptyBackpack() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(205.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                val painter = painterResource(id = R.drawable.live_gift_backpack_empty)
                Image(painter = painter, contentDescription = null, modifier = Modifier.size(94.dp))
                Spacer(modifier = Modifier.height(18.dp))
                Text(
                    text = stringResource(id = R.string.live_gift_backpack_empty),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 13.sp)
                )
            }
        }
    }

    @Composable
    fun drawSendPanel(onClickConfirm: (Int) -> Unit) {
        val focusRequester = remember { FocusRequester() }
        // Skipped in preview inspection mode, where requesting focus or showing the keyboard is
        // not meaningful.
        if (!LocalInspectionMode.current) {
            val keyboardController = LocalSoftwareKeyboardController.current
            // Runs once when the panel enters composition, and again only if the keyboard
            // controller instance changes; by then focusRequester is attached to the text field,
            // so requestFocus has a target.
            LaunchedEffect(keyboardController) {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(Color.White)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Local to this composable, so the typed count resets whenever the panel leaves
            // composition.
            var text by remember { mutableStateOf("") }
            BasicTextField(
                value = text,
                onValueChange = { value ->
                    if (value.isEmpty()) {
                        // An empty value is accepted so the user can clear the field before typing
                        // a new number.
                        text = value
                    } else {
                        // Input that does not parse as an Int is dropped, leaving text unchanged,
                        // so letters or pasted non-numbers never appear.
                        val parsed = value.toIntOrNull()
                        if (parsed != null) {
                            // Values above 999 are clamped and the text is normalised through the
                            // Int, e.g. "1234" becomes "999" and "007" becomes "7".
                            text = minOf(parsed, 999).toString()
                        }
                    }
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(1f, fill = false),
                textStyle = TextStyle(color = Color(0xFF111520), fontSize = 15.sp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    onClickConfirm(text.toIntOrNull() ?: 1)
                }),
                singleLine = true,
                maxLines = 1,
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The decoration box only vertically centres the field at the start edge;
                        // no placeholder or border is drawn.
                        innerTextField()
                    }
                }
            )
            // The button and the IME Send action both call onClickConfirm with text.toIntOrNull()
            // ?: 1, so an empty field sends 1; the click goes through throttledClickable.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(68.dp, 32.dp)
                    .background(Theme.colors.accent, RoundedCornerShape(50))
                    .throttledClickable(onClick = { onClickConfirm(text.toIntOrNull() ?: 1) }),
                contentAlignment = Alignment.Center
            ) {
                // Single-line label with ellipsis so a long translation cannot overflow the 68dp
                // by 32dp button.
                Text(
                    text = stringResource(R.string.send_gift),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * All callbacks except topBar, onClickRecharge and onRedEnevelopClick have no-op defaults;
     * onShowRechargePicker defaults to returning false.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderPanel(
        modifier: Modifier = Modifier,
        state: GiftPanelState,
        topBar: (@Composable () -> Unit)? = null,
        onClickRecharge: () -> Unit,
        onShowRechargePicker: (isFromSend: Boolean, isCharge: Boolean) -> Boolean = { _, _ -> false },
        onStateChange: (PanelContentState) -> Unit = {},
        onDismiss: () -> Unit = {},
        onChargeClick: () -> Unit = {},
        onSubmitMessage: (String) -> Unit = {},
        onRedEnevelopClick: ((RedPacketGiftItem) -> Unit)? = null,
        onGiftSelected: (GiftItemBean) -> Unit = {}
    ) {
        // Providing null for LocalOverscrollConfiguration removes the overscroll effect from
        // scrollable content composed inside the panel.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Parameters are renamed on the way in, e.g. onChargeClick becomes onExpand and
            // onShowRechargePicker becomes canSend; a null onRedEnevelopClick makes onItemClick do
            // nothing.
            GiftPanelContent(
                modifier = modifier,
                onExpand = onChargeClick,
                state = state,
                slot = topBar,
                onInputChanged = onSubmitMessage,
                onRechargeClick = onClickRecharge,
                onGiftClick = onGiftSelected,
                onItemClick = { onRedEnevelopClick?.invoke(it) },
                onClose = onDismiss,
                canSend = onShowRechargePicker
            ).Content()
        }
    }
}
