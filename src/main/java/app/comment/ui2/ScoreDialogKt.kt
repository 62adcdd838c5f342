/*
 * Renders a modal rating dialog whose state is held entirely by the caller: the input text, score
 * and anonymity flag are passed in, and every change goes back out through callbacks. scoreDialog
 * wraps scoreDialogBody in a Dialog and sends outside dismissal and the close icon to the same
 * handler. The body combines a ten-star starRating driven by drag or tap, a text field capped by
 * limitLength, an anonymity icon, and a confirm control enabled by canInput. A LaunchedEffect
 * watches the score and vibrates through DelayCollector.
 */
package app.comment.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.km.core.R
import app.design.Theme
import app.media.ui.ToggleSwitch
import kotlin.math.ceil
import kotlinx.coroutines.flow.drop
import app.ui.VibrationHelper
import app.navigation.limitLength

/**
 * The caller must write each callback's new value back into input, score and anonymous. The dialog
 * keeps no copy, so a callback that is ignored leaves the UI unchanged.
 */
@Composable
fun scoreDialog(
    title: String = stringResource(R.string.comment_score),
    subtitle: String? = null,
    input: String,
    score: Int,
    anonymous: Boolean,
    canInput: (String, Int) -> Boolean = { text, value -> isPositiveScore(text, value) },
    onInputChange: (String) -> Unit,
    onScoreChange: (Int) -> Unit,
    onAnonymityChange: (Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        scoreDialogBody(
            title = title,
            subtitle = subtitle,
            input = input,
            score = score,
            anonymous = anonymous,
            canInput = canInput,
            onInputChange = onInputChange,
            onScoreChange = onScoreChange,
            onAnonymityChange = onAnonymityChange,
            onConfirm = onConfirm,
            onClose = onDismissRequest
        )
    }
}

@Composable
private fun scoreDialogBody(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    input: String,
    score: Int,
    anonymous: Boolean,
    canInput: (String, Int) -> Boolean,
    onInputChange: (String) -> Unit,
    onScoreChange: (Int) -> Unit,
    onAnonymityChange: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit
) {
    // rememberUpdatedState lets the single LaunchedEffect(Unit) below read the latest score
    // without being restarted each time the score parameter changes.
    val currentScore by rememberUpdatedState(score)

    // Vibrates on every score change after the initial one; skipped in previews.
    if (!LocalInspectionMode.current) {
        // Keyed on Unit, so collection starts once. With drop(1), opening the dialog at score 7
        // does not vibrate, but moving it to 8 does; snapshotFlow emits only when the value
        // actually differs.
        LaunchedEffect(Unit) {
            snapshotFlow { currentScore }
                .drop(1)
                .collect(DelayCollector)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(15.dp))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(top = 25.dp, bottom = 20.dp),
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            starRating(
                rating = score,
                onValueChange = onScoreChange
            )
            // At score 0 the label is still laid out but fully transparent, so the dialog height
            // does not jump when the first star is chosen.
            Text(
                text = stringResource(R.string.d_stars, score),
                modifier = Modifier
                    .alpha(if (score == 0) 0.0f else 1.0f)
                    .padding(top = 15.dp, bottom = 20.dp),
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            divider()
            // Edits go through onInputFiltered before reaching the caller, so the value shown is
            // always whatever limitLength returned for the typed text.
            BasicTextField(
                value = input,
                onValueChange = {
                    onInputFiltered(onInputChange, it)
                },
                modifier = Modifier
                    .padding(horizontal = 25.dp, vertical = 15.dp)
                    .height(70.dp)
                    .fillMaxWidth(),
                textStyle = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 14.sp
                ),
                decorationBox = { innerTextField ->
                    if (input.length == 0) {
                        // The hint appears only while input is empty. innerTextField is still
                        // called afterwards, so the cursor and typing keep working over it.
                        Text(
                            text = stringResource(R.string.score_hint),
                            style = TextStyle(
                                color = Color(0xFF999999),
                                fontSize = 14.sp
                            )
                        )
                    }
                    innerTextField()
                }
            )
            divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 40.dp)
                    .padding(horizontal = 25.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The drawable reflects the current anonymous flag. A click asks for the inverted
                // value, so the icon only changes once the caller updates anonymous.
                Image(
                    painter = painterResource(
                        if (anonymous) R.drawable.details_icon_choice_02 else R.drawable.details_icon_choice
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false)
                        ) {
                            onAnonymityToggled(onAnonymityChange, anonymous)
                        }
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.anonymity_score),
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp
                    )
                )
            }
            // The third argument is the enabled state computed by canInput. onClick's Boolean
            // argument is treated by onConfirmClicked as an enabled flag and gates onConfirm.
            ToggleSwitch(
                Modifier
                    .padding(horizontal = 30.dp)
                    .padding(top = 40.dp, bottom = 25.dp),
                {
                    // When a subtitle is given, it replaces the default confirm label on this
                    // control rather than appearing under the title.
                    Text(text = subtitle ?: stringResource(R.string.confirm2))
                },
                canInput(input, score),
                { Theme.colors.primary },
                onClick = {
                    onConfirmClicked(onConfirm, it)
                }
            )
        }
        // Drawn after the Column inside the same Box and aligned TopEnd, so it overlays the title
        // area instead of taking a row of its own.
        Image(
            painter = painterResource(R.drawable.comm_icon_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(15.dp)
                .size(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false)
                ) {
                    onCloseClicked(onClose)
                }
        )
    }
}

