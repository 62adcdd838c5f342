/*
 * Draws the screen shown when a chat room closes. It is a dark full-screen panel with a heading, a
 * translucent card holding the live duration, a divider and a two-column grid of statistics, and a
 * bottom-aligned ToggleSwitch whose click is passed to onClickBack. renderPanel reads a
 * ChatEndTipsSate and hands it to TipsGridContent, which builds each grid cell with
 * layoutTitleValue. Each cell pairs a string from the state with a composable lambda from
 * ChatRoomComposables. Nothing is kept here between recompositions; the panel redraws from
 * whatever state the caller passes.
 */
package com.km.core.function.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.km.core.R
import app.media.ui.ToggleSwitch
import app.media.ui.LocalColorHolder
import theme.AppTheme
import java.io.Serializable

object ChatEndTips {

    /**
     * The caller's modifier goes on the outer Box, which then fills all available space. The only
     * way this panel reports back is the onClickBack handler.
     */
    @Composable
    fun renderPanel(modifier: Modifier = Modifier, state: ChatEndTipsSate, onClickBack: () -> Unit) {
        // Every composable inside this block that reads LocalColorHolder sees Color.White instead
        // of any outer value.
        CompositionLocalProvider(LocalColorHolder provides Color.White) {
            // Box stacks its children. The Column is laid out from the top, while ToggleSwitch is
            // declared after it, so it is drawn above the Column and pinned to the bottom centre.
            // A tall Column can therefore sit beneath it.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(Color(0xFF333333))
            ) {
                Column {
                    // The 50dp spacer plus the heading's 30dp top padding put the title 80dp below
                    // the panel's top.
                    Spacer(modifier = Modifier.height(50.dp))
                    Text(
                        text = stringResource(id = R.string.chat_room_close),
                        modifier = Modifier.padding(start = 20.dp, top = 30.dp),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Padding comes before background in the chain, so the translucent rounded
                    // card is inset 20dp on every side rather than reaching the screen edges.
                    ConstraintLayout(
                        modifier = Modifier
                            .padding(20.dp)
                            .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                    ) {
                        // The three references are used by the constrainAs blocks below to chain
                        // the duration, the divider and the grid vertically.
                        val (durationRef, dividerRef, gridRef) = createRefs()
                        Text(
                            text = state.liveDuration,
                            modifier = Modifier.constrainAs(durationRef) {
                                top.linkTo(parent.top, 13.dp)
                                start.linkTo(parent.start, 12.dp)
                            },
                            color = Color.White,
                            fontSize = 14.sp
                        )
                        // Divider line below the live duration
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Color(0xFF4E4E4E))
                                .constrainAs(dividerRef) {
                                    // Linking to the duration's bottom keeps a 13dp gap whatever
                                    // height the duration text takes.
                                    top.linkTo(durationRef.bottom, 13.dp)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }
                        )
                        TipsGridContent(
                            state = state,
                            modifier = Modifier.constrainAs(gridRef) {
                                // fillToConstraints sizes the grid to the space between its start
                                // and end links, which is the card width minus 14dp on each side.
                                // With a 300dp card the grid is 272dp, and each of its two columns
                                // is (272 - 23) / 2 = 124.5dp.
                                width = Dimension.fillToConstraints
                                top.linkTo(dividerRef.bottom, 13.dp)
                                start.linkTo(parent.start, 14.dp)
                                end.linkTo(parent.end, 14.dp)
                                bottom.linkTo(parent.bottom, 17.dp)
                            }
                        )
                    }
                }
                // Two padding calls add 33dp left and right and 40dp below before the
                // bottom-centre alignment applies. A click only forwards to onClickBack.
                ToggleSwitch(
                    modifier = Modifier
                        .padding(horizontal = 33.dp)
                        .padding(bottom = 40.dp)
                        .align(Alignment.BottomCenter),
                    content = ChatRoomComposables.confirmOkLambda,
                    checkedColor = { AppTheme.colors.primary },
                    onClick = { onClickBack() }
                )
            }
        }
    }

    /**
     * Places one statistic as a title above a value with a 4dp gap, and gives each slot its own
     * LocalTextStyle. Material Text takes LocalTextStyle.current as its default style. A plain
     * Text in the title slot therefore gets 19sp semibold white, and one in the value slot gets
     * 13sp at 60% white. A Text that sets its own style or color overrides these.
     */
    @Composable
    private fun layoutTitleValue(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        value: @Composable () -> Unit
    ) {
        Column(modifier = modifier) {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold
                )
            ) {
                title()
            }
            Spacer(modifier = Modifier.height(4.dp))
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 13.sp
                )
            ) {
                value()
            }
        }
    }

    /**
     * Holds the strings the panel shows. Every field defaults to an empty string, so
     * ChatEndTipsSate() shows blank texts. Since all fields are Strings, the class can be written
     * with Java serialization.
     */
    data class ChatEndTipsSate(
        val liveDuration: String = "",
        val roomReceiveDiamond: String = "",
        val meReceiveDiamond: String = "",
        val giftSendCount: String = "",
        val giftGainCount: String = "",
        val viewerCount: String = ""
    ) : Serializable

    /**
     * A fixed two-column grid of five cells fills each row from left to right. Cells one and two
     * form the first row and cells three and four the second. The viewer count sits alone in the
     * left column of the third row.
     */
    @Composable
    private fun TipsGridContent(state: ChatEndTipsSate, modifier: Modifier) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalArrangement = Arrangement.spacedBy(23.dp)
        ) {
            // The order of these item calls sets the grid order. Each item shows a state string as
            // the large title line and a ChatRoomComposables lambda as the smaller value line.
            item {
                layoutTitleValue(
                    title = { Text(state.roomReceiveDiamond) },
                    value = ChatRoomComposables.receiveDiamondLambda
                )
            }
            item {
                layoutTitleValue(
                    title = { Text(state.meReceiveDiamond) },
                    value = ChatRoomComposables.meReceiveDiamondLambda
                )
            }
            item {
                layoutTitleValue(
                    title = { Text(state.giftSendCount) },
                    value = ChatRoomComposables.sendGiftCountLambda
                )
            }
            item {
                layoutTitleValue(
                    title = { Text(state.giftGainCount) },
                    value = ChatRoomComposables.receiveGiftCountLambda
                )
            }
            item {
                layoutTitleValue(
                    title = { Text(state.viewerCount) },
                    value = ChatRoomComposables.watchCountLambda
                )
            }
        }
    }
}
