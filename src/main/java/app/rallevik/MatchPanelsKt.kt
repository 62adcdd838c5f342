/*
 * Draws three small match panels and the two pill buttons they share. matchBar, retryView and
 * acceptView each draw inside MatchBarBackground, a fixed-size rounded box filled with a vertical
 * gradient. matchBar and retryView each reduce their state to one Boolean and crossfade between an
 * active layout and an empty or timed-out layout. acceptView shows a single layout with a type
 * badge laid over its top-left corner. User actions go back to the caller through callbacks; the
 * onCancel of matchBar and retryView gets true from the active layout and false from the empty or
 * timed-out one.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package app.rallevik

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import app.design.Theme
import app.media.ui.SvgaAsset

/** The labels of the match bar's retry buttons. */
private object FansContent {
    /**
     * Both labels are held as fixed lambda values and passed as the content of styledButton, so
     * each recomposition hands over the same instances.
     */
    val inviteMoreContent: @Composable () -> Unit = { Text(stringResource(R.string.invite_again)) }
    val tryAgainContent: @Composable () -> Unit = { Text(stringResource(R.string.try_again)) }
}

/**
 * Two colours at half alpha, listed top to bottom, form the vertical gradient that
 * MatchBarBackground paints behind every panel.
 */
private val matchBrushes =
    listOf(
        Color(0xFF4B0017).copy(alpha = 0.5f),
        Color(0xFF05205D).copy(alpha = 0.5f),
    )

/**
 * Shows the invited candidates while any remain and switches to a no-reply layout once state.items
 * is empty. The layout shown is chosen by the derived isEmpty value, not by reading the list size
 * directly.
 */
@Composable
fun matchBar(
    modifier: Modifier = Modifier,
    state: CandidateListState,
    onCancel: (Boolean) -> Unit,
    onInviteMore: () -> Unit,
) {
    // Reduces the list to one Boolean, so the Crossfade target changes only when the list becomes
    // empty or non-empty, not whenever an item changes.
    val isEmpty by remember { derivedStateOf { state.items.isEmpty() } }
    MatchBarBackground(modifier) {
        // Each layout must use the empty parameter, not isEmpty, so the outgoing layout keeps its
        // own value while the two fade.
        Crossfade(targetState = isEmpty, label = "") { empty ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (empty) {
                    Spacer(Modifier.height(8.dp))
                    Image(
                        painter = painterResource(R.drawable.pk_img_timeout_def),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.no_user_reply),
                        style = TextStyle(color = Color.White, fontSize = 12.sp),
                    )
                    Spacer(Modifier.height(6.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Cancelling from the empty layout passes false, while the active layout's
                        // cancel passes true, so the caller can tell which layout the user left
                        // from.
                        cancelButton(onClick = { onCancel(false) })
                        styledButton(onClick = onInviteMore, content = FansContent.inviteMoreContent)
                    }
                } else {
                    // Shows the largest remaining value among the candidates; for remaining values
                    // 5, 12 and 3 it shows 12. The fallback 0 covers the outgoing layout during
                    // the fade, when the list has just emptied and maxOfOrNull returns null.
                    val maxRemaining by remember(state) {
                        derivedStateOf { state.items.maxOfOrNull { it.remaining } ?: 0 }
                    }
                    Spacer(Modifier.height(8.dp))
                    Row(horizontalArrangement = Arrangement.Center) {
                        // Negative spacing overlaps the avatars
                        Row(horizontalArrangement = Arrangement.spacedBy((-14).dp)) {
                            // Draws one avatar per item in list order. With the 14 dp overlap,
                            // three 28 dp avatars take 28 × 3 − 14 × 2 = 56 dp.
                            state.items.forEach { item ->
                                GlideImage(
                                    model = item.headUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(28.dp)
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                    loading = placeholder(R.drawable.pk_img_ava_def),
                                    failure = placeholder(R.drawable.pk_img_ava_def),
                                    transition = CrossFade,
                                )
                            }
                        }
                        Spacer(Modifier.width(3.dp))
                        // The invite icon calls onInviteMore like the empty layout's button.
                        // Because clip comes before clickable, the ripple stays inside the circle.
                        Image(
                            painter = painterResource(R.drawable.pk_img_inv_def),
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .clip(CircleShape)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                    onClick = { onInviteMore() },
                                ),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    Spacer(Modifier.height(3.dp))
                    Text(
                        text = stringResource(R.string.inviting_d, maxRemaining),
                        style = TextStyle(color = Color.White, fontSize = 12.sp),
                    )
                    Spacer(Modifier.height(6.dp))
                    // The minimum width keeps the single cancel button from shrinking to the width
                    // of its label.
                    cancelButton(modifier = Modifier.widthIn(min = 58.dp), onClick = { onCancel(true) })
                }
            }
        }
    }
}

/**
 * Shows the user's own countdown while matching. Once state.remaining reaches zero or below, it
 * switches to an overtime layout with cancel and try-again buttons.
 */
