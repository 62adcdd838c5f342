/*
 * Renders a Compose chat input panel around an Android EditText that the caller creates and passes
 * in. The panel has a top row of mode icons (plain message, barrage, and optional interaction
 * tools), a text row with emoji and picture tools and a send button, and an emoji panel or tool
 * selector below. A TextWatcher copies the EditText's content into Compose state, so the send
 * button and the row alignment react to each edit. The current MessageMode sets the hint, the
 * length filter (500 or 15 characters), which rows and panels appear, and what checks run before
 * InputCallback.onSend. Top-level helpers map integer codes to MessageMode, draw random result
 * keys for the interaction games and test which mode is active.
 */
package app.chat.input

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.widget.EditText
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.core.R
import com.km.core.composewidget.dialog.input.InputCallback
import com.km.core.view.emoji.EmojiUtil
import app.navigation.dpToPx
import app.navigation.showAppToastRes
import app.design.Theme
import app.emoji.EmojiPanel
import app.emoji.filteredEmojis
import kotlin.random.Random
import kotlinx.coroutines.launch
import app.util.tintCursor
import app.util.InputUtils

/**
 * Six result keys for GameType.DICE; randomToolResult returns one of them, chosen uniformly at
 * random.
 */
private val diceKeys = listOf(
    "interaction_dice1",
    "interaction_dice2",
    "interaction_dice3",
    "interaction_dice4",
    "interaction_dice5",
    "interaction_dice6"
)

/**
 * Three result keys for GameType.ROCK_PAPER_SCISSORS, drawn uniformly by randomToolResult.
 */
private val rockPaperScissorsKeys = listOf(
    "interaction_paper",
    "interaction_rock",
    "interaction_scissors"
)

/**
 * The only key for GameType.LIGHT, so randomToolResult always returns this value for that type.
 */
private val lightKeys = listOf(
    "interaction_light"
)

/**
 * The caller owns editText; the panel styles it, listens to it and embeds it through AndroidView.
 * onDismissRequest receives false after a picture pick and true after a send or a tool pick.
 * initialMode and isRoomBarrage only seed state that is remembered without keys, so changing these
 * parameters later has no effect on a panel that is already shown.
 */
