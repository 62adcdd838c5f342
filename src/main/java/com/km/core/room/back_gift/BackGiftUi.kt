/*
 * Builds a Compose bottom panel for sending a gift back to a user: a header with the user's
 * avatar, nickname and a close icon, a horizontal list of gift cards, a send toggle and a "more"
 * link. showBackGiftPanel reads everything from BackGiftState and renders one showBackGiftCard for
 * each entry in state.items, passing card taps straight to onGiftClick. Each card only reads
 * item.selected.value to choose its border colour and never changes it, so the caller's
 * onGiftClick handler must update selection for the highlight to move. All user actions leave
 * through callbacks, and neither composable holds state of its own.
 */
package com.km.core.room.back_gift

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import theme.AppTheme
import app.media.ui.ToggleSwitch

/**
 * Singleton holder, so callers reach the composables as BackGiftUi.showBackGiftCard and
 * BackGiftUi.showBackGiftPanel.
 */
object BackGiftUi {

    /**
     * 打赏卡片
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun showBackGiftCard(modifier: Modifier = Modifier, item: BackGiftItem, onClick: (BackGiftItem) -> Unit = {}) {
        // One shape is used for both background and border, so the selection outline follows the
        // same 16dp corners as the fill.
        val shape = RoundedCornerShape(16.dp)

        // The border is always 1.5dp wide and is only transparent when unselected, so changing
        // selection recolours the outline without changing the card's size. The clickable passes
        // the whole item back, letting one handler serve every card in the list.
        Column(
            modifier = modifier
                .background(Color(0xFFFAFAFA), shape)
                .border(
                    width = 1.5.dp,
                    color = if (item.selected.value) AppTheme.colors.primary else Color.Transparent,
                    shape = shape
                )
                .clickable { onClick(item) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(26.dp))

            // Fixed 66dp square; the image fills it, and the quantity badge declared after it is
            // drawn on top at the top-start corner.
            Box(
                modifier = Modifier.size(66.dp)
            ) {
                // The grey rounded background shows wherever the loaded image does not cover the
                // box.
                GlideImage(
                    model = item.gift.image,
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = Color(0xFFE4E4E4),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .fillMaxSize()
                )

                // Padding comes after background, so the 5dp horizontal space is inside the dark
                // badge rather than around it.
                Text(
                    text = "${item.gift.qty}",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .background(
                            color = Color.Black.copy(alpha = 0.6f),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .padding(horizontal = 5.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 10.sp,
                    )
                )
            }

            Spacer(modifier = Modifier.height(18.dp))

            // A null gift name renders as empty text, so the card keeps its layout.
            Text(
                text =  item.gift.name ?: "",
                style = TextStyle(
                    color = AppTheme.colors.text,
                    fontSize = 15.sp,
                )
            )

            Spacer(modifier = Modifier.height(5.dp))

            // The price is formatted into the string resource's placeholder and shown at half the
            // text colour's alpha.
            Text(
                text =  stringResource(R.string.rainbow_coin_s, item.gift.price),
                style = TextStyle(
                    color = AppTheme.colors.text.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                )
            )
        }
    }

    /**
     * 打赏面板
     * @param modifier 对应背景
     * @param state 状态值
     * @param onCloseClick 关闭
     * @param onSendClick 回礼
     * @param onMoreClick 更多打赏
     * @param onGiftClick 选中礼物
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun showBackGiftPanel(
        modifier: Modifier = Modifier,
        state: BackGiftState,
        onCloseClick: () -> Unit = {},
        onSendClick: () -> Unit = {},
        onMoreClick: () -> Unit = {},
        onGiftClick: (BackGiftItem) -> Unit = {},
    ) {

        // The panel is only as tall as its content, with only the top corners rounded.
        Column(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 顶部：头像昵称 + 关闭
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A missing userInfo or headImg gives an empty model; the 60dp circle is still
                    // laid out, so the nickname does not shift left.
                    GlideImage(
                        model = state.userInfo?.headImg ?: "",
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )

                    // A missing nickname renders as empty text rather than failing.
                    Text(
                        text = (state.userInfo?.nick ?: ""),
                        modifier = Modifier
                            .padding(start = 16.dp),
                        style = TextStyle(
                            color = AppTheme.colors.text,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                }

                // 关闭按钮
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                ) {
                    // Only the 20dp icon is clickable; the surrounding 16dp padding is outside the
                    // touch area.
                    Image(
                        painter = painterResource(id = R.drawable.comm_icon_close_black_h66),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .clickable { onCloseClick() },
                    )
                }
            }

            // 礼物列表
            LazyRow(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each card has a fixed 150×175dp size, and onGiftClick is handed through
                // unchanged, so the panel adds nothing between a card tap and the caller.
                items(state.items) { gift ->
                    showBackGiftCard(
                        modifier = Modifier.size(width = 150.dp, height = 175.dp),
                        item = gift,
                        onClick = onGiftClick
                    )
                }
            }

            // The toggle below takes its content from BackGiftComposables.content and forwards its
            // click to onSendClick; any switch state is left to that component and the caller.
            Spacer(modifier = Modifier.height(25.dp))

            // 回礼
            ToggleSwitch(
                modifier = Modifier.padding(horizontal = 25.dp),
                content = BackGiftComposables.content,
                onClick = { onSendClick() }
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 更多打赏
            Row(
                modifier = Modifier
                    .clickable { onMoreClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clickable Row wraps both this label and the arrow, so tapping either calls
                // onMoreClick.
                Text(
                    text = stringResource(R.string.more_gift),
                    style = TextStyle(
                        fontSize = 12.sp,
                        color = AppTheme.colors.primary
                    )
                )

                // 12dp arrow sized to match the 12sp label beside it.
                Image(
                    painter = painterResource(id = R.drawable.dt_icon_ickh_def),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }

            // Bottom spacing ends the panel's content.
            Spacer(modifier = Modifier.height(28.dp))
        }
    }

}