@Composable
fun retryView(
    modifier: Modifier = Modifier,
    state: SelfCountdown,
    onCancel: (Boolean) -> Unit,
    onTryAgain: () -> Unit,
) {
    MatchBarBackground(modifier) {
        // Uses <= 0 rather than == 0, so a countdown that goes negative still counts as overtime.
        val isOvertime by remember(state) { derivedStateOf { state.remaining <= 0 } }
        Crossfade(targetState = isOvertime, label = "") { over ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (over) {
                    Spacer(Modifier.height(8.dp))
                    Image(
                        painter = painterResource(R.drawable.pk_img_timeout_def),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.matching_overtime),
                        style = TextStyle(color = Color.White, fontSize = 12.sp),
                    )
                    Spacer(Modifier.height(6.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // As in matchBar, false marks a cancel from the timed-out layout and true
                        // a cancel from the active one.
                        cancelButton(onClick = { onCancel(false) })
                        styledButton(onClick = onTryAgain, content = FansContent.tryAgainContent)
                    }
                } else {
                    Spacer(Modifier.height(3.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The user's own avatar sits on the left. The loading and failure
                        // placeholders use the same default avatar drawn on the right.
                        GlideImage(
                            model = state.myHeadUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop,
                            loading = placeholder(R.drawable.pk_img_ava_def),
                            failure = placeholder(R.drawable.pk_img_ava_def),
                            transition = CrossFade,
                        )
                        // Previews show the static icon
                        if (LocalInspectionMode.current) {
                            // Inspection mode is true in tooling previews, where the static
                            // drawable stands in for the animated asset.
                            Image(
                                painter = painterResource(R.drawable.pk_pic_icon_pk),
                                contentDescription = null,
                                modifier = Modifier.size(36.dp),
                            )
                        } else {
                            SvgaAsset(modifier = Modifier.size(36.dp), fileName = "")
                        }
                        // The right slot always shows the default avatar here, because this layout
                        // has no opponent image to load.
                        Image(
                            painter = painterResource(R.drawable.pk_img_ava_def),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // The text is formatted with state.remaining, so it changes with each
                    // countdown tick while this layout is shown.
                    Text(
                        text = stringResource(R.string.matching_d, state.remaining),
                        style = TextStyle(color = Color.White, fontSize = 12.sp),
                    )
                    Spacer(Modifier.height(6.dp))
                    cancelButton(modifier = Modifier.widthIn(min = 58.dp), onClick = { onCancel(true) })
                }
            }
        }
    }
}

/**
 * Shows an incoming competitor with cancel and accept buttons, without a crossfade. The column and
 * the badge are both children of MatchBarBackground's BoxScope, so the badge is drawn over the
 * top-left of the column.
 */
@Composable
fun acceptView(modifier: Modifier = Modifier, state: CompetitorCountdown, onCancel: () -> Unit, onAccept: () -> Unit) {
    MatchBarBackground(modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(14.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The competitor's avatar takes the left slot, mirroring where retryView puts the
                // user's own.
                GlideImage(
                    model = state.competitorHeadUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.drawable.pk_img_ava_def),
                    failure = placeholder(R.drawable.pk_img_ava_def),
                    transition = CrossFade,
                )
                // Previews show the static icon
                if (LocalInspectionMode.current) {
                    Image(
                        painter = painterResource(R.drawable.pk_pic_icon_pk),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                    )
                } else {
                    SvgaAsset(modifier = Modifier.size(36.dp), fileName = "")
                }
                Image(
                    painter = painterResource(R.drawable.pk_img_ava_def),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                )
            }
            Spacer(Modifier.height(13.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                cancelButton(onClick = onCancel)
                // The accept label is formatted with state.remaining, so the countdown appears
                // inside the button.
                styledButton(onClick = onAccept) { Text(stringResource(R.string.accept_d, state.remaining)) }
            }
        }
        // The badge rounds only its top-start and bottom-end corners. Its top-start radius matches
        // the panel's 6 dp corner, so it sits flush against it. Background comes before padding,
        // so the colour fills the padded area.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(Color(0xFF3C8DE5), RoundedCornerShape(topStart = 6.dp, bottomEnd = 6.dp))
                .padding(horizontal = 5.dp, vertical = 1.dp),
            contentAlignment = Alignment.Center,
        ) {
            // As an expression, this when must cover every value of state.type, so adding a value
            // to that type will not compile until it gets a label here.
            val label = when (state.type) {
                RalleVikType.Match -> R.string.match_pk
                RalleVikType.Invite -> R.string.match_dating
            }
            Text(
                text = stringResource(label),
                style = TextStyle(color = Color.White, fontSize = 10.sp),
            )
        }
    }
}

/**
 * A 20 dp accent-filled pill with no ripple. Its text style comes from LocalTextStyle rather than
 * from the content itself.
 */
@Composable
private fun styledButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The clickable comes before the padding, so the whole pill, padding included, responds to
    // taps.
    val adjusted = modifier.height(20.dp).background(Theme.colors.accent, RoundedCornerShape(10.dp))
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
        .padding(horizontal = 12.dp)
    Box(modifier = adjusted, contentAlignment = Alignment.Center) {
        // Any Text in content that sets no style of its own inherits this white 11 sp medium
        // style. The inviteMoreContent and tryAgainContent labels rely on it.
        CompositionLocalProvider(
            LocalTextStyle provides TextStyle(color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Medium),
        ) {
            content()
        }
    }
}

/**
 * An outlined pill with a fixed cancel label. It matches styledButton's height and corner radius
 * so the two line up side by side in a row.
 */
@Composable
private fun cancelButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // The 0.25 dp white border stands in for a fill, and indication is null, so a tap shows no
    // ripple.
    val adjusted = modifier.height(20.dp)
        .border(0.25.dp, Color.White, RoundedCornerShape(10.dp))
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
        .padding(horizontal = 9.dp)
    Box(modifier = adjusted, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.cancel),
            style = TextStyle(color = Color.White.copy(alpha = 0.8f), fontSize = 11.sp),
        )
    }
}

/**
 * Sizes and paints the shared panel; the caller's modifier is applied before the fixed 133 × 90 dp
 * size and the rounded gradient.
 */
@Composable
private fun MatchBarBackground(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .size(133.dp, 90.dp)
            .background(Brush.verticalGradient(matchBrushes), RoundedCornerShape(6.dp)),
    ) {
        // Content runs in BoxScope, so children can position themselves with align, as
        // acceptView's badge does.
        content()
    }
}
