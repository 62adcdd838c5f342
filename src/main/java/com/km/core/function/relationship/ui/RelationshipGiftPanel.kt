/*
 * Renders a centered white card that offers a gift-based relationship request: the sender's
 * nickname, a line naming the gift, a tinted tile with the gift image, name and diamond worth, an
 * accept button carrying a mm:ss countdown, and a "think again" text link. All shown data comes
 * from one GiveMsgItem. The caller supplies the countdown, and the panel only formats it, so the
 * button text changes only when the caller recomposes with a new remainingSeconds. The two actions
 * are reported through the onAccept and onThinkAgain callbacks. ConstraintLayout is used so the
 * avatar can be positioned against the card's own reference.
 */
package com.km.core.function.relationship.ui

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import app.media.ui.throttledClickable
import app.gift.model.GiveMsgItem
import theme.AppTheme
import app.userhead.UserHeadByUrl
import java.util.Locale

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RelationshipGiftPanel(
    modifier: Modifier = Modifier,
    giftMsg: GiveMsgItem? = null,
    remainingSeconds: Long = 0L,
    onAccept: () -> Unit = {},
    onThinkAgain: () -> Unit = {},
) {
    // A null message composes nothing at all, not even the full-size ConstraintLayout, so the
    // caller can keep this composable in place and just pass null to hide it.
    val msg = giftMsg ?: return

    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // Only the card needs a named reference. The avatar creates its own anonymous ref inline
        // because nothing else is constrained to it.
        val (panel) = createRefs()

        // Padding comes before background, so the white rounded card is inset 38dp from each side
        // of the parent rather than filling its full width.
        Column(
            modifier = Modifier
                .padding(horizontal = 38.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .constrainAs(panel) {
                    // Linking all four sides to the parent centers the card both horizontally and
                    // vertically within the fillMaxSize area.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar's lower half reaches 35dp into the card, and this text starts 44dp down,
            // which leaves about 9dp of clearance below the avatar.
            Text(
                text = msg.user?.nickname ?: "",
                modifier = Modifier.padding(top = 44.dp),
                color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                fontSize = 13.sp,
            )

            val giftName = msg.gift?.name
            // A missing gift name is passed to the format string as an empty argument rather than
            // skipping the line.
            Text(
                text = stringResource(R.string.send_gift_to_be_cp, giftName ?: ""),
                modifier = Modifier.padding(top = 13.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )

            // Modifier order matters here. The 15dp top padding sits outside the 55dp height, and
            // the horizontal padding comes before background, so the tinted area is inset 10dp per
            // side within a width of at least 150dp.
            Row(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .height(55.dp)
                    .widthIn(min = 150.dp)
                    .padding(horizontal = 10.dp)
                    .background(Color(0xFFFF9933).copy(alpha = 0.08f), RoundedCornerShape(8.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The same default drawable is shown while the image loads and if loading fails.
                // CrossFade then animates in a successfully loaded image.
                GlideImage(
                    model = msg.gift?.image ?: "",
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 15.dp, end = 10.dp)
                        .size(45.dp),
                    failure = placeholder(R.drawable.gift_panel_default),
                    loading = placeholder(R.drawable.gift_panel_default),
                    transition = CrossFade,
                )

                Column(
                    modifier = Modifier.padding(end = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    Text(
                        text = msg.gift?.name ?: "",
                        color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    val worth = msg.diamonds
                    // A null diamonds value is shown as 0 rather than hiding the worth line.
                    Text(
                        text = stringResource(R.string.worth_rainbow_coin, worth ?: 0),
                        color = AppTheme.colors.accent,
                        fontSize = 10.sp,
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Minutes are not wrapped into hours. For example, 125 gives "02:05" and 3725 gives
            // "62:05".
            val countdown = String.format(Locale.US, "%02d:%02d", remainingSeconds / 60, remainingSeconds % 60)
            // The fixed 200x40dp size with a 27.5dp corner radius, more than half the height,
            // gives the button pill-shaped ends.
            Row(
                modifier = Modifier
                    .size(width = 200.dp, height = 40.dp)
                    .background(AppTheme.colors.primary, RoundedCornerShape(27.5.dp))
                    .throttledClickable { onAccept() },
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = stringResource(R.string.accept),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Unlike the centered "accept" label, the countdown is bottom-aligned and lifted
                // 10dp, so it sits lower and reads as a smaller suffix.
                Text(
                    text = countdown,
                    modifier = Modifier
                        .padding(start = 8.dp, bottom = 10.dp)
                        .align(Alignment.Bottom),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.think_again),
                modifier = Modifier
                    .padding(bottom = 22.dp)
                    .throttledClickable { onThinkAgain() },
                color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                fontSize = 14.sp,
            )
        }

        // The avatar is centered on the top edge of the panel.
        val iconUrl = msg.user?.headImage ?: ""
        UserHeadByUrl(
            modifier = Modifier
                .size(70.dp)
                .constrainAs(createRef()) {
                    // Constraining both top and bottom to the card's top places the avatar's
                    // center on that edge, so 35dp of the 70dp avatar extends above the card.
                    top.linkTo(panel.top)
                    bottom.linkTo(panel.top)
                    start.linkTo(panel.start)
                    end.linkTo(panel.end)
                },
            url = iconUrl,
        )
    }
}
