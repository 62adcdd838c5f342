/*
 * Draws a first-charge gift popup in Jetpack Compose. A fixed 340dp-wide ConstraintLayout stacks a
 * background image, an original-price tag, a title, a horizontal gift list and a receive button,
 * with a close button hanging below the artwork. FirstChargeGiftState carries the visibility flag
 * and the FirstChargeGiftInfo that showDialog reads, and both are snapshot state, so changing
 * either one recomposes the content. renderGiftItem draws each entry of info.giftBag as a 75 by
 * 90dp card. Taps go out through the onReceiveClick and onDismiss callbacks, and the receive
 * callback fires only while info.isReceived() returns false.
 */
package firstcharge

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.model.FirstChargeGiftInfo
import com.km.core.model.FirstChargeGiftItem
import app.dialog3.BasicDialog

/**
 * Holds no data of its own: everything the popup shows comes from the FirstChargeGiftState passed
 * in, so callers keep one state instance and change its fields to update the popup.
 */
object FirstChargeGiftDialog {

    /**
     * Reads state.isVisible and state.info during composition, so it recomposes when either one is
     * set. Both callbacks are optional, and a null callback makes the matching tap do nothing.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun showDialog(
        state: FirstChargeGiftState,
        onDismiss: (() -> Unit)? = null,
        onReceiveClick: (() -> Unit)? = null
    ) {
        if (state.isVisible) {
            BasicDialog(
                onDismissRequest = {},
            )
        }

        // Providing null for LocalOverscrollConfiguration turns off the overscroll effect for
        // scrollables inside this scope. Here that is the gift LazyRow.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Every child below is placed by constraints against this 340dp-wide parent, which
            // matches the background image width, so all margins are measured against that width.
            ConstraintLayout(modifier = Modifier.width(340.dp)) {
                val (
                    backgroundImage,
                    closeButton,
                    priceBox,
                    titleText,
                    giftList
                ) = createRefs()

                // 背景图片
                Image(
                    painter = painterResource(R.drawable.icon_first_change_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .size(width = 340.dp, height = 375.dp)
                        .constrainAs(backgroundImage) {
                            // The background is pinned to the top and centred. Its bottom edge, at
                            // 375dp, is the anchor for the close button.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )

                // 原价
                Box(
                    modifier = Modifier
                        .constrainAs(priceBox) {
                            // The tag sits 110dp from the top and 60dp from the right edge. The
                            // title hangs from the tag's bottom, so the tag's 25dp height moves
                            // everything below it.
                            top.linkTo(parent.top, margin = 110.dp)
                            end.linkTo(parent.end, margin = 60.dp)
                        }
                        .height(25.dp)
                        .widthIn(min = 55.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // matchParentSize takes no part in measuring the Box. The Box size therefore
                    // comes from the text plus its 5dp padding, at least 55dp wide, and FillBounds
                    // stretches the image to cover it.
                    Image(
                        painter = painterResource(R.drawable.icon_first_change_price),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // Shows an empty string while info is null, so the tag keeps its minimum size
                    // before data arrives.
                    Text(
                        text = state.info?.originPrice ?: "",
                        modifier = Modifier.padding(horizontal = 5.dp),
                        style = TextStyle(
                            color = Color(0xFFF02436),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }

                // 标题
                Text(
                    text = state.info?.title ?: "",
                    modifier = Modifier
                        .padding(horizontal = 45.dp)
                        .constrainAs(titleText) {
                            // With fillToConstraints the title spans the full 340dp. The 45dp
                            // padding on each side leaves 250dp for the text, which wraps to at
                            // most two lines and then ends in an ellipsis.
                            top.linkTo(priceBox.bottom)
                            centerHorizontallyTo(parent)
                            width = Dimension.fillToConstraints
                        },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                )

                // 礼物列表
                LazyRow(
                    modifier = Modifier
                        .height(90.dp)
                        .constrainAs(giftList) {
                            // Margins of 52.5dp on each side leave 340 - 105 = 235dp for the row.
                            // That is exactly three 75dp cards plus two 5dp gaps (225 + 10), so a
                            // fourth card makes the row scroll.
                            top.linkTo(titleText.bottom, margin = 10.dp)
                            start.linkTo(parent.start, margin = 52.5.dp)
                            end.linkTo(parent.end, margin = 52.5.dp)
                            width = Dimension.fillToConstraints
                        },
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // Items are emitted only when giftBag is non-null and non-empty. Otherwise the
                    // row stays empty but keeps its fixed 90dp height, so the receive button stays
                    // in the same place.
                    val giftBag = state.info?.giftBag
                    if (giftBag != null && giftBag.size > 0) {
                        val giftItems = state.info!!.giftBag!!
                        items(giftItems) { item ->
                            renderGiftItem(item)
                        }
                    }
                }

                // 领取按钮
                val info = state.info
                // The receive button and its reference are created only once info is loaded. With
                // null info, nothing is drawn between the gift list and the close button.
                if (info != null) {
                    val receiveButton = createRef()
                    // The button's look follows info.isReceived(). False gives a white pill with
                    // red text saying gift_get_it_now; true gives a salmon pill with white text
                    // saying gift_received. The clickable has no indication, so taps show no
                    // ripple.
                    Box(
                        modifier = Modifier
                            .constrainAs(receiveButton) {
                                // The button is centred 15dp below the gift row, so it moves down
                                // when the title wraps to two lines.
                                top.linkTo(giftList.bottom, margin = 15.dp)
                                centerHorizontallyTo(parent)
                            }
                            .size(width = 150.dp, height = 40.dp)
                            .background(
                                color = if (info.isReceived()) Color(0xFFFF9181) else Color.White,
                                shape = RoundedCornerShape(20.dp)
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // 已领取时不再回调
                                if (!info.isReceived()) {
                                    onReceiveClick?.invoke()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(
                                if (info.isReceived()) R.string.gift_received else R.string.gift_get_it_now
                            ),
                            style = TextStyle(
                                color = if (info.isReceived()) Color.White else Color(0xFFF02436),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }

                // 关闭按钮
                Image(
                    painter = painterResource(R.drawable.common_icon_close_change),
                    contentDescription = null,
                    modifier = Modifier
                        .size(35.dp)
                        .constrainAs(closeButton) {
                            // The close button is anchored 20dp below the background's bottom
                            // edge, so it spans 395dp to 430dp from the top, outside the
                            // background artwork.
                            top.linkTo(backgroundImage.bottom, margin = 20.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // This composable changes no state on close; any hiding of the popup
                            // has to happen in the onDismiss handler.
                            onDismiss?.invoke()
                        },
                    contentScale = ContentScale.Fit
                )
            }
        }
    }

    /**
     * Draws one gift as a 75 by 90dp card with a white-to-cream vertical gradient and 8dp corners.
     * The card height matches the LazyRow height, and its children are placed by constraints
     * inside it.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun renderGiftItem(item: FirstChargeGiftItem) {
        ConstraintLayout(
            modifier = Modifier
                .width(75.dp)
                .height(90.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFFFFFFFF),
                            Color(0xFFFFFBE6))
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            val (giftImage) = createRefs()

            // 礼物图片
            GlideImage(
                model = item.item_img,
                contentDescription = null,
                modifier = Modifier
                    .size(45.dp)
                    .constrainAs(giftImage) {
                        // The 45dp image starts 6dp from the top and ends at 51dp, and the count
                        // text is linked 2dp under it.
                        top.linkTo(parent.top, margin = 6.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                contentScale = ContentScale.Crop
            )

            // 礼物类型
            val giftType = createRef()
            // The type badge sits in the card's top-end corner. Its shape rounds only topEnd and
            // bottomStart by 8dp, so its outer corner follows the card's 8dp corner while its
            // inner lower corner is rounded.
            Text(
                text = item.item_type_name,
                modifier = Modifier
                    .constrainAs(giftType) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color(0xFFFFB466),
                                Color(0xFFF02436))
                        ),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 8.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 8.dp
                        )
                    )
                    .padding(horizontal = 4.5.dp, vertical = 1.5.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 9.sp,
                    textAlign = TextAlign.Center
                )
            )

            // 数量或有效天数
            val countText = if (item.item_num != 0) {
                "${item.item_num}"
            } else if (item.item_days != 0) {
                stringResource(R.string.valid_days, *arrayOf<Any>())
            } else {
                ""
            }
            // countText prefers the quantity. item_num 3 gives "3"; item_num 0 with a non-zero
            // item_days gives the valid_days string; if both are zero the text is empty.
            val giftCount = createRef()
            Text(
                text = countText,
                modifier = Modifier
                    .constrainAs(giftCount) {
                        centerHorizontallyTo(parent)
                        top.linkTo(giftImage.bottom, margin = 2.dp)
                    },
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 9.sp,
                    textAlign = TextAlign.Center
                )
            )

            // 礼物名称
            val giftName = createRef()
            Text(
                text = item.item_name,
                modifier = Modifier
                    .constrainAs(giftName) {
                        centerHorizontallyTo(parent)
                        // The name is anchored 8dp above the card's bottom rather than to the
                        // count, so its position does not depend on the count text. Long names are
                        // cut to one line with an ellipsis.
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                    },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }


    /**
     * 首充礼包弹窗状态
     */
    class FirstChargeGiftState {
        /**
         * Backed by mutableStateOf, so showDialog recomposes when callers set it. It starts as
         * false.
         */
        var isVisible by mutableStateOf(false)
        /**
         * Null until loaded. While it is null, the price and title show empty text, the gift row
         * is empty and no receive button is drawn.
         */
        var info by mutableStateOf<FirstChargeGiftInfo?>(null)
    }

}
