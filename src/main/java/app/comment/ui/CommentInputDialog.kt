/*
 * Renders a comment input bar as a full-width dialog pinned to the bottom of the screen, with an
 * emoji toggle icon, a platform EditText hosted through AndroidView, and a send button. The
 * EditText's TextWatcher pushes its text and cursor line into Compose state, which drives the send
 * button's enabled state and colour and the row's vertical alignment. The keyboard height is read
 * from AppPreferences at start and updated whenever the IME inset grows, and the emoji panel is
 * sized to it. showTextEmoji switches between keyboard and panel: the icon toggles it, and the
 * field gaining focus turns it off.
 */
package app.comment.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.comment.ui2.CommentUiState
import com.km.core.view.emoji.EmojiPanelLayout
import app.preferences.AppPreferences
import theme.AppTheme
import app.util.DisplayUtils
import app.util.InputUtils
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Holds no state of its own; everything InputDialog needs lives in its composition and is lost
 * when the dialog leaves it.
 */
object CommentInputDialog {

    /**
     * The comment argument is not read here, only handed back with the text to onClickConfirm. The
     * dialog neither clears the field nor dismisses itself after a send, so the caller decides
     * what follows.
     */
    @Composable
    fun InputDialog(
        comment: CommentUiState? = null,
        onDismissRequest: () -> Unit,
        onClickConfirm: (text: String, comment: CommentUiState?) -> Unit,
    ) {
        // Written only by the TextWatcher below, never by Compose, so the EditText stays the
        // source of truth and this value is a mirror of it.
        var inputText by remember { mutableStateOf("") }
        // Recomputed on every recomposition from the IME bottom inset, converted from pixels to
        // dp, and 0.dp while the keyboard is hidden.
        val imeHeight = with(LocalDensity.current) { WindowInsets.ime.getBottom(this).toDp() }
        // The collecting effect below is keyed on Unit and never restarts, so it reads this
        // updated state to see each new inset value.
        val currentImeHeight by rememberUpdatedState(imeHeight)
        // Stays 0.dp until the first effect runs, so an emoji panel shown before then would have
        // no height.
        var keyboardHeight by remember { mutableStateOf(0.dp) }

        LaunchedEffect(Unit) {
            keyboardHeight =
                AppPreferences.getInstance().getInt2("keyboard_height", 264).dp
        }

        // Store the last non-zero IME height so the emoji panel can take the keyboard's place
        LaunchedEffect(Unit) {
            // The inset animates, so heights are saved only while it grows. The last value, when the
            // keyboard is fully open, is the one kept.
            var lastImeHeight = 0.dp
            // Trace: heights 0, 120, 300, 300, 0, 150 pass as 120, 300, then 150, since
            // lastImeHeight also drops to 0 as the keyboard closes. Because height must exceed a
            // value that is at least 0, only positive heights get through. The stored int is
            // rounded, so 291.4dp is saved as 291, while the state keeps 291.4.
            snapshotFlow { currentImeHeight }
                .filter { height -> (height > lastImeHeight).also { lastImeHeight = height } }
                .filter { it.value > 0f }
                .collect { height ->
                    AppPreferences.getInstance().setInt("keyboard_height", height.value.roundToInt())
                    // Updating the state as well means a panel that is already open resizes at
                    // once.
                    keyboardHeight = height
                }
        }

        // True means the emoji panel is shown in place of the keyboard, and the icon then shows
        // the keyboard drawable.
        var showTextEmoji by remember { mutableStateOf(false) }

        // Turning off the platform default width lets the Column span the whole screen width.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Compose's Dialog places its content in a view whose parent implements
            // DialogWindowProvider, which is how the platform window is reached here.
            val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
            // Inspection mode, as used in previews, has no real dialog window to configure.
            if (!LocalInspectionMode.current) {
                // Pin the dialog to the bottom of the screen without window animations
                SideEffect {
                    dialogWindowProvider.window.setGravity(Gravity.BOTTOM)
                    dialogWindowProvider.window.setWindowAnimations(-1)
                }
            }
            val context = LocalContext.current
            val density = LocalDensity.current
            // 32dp matches the send button's height, so a single-line field and the button line
            // up.
            val minHeightPx = with(density) { 32.dp.roundToPx() }
            // One EditText per context, kept across recompositions so its text, listeners and
            // focus survive. The same instance is styled by the AndroidView factory and handed to
            // the emoji panel.
            val inputField = remember(context) {
                EditText(context).apply {
                    setMinHeight(minHeightPx)
                }
            }
            // Holds the 1-based line of the cursor, not the total number of lines. A cursor on the
            // second line gives getLineForOffset 1, so lineCount is 2.
            var lineCount by remember { mutableIntStateOf(0) }

            // Keyed on inputField, so the listeners are attached once for each EditText instance.
            LaunchedEffect(inputField) {
                inputField.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(editable: Editable?) {
                        if (editable != null) {
                            inputText = editable.toString()
                        }
                        // getSelectionStart returns -1 when the text has no cursor, and the line
                        // update is skipped in that case.
                        val cursorPosition: Int = Selection.getSelectionStart(inputField.text)
                        if (cursorPosition != -1) {
                            lineCount = inputField.layout.getLineForOffset(cursorPosition) + 1
                        }
                    }
                })