@Composable
fun ChatInputPanel(
    modifier: Modifier = Modifier,
    editText: EditText,
    state: ToolConfig,
    callback: InputCallback,
    onDismissRequest: (Boolean) -> Unit,
    initialMode: MessageMode = MessageMode.SEND_MSG,
    isRoomBarrage: Boolean = true,
    showTools: Boolean = false,
) {
    // Keyed on editText, so a different EditText instance resets the copied text. value keeps the
    // Editable with its emoji spans for sending; valueString is the plain string that drives the
    // empty check.
    var value by remember(editText) { mutableStateOf(editText.text) }
    var valueString by remember(editText) { mutableStateOf(editText.text.toString()) }
    val context = LocalContext.current
    // True while the emoji panel is shown in place of the soft keyboard. It is cleared whenever
    // the EditText gains focus.
    var enterEmojiMode by remember { mutableStateOf(false) }
    var mode by remember { mutableStateOf(initialMode) }
    // True means room barrage and false means platform barrage. The two barrage options in the top
    // row set it, and it is passed to onSend and onModeChanged.
    var isRoomBarrageMode by remember { mutableStateOf(isRoomBarrage) }
    // EditText line count after the latest edit. When it is above one, the text row aligns its
    // children to the bottom, so the tools and the send button stay level with the last line.
    var lineCount by remember { mutableIntStateOf(0) }
    val isInspectionMode = LocalInspectionMode.current

    // Restarts whenever editText or mode changes. It wires up the text and focus listeners,
    // focuses the field and opens the keyboard.
    LaunchedEffect(editText, mode) {
        // 响应文本变化
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit and copies the text and line count into Compose state, which
            // recomposes the send button's enabled state and the row alignment.
            override fun afterTextChanged(s: Editable?) {
                value = editText.text
                valueString = editText.text.toString()
                lineCount = editText.lineCount
            }
        })
        // When the field gains focus, for example from a tap, the emoji panel closes so that it
        // and the keyboard are not shown at the same time.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                enterEmojiMode = false
            }
        }
        editText.requestFocus()
        // In layout preview (inspection mode) the keyboard is not requested.
        if (!isInspectionMode) {
            launch {
                InputUtils.showKeyboard(editText)
            }
        }
    }

    // Keeps the hint and length limit in step with mode after the view exists. Send mode allows
    // 500 characters, while barrage and interaction both take the else branch and allow 15.
    LaunchedEffect(mode) {
        editText.hint = if (mode.isSendMsgMode()) context.getString(R.string.write_something)
        else context.getString(R.string.write_something_max_hint)
        editText.filters = if (mode.isSendMsgMode()) arrayOf(InputFilter.LengthFilter(500))
        else arrayOf(InputFilter.LengthFilter(15))
    }

    // Keyed on Unit, so it is set up once. Because mode and isRoomBarrageMode are delegated state,
    // onDispose reads their latest values and reports the final choice to the caller.
    DisposableEffect(Unit) {
        onDispose {
            callback.onModeChanged(mode, isRoomBarrageMode)
        }
    }

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    LaunchedEffect(Unit) {
        snapshotFlow { isFocused }.collect { focused ->
            if (focused) {
                enterEmojiMode = false
            }
        }
    }

    Column(
        modifier = modifier.background(Color.White).pointerInput(Unit) {}
    ) {
        Spacer(Modifier.height(5.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(37.dp)
                .background(Color.White)
                .padding(start = 10.dp, end = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Send-message icon. It switches to SEND_MSG and refocuses the field with the
            // keyboard, which matters when coming back from interaction mode, where focus was
            // cleared.
            Image(
                painter = painterResource(
                    if (mode.isSendMsgMode()) R.drawable.chat_icon_in_send_msg_click
                    else R.drawable.chat_icon_in_send_msg_def
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        mode = MessageMode.SEND_MSG
                        editText.requestFocus()
                        InputUtils.showKeyboard(editText)
                    }
            )
            Spacer(Modifier.width(4.dp))
            // Barrage icon. It switches to BARRAGE and reopens the keyboard, so the 15-character
            // filter and the barrage options take effect.
            Image(
                painter = painterResource(
                    if (mode.isBarrageMode()) R.drawable.chat_icon_in_send_barrager_click
                    else R.drawable.chat_icon_in_send_barrager_def
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        mode = MessageMode.BARRAGE
                        editText.requestFocus()
                        InputUtils.showKeyboard(editText)
                    }
            )
            // The interaction icon appears only when showTools is true. The keyboard is hidden and
            // focus cleared before the switch, because interaction mode removes the text row.
            if (showTools) {
                Spacer(Modifier.width(4.dp))
                Image(
                    painter = painterResource(
                        if (mode.isInteractionMode()) R.drawable.chat_icon_play_def
                        else R.drawable.chat_icon_play_click
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            InputUtils.hideKeyboard(editText)
                            editText.clearFocus()
                            mode = MessageMode.INTERACTION
                        }
                )
            }
            // Weighted spacer that pushes the barrage options to the end of the row.
            Spacer(Modifier.weight(1f))
            // Barrage type choice, shown only in barrage mode. The first option (platform) sets
            // isRoomBarrageMode to false and the second (room) sets it to true. Each option shows
            // the select icon only while it is the active one.
            if (mode.isBarrageMode()) {
                ConstraintLayout(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        isRoomBarrageMode = false
                    }
                ) {
                    val (icon, title, price) = createRefs()
                    Image(
                        painter = painterResource(
                            if (!isRoomBarrageMode) R.drawable.common_icon_barrage_select
                            else R.drawable.common_icon_barrage_quan
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp)
                            .constrainAs(icon) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            }
                    )
                    Text(
                        text = stringResource(R.string.platform_barrage),
                        modifier = Modifier.constrainAs(title) {
                            start.linkTo(icon.end)
                            top.linkTo(icon.top)
                        },
                        style = TextStyle(color = Color(0xFF111520), fontSize = 12.sp)
                    )
                    Text(
                        text = stringResource(R.string.send_barrage_price, state.secondCount ?: 0),
                        modifier = Modifier.constrainAs(price) {
                            top.linkTo(title.bottom)
                            start.linkTo(title.start)
                        },
                        style = TextStyle(color = Color(0x80111520), fontSize = 10.sp)
                    )
                }
                Spacer(Modifier.width(7.5.dp))
                ConstraintLayout(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        isRoomBarrageMode = true
                    }
                ) {
                    val (icon, title, price) = createRefs()
                    Image(
                        painter = painterResource(
                            if (isRoomBarrageMode) R.drawable.common_icon_barrage_select
                            else R.drawable.common_icon_barrage_quan
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp)
                            .constrainAs(icon) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            }
                    )
                    Text(
                        text = stringResource(R.string.room_barrage),
                        modifier = Modifier.constrainAs(title) {
                            start.linkTo(icon.end)
                            top.linkTo(icon.top)
                        },
                        style = TextStyle(color = Color(0xFF111520), fontSize = 12.sp)
                    )
                    Text(
                        text = stringResource(R.string.send_barrage_price, state.firstCount ?: 0),
                        modifier = Modifier.constrainAs(price) {
                            top.linkTo(title.bottom)
                            start.linkTo(title.start)
                        },
                        style = TextStyle(color = Color(0x80111520), fontSize = 10.sp)
                    )
                }
            }
        }

        // The text row is left out in interaction mode, where the tool selector takes its place.
        if (!mode.isInteractionMode()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = if (lineCount > 1) Alignment.Bottom else Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(end = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tool icons follow the order of state.functionList; Emoji and Pic are the
                    // categories that get an icon here.
                    for (tool in state.functionList) {
                        when (tool) {
                            ToolCategory.Emoji -> {
                                Image(
                                    painter = painterResource(
                                        if (enterEmojiMode) R.drawable.icon_moment_keyboard
                                        else R.drawable.icon_moment_emoji
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(22.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            // Toggles between the emoji panel and the keyboard.
                                            // Opening the panel hides the keyboard and clears
                                            // focus, so the focus listener does not close the
                                            // panel again. Closing the panel refocuses the field
                                            // and reopens the keyboard.
                                            enterEmojiMode = !enterEmojiMode
                                            if (enterEmojiMode) {
                                                InputUtils.hideKeyboard(editText)
                                                editText.clearFocus()
                                            } else {
                                                editText.requestFocus()
                                                InputUtils.showKeyboard(editText)
                                            }
                                        }
                                )
                            }

                            ToolCategory.Pic -> {
                                Image(
                                    painter = painterResource(R.drawable.comm_icon_picture),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(22.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            // Picture picking is handed to the caller, and the
                                            // panel dismisses with false, unlike sending and tool
                                            // picks, which pass true.
                                            callback.onFunctionSelected(ToolCategory.Pic)
                                            onDismissRequest(false)
                                        }
                                )
                            }
                        }
                    }
                }

                // 32dp converted to pixels at the current density, used as the EditText's minimum
                // height.
                val inputMinHeight = with(LocalDensity.current) { 32.dp.roundToPx() }
                // The factory runs each time the view enters composition, including when the text
                // row comes back after interaction mode. The hint and filter set here match the
                // mode at that moment, and later mode changes are applied by the effect keyed on
                // mode. The field grows to at most five lines, and weight(1f, false) lets it
                // shrink to fit beside the send button.
                AndroidView(
                    factory = { context ->
                        editText.setTextColor(Color(0xFF111520).toArgb())
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                        editText.hint = if (mode.isSendMsgMode()) context.getString(R.string.write_something)
                        else context.getString(R.string.write_something_max_hint)
                        editText.setHintTextColor(Color(0xFF999999).toArgb())
                        editText.setBackgroundColor(Color.Transparent.toArgb())
                        editText.filters = if (mode.isSendMsgMode()) arrayOf(InputFilter.LengthFilter(500))
                        else arrayOf(InputFilter.LengthFilter(15))
                        editText.maxLines = 5
                        editText.minHeight = inputMinHeight
                        editText.setPadding(15.dpToPx().toInt(), 4.dpToPx().toInt(), 15.dpToPx().toInt(), 4.dpToPx().toInt())
                        editText.tintCursor(Color(0xFFF02436).toArgb())
                        editText
                    },
                    modifier = Modifier
                        .background(Theme.colors.background.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                        .fillMaxWidth()
                        .weight(1f, false)
                )
                Spacer(Modifier.width(15.dp))

                // derivedStateOf reads valueString, so isEmpty is recomputed on each edit but only
                // notifies readers when emptiness flips between true and false.
                val isEmpty by remember { derivedStateOf { valueString.isEmpty() } }
                // The send button is disabled while the text is empty. Its background animates
                // between the primary color and the same color at 20% alpha.
                Text(
                    text = stringResource(R.string.send_button),
                    modifier = Modifier
                        .height(32.dp)
                        .clip(RoundedCornerShape(50))
                        .background(
                            animateColorAsState(
                                targetValue = if (!isEmpty) Theme.colors.primary
                                else Theme.colors.primary.copy(alpha = 0.2f),
                                label = ""
                            ).value
                        )
                        .padding(horizontal = 20.dp, vertical = 6.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = !isEmpty
                        ) {
                            // Barrage checks before sending. Text longer than 15 characters shows
                            // a toast and keeps the panel open; such text can exist because a
                            // length filter only limits new input, so 40 characters typed in send
                            // mode remain after switching to barrage.
                            if (mode.isBarrageMode()) {
                                // 1. 长度校验
                                if (value.length > 15) {
                                    showAppToastRes(R.string.over_max_number)
                                    return@clickable
                                }

                                // 2. Emoji 校验
                                val emojiIds = EmojiUtil.findSmileIds(value.toString())
                                    .filter {
                                        // Only smiley ids that EmojiUtil resolves to a drawable (a
                                        // result other than -1) count as emoji, so unresolved ids
                                        // do not block the send.
                                        EmojiUtil.getEmojiResId(context, it.toInt()) != -1
                                    }
                                if (emojiIds.isNotEmpty()) {
                                    showAppToastRes(R.string.barrage_input_emoji)
                                    return@clickable
                                }
                            }

                            // Sends the Editable with its spans, plus the current mode and barrage
                            // type, then dismisses with true.
                            callback.onSend(value as Spanned, mode, isRoomBarrageMode)
                            onDismissRequest(true)
                        },
                    style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                )
            }
        }

        // Shown only in interaction mode with showTools set. A pick is forwarded to onToolSelected
        // and the panel is dismissed with true.
        if (mode.isInteractionMode() && showTools) {
            ToolSelector(Modifier.height(327.dp)) { tool ->
                callback.onToolSelected(tool)
                onDismissRequest(true)
            }
        }

        // The emoji panel sits below the text row while enterEmojiMode is on, except in
        // interaction mode.
        if (enterEmojiMode && !mode.isInteractionMode()) {
            EmojiPanel(
                Modifier.height(260.dp),
                { index ->
                    if (mode.isBarrageMode()) {
                        showAppToastRes(R.string.barrage_input_emoji)
                        return@EmojiPanel
                    }
                    val emoji = filteredEmojis[index + 141]
                    val span = EmojiUtil.createEmojiSpan(context, emoji.tag, emoji.code, 24)
                    // The insert is skipped if it would push the text past the 500-character send
                    // limit. For example, 495 existing characters plus a 6-character span is 501,
                    // which is over 500, so nothing is inserted.
                    if (span.length + editText.text.length > 500) {
                        return@EmojiPanel
                    }

                    editText.run {
                        // selectionStart is -1 when the field has no selection, so it is clamped
                        // to 0 and the emoji goes at the start of the text.
                        val cursorPosition = selectionStart.coerceAtLeast(0)
                        text.insert(cursorPosition, span) // 插入表情
                    }
                },
                {
                    // The panel's delete action sends a synthetic DEL key-down to the EditText, so
                    // it deletes at the cursor as the keyboard's delete key would.
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                }
            )
        }
    }
}

