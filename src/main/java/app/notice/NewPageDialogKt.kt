/*
 * Shows a confirmation dialog for a pending notice and an animated area for a current notice, both
 * driven by a NoticeState. pageDialogHost reads state.primary to decide whether
 * noShowSevenDaysDialog appears, and uses state.secondary as the target of an AnimatedContent.
 * noShowSevenDaysDialog places drawNewPageDialog in a platform Dialog and dims the window behind
 * it. The checkbox flag is held in pageDialogHost and passed down, while click callbacks pass up;
 * cancel and confirm both clear state.primary, so the dialog leaves composition on the next
 * recomposition.
 */
package app.notice

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.barrage2.BarrageManager
import app.barrage2.NoticeInfo
import app.design.Theme
import app.media.ui.throttledClickable
import com.km.core.R
import androidx.compose.ui.res.stringResource

/**
 * Stateless dialog body: it only draws the flag it is given and reports clicks, so the caller must
 * own and update isNotShowSevenDays for the checkbox to change.
 */
@Composable
private fun drawNewPageDialog(
    modifier: Modifier = Modifier,
    isNotShowSevenDays: Boolean,
    onClickNoShowSevenDays: (Boolean) -> Unit,
    onCancel: () -> Unit, onConfirm: () -> Unit,
) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(16.dp))
                .padding(horizontal = 20.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.nav_to_new_page_title),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The click reports the current value, not the new one; the caller decides the next
            // value, and pageDialogHost stores its negation, so a click turns false into true.
            Row(
                modifier = Modifier.throttledClickable() { onClickNoShowSevenDays(isNotShowSevenDays) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is chosen from the same flag each recomposition, so it only changes
                // after the caller updates isNotShowSevenDays.
                Image(
                    painter = painterResource(id = if (isNotShowSevenDays) R.drawable.common_icon_select else R.drawable.common_icon_unselect),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = stringResource(id = R.string.no_show_in_seven_days),
                    style = TextStyle(
                        color = Theme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // With weight 1f on both buttons and 12dp spacing, each button takes half of the row
            // width minus 12dp; RoundedCornerShape(50) is a percentage, so at 44dp height the
            // corners are 22dp and the buttons are pill-shaped.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .border(
                            0.5.dp,
                            Theme.colors.textPrimary.copy(alpha = 0.5f),
                            RoundedCornerShape(50)
                        )
                        .throttledClickable(onClick = { onCancel() }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        style = TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
                // The confirm button is filled with the primary colour and white text, while the
                // cancel button is outlined, so the two actions look different.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .background(Theme.colors.primary, RoundedCornerShape(50))
                        .throttledClickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.go_to),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
}

/**
 * Wraps drawNewPageDialog in a Dialog with 38dp side padding and passes every callback through
 * unchanged.
 */
@Composable
fun noShowSevenDaysDialog(
    isNotShowSevenDays: Boolean,
    onClickNoShowSevenDays: (Boolean) -> Unit,
    onCancel: () -> Unit, onConfirm: () -> Unit,) {
    // The first two flags allow back press to dismiss the dialog, which calls onCancel, and stop a
    // tap outside the dialog from dismissing it.
    Dialog(onDismissRequest = onCancel, DialogProperties(true, false, false)) {
        // In inspection mode the view parent is not a DialogWindowProvider, so the window lookup
        // and cast are skipped there.
        if (!LocalInspectionMode.current) {
            val window = (LocalView.current.parent as DialogWindowProvider).window
            // SideEffect runs after each successful composition, so a dim amount of 0.3 is applied
            // again every time the dialog recomposes.
            SideEffect {
                window.setDimAmount(0.3f)
            }
        }
        drawNewPageDialog(
            isNotShowSevenDays = isNotShowSevenDays,
            onClickNoShowSevenDays = onClickNoShowSevenDays,
            onCancel = onCancel, onConfirm = onConfirm,
            modifier = Modifier.padding(horizontal = 38.dp)
        )
    }
}

@Composable
fun pageDialogHost(
    modifier: Modifier = Modifier,
    state: NoticeState,
    onConfirm: ((NoticeInfo, Boolean) -> Unit)? = null,
) {
    // primary holds the notice that needs confirmation, and secondary holds the notice shown in
    // the animated area; both are typed as NoticeInfo through the onConfirm signature.
    val currentContent = state.secondary
    val droveState = state.primary
    // dialog
    if (droveState != null) {
        // This is remembered inside the if block, so it resets to false each time the dialog
        // leaves composition and returns for a new primary notice.
        var isNotShowSevenDays by remember { mutableStateOf(false) }
        // Cancel only clears primary. Confirm clears primary, calls BarrageManager.reloadNotices
        // when the checkbox is ticked, then reports the notice captured at composition with true
        // to mark a dialog confirmation.
        noShowSevenDaysDialog(
            isNotShowSevenDays = isNotShowSevenDays,
            onClickNoShowSevenDays = { isNotShowSevenDays = !it },
            onCancel = {
                state.primary = null
            },
            onConfirm = {
                state.primary = null
                if (isNotShowSevenDays) {
                    BarrageManager.reloadNotices()
                }
                onConfirm?.invoke(droveState, true)
            }
        )
    }
    // The area is clickable only when both a current notice and a callback exist; a tap reports
    // that notice with false, which separates it from a dialog confirmation.
    val hostModifier = modifier.fillMaxWidth().then(if (currentContent == null || onConfirm == null) Modifier else Modifier.throttledClickable() { onConfirm(currentContent, false) })
    // When secondary changes, the new content starts one full height below and slides up to its
    // place while the old content slides up by its own height. Both fade over 700 ms; for example,
    // at 40px height the new content moves from +40 to 0 and the old content moves from 0 to -40.
    AnimatedContent(
        targetState = currentContent,
        modifier = hostModifier, transitionSpec = {
        slideInVertically(initialOffsetY = { it }, animationSpec = tween(700)) + fadeIn(animationSpec = tween(700)) togetherWith
                slideOutVertically(targetOffsetY = { -it }, animationSpec = tween(700))  + fadeOut(
            animationSpec = tween(700))
        }
    ) {}
}
