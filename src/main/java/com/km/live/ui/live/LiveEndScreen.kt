/*
 * Renders the summary screen shown when a live stream ends. It draws a dark full-screen column
 * with a close button, a heading, and a translucent card. The card shows the stream duration, a
 * divider, and a two-column grid of stats. LiveEndTipsSate carries every shown value as a
 * ready-made string, so nothing here formats numbers. RenderTopBar builds the whole layout and
 * hands each stat to RenderTipItem, which styles the number and its label by providing
 * LocalTextStyle.
 */
package com.km.live.ui.live

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.km.core.R.drawable
import com.km.live.R.string
import java.io.Serializable
import app.live.ui3.LabelComposables
import uikit.LocalIconTint
import app.media.ui.TopBar

/**
 * 直播结束页面 UI
 */
object LiveEndScreen {
  /**
   * Every field defaults to an empty string, so a default instance renders blank values instead of
   * failing. Implementing Serializable requires every field to be serializable, which String is.
   */
  data class LiveEndTipsSate(
    val liveDuration: String = "",
    val diamondCount: String = "",
    val giftGiverCount: String = "",
    val newFansCount: String = "",
    val viewerCount: String = "",
    val watchingFansCount: String = "",
  ) : Serializable

  /**
   * Despite its name, this draws the entire screen, not only a top bar. The caller's modifier is
   * applied before fillMaxSize and the background. onClickBack is invoked only from the close
   * icon.
   */
  @Composable
  fun RenderTopBar(
    modifier: Modifier = Modifier,
    state: LiveEndTipsSate,
    onClickBack: () -> Unit
  ) {
    // White is provided as the icon tint for this whole subtree, and the close icon reads it back
    // below. Unless an inner provider replaces it, the icon is tinted white against the dark
    // background.
    CompositionLocalProvider(LocalIconTint provides Color.White) {
      Column(
        modifier = modifier
          .fillMaxSize()
          .background(color = Color(0xFF333333))
      ) {
        TopBar.Container(Modifier, Color.Transparent) {
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .height(50.dp)
          ) {
            // The close icon follows the tint provided above, if any
            val tint = LocalIconTint.current
            // The ripple radius of 20dp is unbounded, so the press feedback spreads beyond the
            // 24dp icon. With contentDescription null, accessibility services do not describe this
            // button.
            Image(
              painter = painterResource(id = drawable.live_nav_icon_close_def),
              contentDescription = null,
              modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp)
                .size(24.dp)
                .clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = ripple(bounded = false, radius = 20.dp),
                  onClick = { onClickBack.invoke() }
                ),
              colorFilter = if (tint != null) ColorFilter.tint(tint) else null
            )
          }
        }
        Text(
          text = stringResource(string.live_live_stream_ended),
          modifier = Modifier.padding(start = 20.dp, top = 30.dp),
          color = Color.White,
          fontSize = 24.sp,
          fontWeight = FontWeight.SemiBold
        )
        // The card wraps its content height. Its inner spacing comes entirely from the constraint
        // margins below, for example 13dp above the duration and 17dp under the grid.
        ConstraintLayout(
          modifier = Modifier
            .padding(20.dp)
            .background(color = Color.White.copy(alpha = 0.1f), shape = RoundedCornerShape(10.dp))
        ) {
          val (duration, divider, tips) = createRefs()
          Text(
            text = state.liveDuration,
            modifier = Modifier.constrainAs(duration) {
              top.linkTo(parent.top, 13.dp)
              start.linkTo(parent.start, 12.dp)
            },
            color = Color.White,
            fontSize = 14.sp
          )
          // The divider's start and end are linked to the parent with no margin, and it fills the
          // full width, so it runs edge to edge across the card.
          Spacer(
            modifier = Modifier
              .fillMaxWidth()
              .height(1.dp)
              .background(color = Color(0xFF4E4E4E))
              .constrainAs(divider) {
                top.linkTo(duration.bottom, 13.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
              }
          )
          // Dimension.fillToConstraints makes the grid exactly as wide as the card minus 14dp on
          // each side. The five items in two fixed columns form rows of 2, 2 and 1, so the last
          // stat sits alone in the left column.
          LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.constrainAs(tips) {
              width = Dimension.fillToConstraints
              top.linkTo(divider.bottom, 13.dp)
              start.linkTo(parent.start, 14.dp)
              end.linkTo(parent.end, 14.dp)
              bottom.linkTo(parent.bottom, 17.dp)
            },
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalArrangement = Arrangement.spacedBy(23.dp)
          ) {
            // The count is passed as the title slot and the label as the value slot. As a result,
            // the number gets RenderTipItem's 19sp bold style and the label gets the dimmed 13sp
            // style.
            item {
              RenderTipItem(
                title = { Text(state.diamondCount) },
                value = LabelComposables.myGiftsLabel
              )
            }
            item {
              RenderTipItem(
                title = { Text(state.giftGiverCount) },
                value = LabelComposables.giftGiversLabel
              )
            }
            item {
              RenderTipItem(
                title = { Text(state.newFansCount) },
                value = LabelComposables.newFansLabel
              )
            }
            item {
              RenderTipItem(
                title = { Text(state.viewerCount) },
                value = LabelComposables.viewersLabel
              )
            }
            item {
              RenderTipItem(
                title = { Text(state.watchingFansCount) },
                value = LabelComposables.watchingFansLabel
              )
            }
          }
        }
      }
    }
  }

  /**
   * Each slot is styled only through LocalTextStyle. A slot composable that sets its own style or
   * color overrides these defaults.
   */
  @Composable
  fun RenderTipItem(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    value: @Composable () -> Unit
  ) {
    Column(modifier = modifier) {
      CompositionLocalProvider(
        LocalTextStyle provides TextStyle(color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.Bold)
      ) {
        title.invoke()
      }
      Spacer(modifier = Modifier.height(4.dp))
      CompositionLocalProvider(
        LocalTextStyle provides TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
      ) {
        value.invoke()
      }
    }
  }
}