/**
 * Returns the first MessageMode, in declaration order, whose code equals the argument. An unknown
 * code throws IllegalArgumentException rather than falling back to a default.
 */
fun inputModeFromCode(code: Int): MessageMode {
    return MessageMode.entries.firstOrNull { it.code == code }
        ?: throw IllegalArgumentException("No matching constant for $code")
}

/**
 * Picks a uniformly random result key for the game type with the default Random. Because the when
 * is an expression, it must cover every GameType.
 */
fun randomToolResult(tool: GameType): String {
    return when (tool) {
        GameType.LIGHT -> lightKeys.random(Random)
        GameType.ROCK_PAPER_SCISSORS -> rockPaperScissorsKeys.random(Random)
        GameType.DICE -> diceKeys.random(Random)
    }
}

/**
 * Three 75dp game icons in a FlowRow of at most four per row with SpaceBetween spacing. A click
 * reports the matching GameType to onClick, and the caller decides what happens next.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ToolSelector(modifier: Modifier = Modifier, onClick: (GameType) -> Unit) {
    FlowRow(
        modifier = modifier
            .padding(vertical = 15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.spacedBy(15.dp),
        maxItemsInEachRow = 4
    ) {
        Image(
            painter = painterResource(R.drawable.chat_icon_play_dice),
            contentDescription = null,
            modifier = Modifier
                .size(75.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onClick(GameType.DICE)
                }
        )
        Image(
            painter = painterResource(R.drawable.chat_icon_play_yeah),
            contentDescription = null,
            modifier = Modifier
                .size(75.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onClick(GameType.ROCK_PAPER_SCISSORS)
                }
        )
        Image(
            painter = painterResource(R.drawable.chat_icon_play_light),
            contentDescription = null,
            modifier = Modifier
                .size(75.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onClick(GameType.LIGHT)
                }
        )
        // Fills the fourth slot of the row
        Box(Modifier.size(75.dp))
    }
}

// 检查当前输入模式
fun MessageMode.isBarrageMode(): Boolean = this == MessageMode.BARRAGE
/**
 * These are plain enum comparisons. Only SEND_MSG gets the 500-character limit and the send hint;
 * BARRAGE and INTERACTION share the 15-character branch wherever the code tests isSendMsgMode.
 */
fun MessageMode.isInteractionMode(): Boolean = this == MessageMode.INTERACTION
fun MessageMode.isSendMsgMode(): Boolean = this == MessageMode.SEND_MSG
