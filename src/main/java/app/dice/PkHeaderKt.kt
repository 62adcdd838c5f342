/*
 * Draws a 64dp header row that puts two users side by side, with a 28dp icon between them. Each
 * side is a column with an avatar and a nickname, built the same way from a PrileTecUserInfo. Only
 * its head and nick fields are read.
 */
package app.dice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.live.pk.PrileTecUserInfo
import app.media.ui.SvgaAsset
import app.userhead.UserHeadAvatar
import app.userhead.UserHeadByUrl
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PkHeader(modifier: Modifier = Modifier, hostInfo: PrileTecUserInfo, competitorInfo: PrileTecUserInfo) {
    // The background is applied before the padding, so the rounded 6dp gradient covers the whole
    // row. Both gradient colors are drawn at 60% alpha.
    Row(
        modifier
            .height(64.dp)
            .background(brush = Brush.verticalGradient(listOf(
                Color(0xFF4B0017).copy(alpha = 0.6f),
                Color(0xFF05205D).copy(alpha = 0.6f),
            )),
                shape = RoundedCornerShape(6.dp))
            .padding(horizontal = 4.dp, vertical = 8.dp),
    ) {
        // The fixed 48dp width keeps both sides symmetric whatever the nickname length; a long
        // nick is cut to one ellipsized line.
        Column(Modifier.width(48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Only the loading and failure placeholders are overridden, both with the same default
            // avatar drawable. Every other avatar property keeps its default.
            UserHeadByUrl(
                Modifier.size(28.dp),
                UserHeadAvatar.defaultProperties.copy(
                    loadingPlaceHolder = placeholder(R.drawable.pk_img_ava_def),
                    failurePlaceholder = placeholder(R.drawable.pk_img_ava_def),
                ),
                hostInfo.head,
            )
            // This 4dp gap plus the 28dp avatar and a 10sp line fits within the 48dp left after
            // 8dp vertical padding on each side of the 64dp row.
            Spacer(Modifier.height(4.dp))
            Text(
                text = hostInfo.nick,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 10.sp),
            )
        }
        // Static icon in previews, animation at runtime
        if (LocalInspectionMode.current) {
            Image(painterResource(R.drawable.pk_pic_icon_pk), null, Modifier.size(28.dp))
        } else {
            // The animation is given the same 28dp size as the preview image, so the row lays out
            // the same in both modes.
            SvgaAsset(Modifier.size(28.dp), fileName = "pk_ks_ppxs.svga")
        }
        // Mirrors the host column exactly, fed from competitorInfo instead of hostInfo.
        Column(Modifier.width(48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            UserHeadByUrl(
                Modifier.size(28.dp),
                UserHeadAvatar.defaultProperties.copy(
                    loadingPlaceHolder = placeholder(R.drawable.pk_img_ava_def),
                    failurePlaceholder = placeholder(R.drawable.pk_img_ava_def),
                ),
                competitorInfo.head,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = competitorInfo.nick,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 10.sp),
            )
        }
    }
}
