/*
 * Draws a small badge: a rounded, 70%-opaque black box holding a 14 dp SVGA animation beside bold
 * white 12 sp text from R.string.auto_sending_text.
 */
package com.km.core.composewidget.gift_panel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.media.ui.SvgaAsset

@Composable
fun AutoSendingBanner(modifier: Modifier = Modifier) {
  // The caller's modifier is applied first, then the background, then the padding, so the padding
  // sits inside the black area. The end padding is 11 dp against 7 dp on the other sides.
  Box(
    modifier =
      modifier
        .background(
          shape = RoundedCornerShape(8.dp),
          color = Color.Black.copy(alpha = 0.7f),
        )
        .padding(start = 7.dp, top = 7.dp, end = 11.dp, bottom = 7.dp)
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // padding(end = 6.dp) comes before size(14.dp), so the gap adds to the image: 14 + 6 gives a
      // 20 dp slot before the text.
      SvgaAsset(
        fileName = "constantly_send_mini.svga",
        modifier = Modifier.padding(end = 6.dp).size(14.dp)
      )
      Text(
        text = stringResource(R.string.auto_sending_text),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
      )
    }
  }
}