                // Focusing the field, for example by tapping it, closes the emoji panel so that it
                // and the keyboard never take space at the same time.
                inputField.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showTextEmoji = false
                    }
                }

                // Focus is taken at once, but the keyboard is requested 150 ms later. That child
                // coroutine is cancelled with the effect if the dialog leaves composition first.
                inputField.requestFocus()

                launch {
                    delay(150)
                    InputUtils.showKeyboard(inputField)
                }
            }

            Column {
                // Once the cursor moves past the first line, the icon and the send button align to
                // the bottom of the growing field instead of its centre.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 15.dp, vertical = 12.dp),
                    verticalAlignment = if (lineCount > 1) Alignment.Bottom else Alignment.CenterVertically
                ) {
                    val pressSource = remember { MutableInteractionSource() }
                    val isPressed by pressSource.collectIsPressedAsState()
                    LaunchedEffect(Unit) {
                        snapshotFlow { isPressed }.collect { pressed ->
                            if (pressed) {
                                showTextEmoji = false
                            }
                        }
                    }

                    Image(
                        painter = painterResource(
                            if (showTextEmoji) R.drawable.icon_moment_keyboard else R.drawable.icon_moment_emoji
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .size(22.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Opening the panel hides the keyboard and drops focus. Closing it
                                // refocuses the field, which runs through the focus listener
                                // above, and then asks for the keyboard again.
                                showTextEmoji = !showTextEmoji
                                if (showTextEmoji) {
                                    InputUtils.hideKeyboard(inputField)
                                    inputField.clearFocus()
                                } else {
                                    inputField.requestFocus()
                                    InputUtils.showKeyboard(inputField)
                                }
                            }
                    )

                    // The factory creates no new view; it styles the remembered inputField and
                    // returns it. It runs once for this AndroidView.
                    AndroidView(
                        factory = { viewContext ->
                            inputField.apply {
                                setTextColor(Color(0xFF111520).toArgb())
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                                hint = viewContext.getString(R.string.write_something)
                                setHintTextColor(Color(0xFF999999).toArgb())
                                setBackgroundColor(Color.Transparent.toArgb())
                                // Caps the text at 500 characters, so longer typed or pasted input
                                // is cut off by the filter.
                                filters = arrayOf(InputFilter.LengthFilter(500))
                                // The field grows up to 5 lines and then scrolls within that
                                // height.
                                maxLines = 5
                                setPadding(
                                    DisplayUtils.dpToPx(15f),
                                    DisplayUtils.dpToPx(4f),
                                    DisplayUtils.dpToPx(15f),
                                    DisplayUtils.dpToPx(4f)
                                )
                                // textCursorDrawable exists only from API 29, so older devices
                                // keep the default cursor colour.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    textCursorDrawable?.setTint(Color(0xFFF02436).toArgb())
                                }
                            }
                        },
                        modifier = Modifier
                            .background(
                                AppTheme.colors.primary.copy(alpha = 0.1f),
                                RoundedCornerShape(24.dp)
                            )
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                    )

                    Spacer(modifier = Modifier.width(15.dp))

                    // Enabled only while inputText is non-empty, so text made only of spaces can
                    // still be sent. The background colour animates between full and 20 percent
                    // alpha.
                    Text(
                        text = stringResource(R.string.send_button),
                        style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium),
                        modifier = Modifier
                            .height(32.dp)
                            .clip(RoundedCornerShape(50))
                            .background(
                                animateColorAsState(
                                    if (inputText.isNotEmpty()) Color(0xFF111520)
                                    else Color(0xFF111520).copy(alpha = 0.2f),
                                    label = ""
                                ).value
                            )
                            .padding(horizontal = 20.dp, vertical = 6.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                enabled = inputText.isNotEmpty()
                            ) {
                                // Sends the current mirrored text together with the comment the
                                // dialog was opened with.
                                onClickConfirm(inputText, comment)
                            }
                    )
                }

                // Uses the last known keyboard height so the panel takes the keyboard's space.
                // The panel inserts the tapped emoji into the field and deletes before the cursor.
                if (showTextEmoji) {
                    // Leaving the if removes this AndroidView, so a fresh EmojiPanelLayout is
                    // built and bound to inputField each time the panel opens.
                    AndroidView(
                        factory = { viewContext ->
                            EmojiPanelLayout(viewContext).apply { setEditText(inputField) }
                        },
                        modifier = Modifier.fillMaxWidth().height(keyboardHeight)
                    )
                }
            }
        }
    }


}