/**
 * A stateless ten-star row in which rating decides how many stars are opaque. Drag and tap both
 * report a new value through onValueChange, and neither ever reports 0 because of
 * coerceAtLeast(1).
 */
@Composable
fun starRating(
    modifier: Modifier = Modifier,
    rating: Int,
    onValueChange: (Int) -> Unit
) {
    // The gesture math below uses the literal 10 instead of reading totalStars, so the two values
    // must stay equal.
    val totalStars = 10

    Row(
        modifier = modifier
            .pointerInput(Unit) {
                // Maps the drag position across the row width to a rating from 1 to 10.
                detectDragGestures { change, _ ->
                    onValueChange(
                        if (change.position.x < 0.0f) {
                            1
                        } else if (change.position.x > size.width) {
                            10
                        } else {
                            // Worked example on a row 250 px wide: x = 63 gives 63 / 250 * 10 =
                            // 2.52, and ceil turns that into 3. At x = 0 the ceil result is 0,
                            // which is lifted to 1.
                            ceil(change.position.x / size.width * 10).toInt().coerceAtLeast(1)
                        }
                    )
                }
            }
            .pointerInput(Unit) {
                // Taps use the same mapping but without the out-of-bounds branches. On a 250 px
                // row, a tap at x = 25 gives ceil(1.0) = 1, and a tap at x = 26 gives 2.
                detectTapGestures { offset ->
                    onValueChange(ceil(offset.x / size.width * 10).toInt().coerceAtLeast(1))
                }
            }
    ) {
        // Stars whose index is below rating are drawn opaque and the rest at 0.12 alpha. Rating 3
        // lights indexes 0 to 2, and rating 0 lights none.
        repeat(totalStars) { index ->
            Image(
                painter = painterResource(R.drawable.comm_icon_mark_02),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
                    .alpha(if (index < rating) 1.0f else 0.12f)
            )
        }
    }
}

@Composable
private fun divider() {
    // A 1 dp line in the title colour at 3% alpha, inset 25 dp on each side, separating the stars,
    // the text field and the anonymity row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp)
            .height(1.dp)
            .background(Color(0xFF111520).copy(alpha = 0.03f))
    )
}

/**
 * This is the default confirm rule. The text is ignored and any score above zero enables confirm,
 * so a blank comment with one star is accepted.
 */
private fun isPositiveScore(input: String, score: Int): Boolean {
    return score > 0
}

private fun onInputFiltered(
    onInputChange: (String) -> Unit,
    input: String
) {
    // Every edit is passed through limitLength with 50 before the caller sees it, including pasted
    // text.
    val trimmed = limitLength(input, 50)
    onInputChange(trimmed)
}

private fun onCloseClicked(onClose: () -> Unit) {
    onClose()
}

private fun onConfirmClicked(onConfirm: () -> Unit, enabled: Boolean) {
    // The confirm callback runs only when the control reports itself enabled; otherwise the click
    // is dropped.
    if (enabled) {
        onConfirm()
    }
}

private fun onAnonymityToggled(onAnonymityChange: (Boolean) -> Unit, anonymous: Boolean) {
    // vibrate2 is called with its default argument before the inverse of the current flag is
    // reported. The caller must store the new value for the icon to change.
    VibrationHelper.vibrate2()
    onAnonymityChange(!anonymous)
}
