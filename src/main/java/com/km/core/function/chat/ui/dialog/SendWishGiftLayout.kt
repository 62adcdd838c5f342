/*
 * Draws the confirmation card for sending a wish gift: a white rounded box with a close icon at
 * the top-right corner over a centred column. The column holds the gift image, a hint line and a
 * pill-shaped send button showing the price. The layout keeps no state of its own; everything
 * shown comes from the SendWishGiftState passed in. Both user actions go back to the caller
 * through onClickClose and onClickSend, and onClickSend receives that same state object.
 */
package com.km.core.function.chat.ui.dialog

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import theme.AppTheme

/**
 * The opt-in is required because GlideImage and CrossFade come from Glide's experimental Compose
 * API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SendWishGiftLayout(
    modifier: Modifier = Modifier,
    state: SendWishGiftState,
    onClickClose: () -> Unit,
    onClickSend: (SendWishGiftState) -> Unit
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            )
    ) {

        // The icon and the column are both children of the Box, so the icon is drawn on top at
        // TopEnd; indication = null removes the ripple, so taps give no visual feedback.
        Image(
            painter = painterResource(R.drawable.xy_icon_close_def),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(5.dp)
                .size(28.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickClose() }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp, bottom = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The grey rounded background fills the 72.dp square behind the image while the URL
            // loads or if it never loads. Crop scales the picture to cover the square and cuts
            // what overflows, and CrossFade fades it in.
            GlideImage(
                model = state.giftUrl,
                contentDescription = null,
                modifier = Modifier
                    .background(Color(0xFFF6F6F6), RoundedCornerShape(14.dp))
                    .size(72.dp),
                contentScale = ContentScale.Crop,
                transition = CrossFade
            )

            Spacer(modifier = Modifier.height(10.dp))

            // factory builds the TextView once with fixed size, colour and centring. update sets
            // the text by formatting the string resource with giftName and the target user name,
            // then parsing it as HTML. The user name is HTML-escaped first, so characters such as
            // < or & in it are shown literally rather than read as markup.
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        // A plain float assigned to textSize is taken as sp by TextView.
                        textSize = 14f
                        setTextColor(context.getColor(R.color.color_111520))
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                },
                modifier = Modifier.padding(horizontal = 15.dp),
                update = { view ->
                    view.text = Html.fromHtml(
                        view.context.getString(
                            R.string.send_wish_gift_hint,
                            state.giftName,
                            TextUtils.htmlEncode(state.targetUserName)
                        ), Html.FROM_HTML_MODE_COMPACT
                    )
                }
            )

            Spacer(modifier = Modifier.height(18.dp))

            // RoundedCornerShape(50) is 50 percent of the 44.dp height, a 22.dp radius, which
            // gives fully round ends. clickable comes after padding, so the 20.dp strip on each
            // side is drawn but does not react to taps; only the inner content area sends.
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .background(AppTheme.colors.primary, RoundedCornerShape(50))
                    .padding(horizontal = 20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onClickSend(state) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.send_gift),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )

                    // The coin icon sits right after the label with no gap, while a 2.dp spacer
                    // separates it from the price text.
                    Image(
                        painter = painterResource(R.drawable.icon_gold_def),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp)
                    )

                    Spacer(modifier = Modifier.width(2.dp))

                    // The integer price is the only format argument passed to the x_number string
                    // resource.
                    Text(
                        text = stringResource(R.string.x_number, state.price),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
    }
}
