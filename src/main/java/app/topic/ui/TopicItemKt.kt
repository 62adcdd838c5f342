/*
 * Draws one topic chip: a grey pill holding the topic name, the topic's image laid over the pill's
 * start edge, and a 28dp close icon pinned to the pill's end that reports taps through
 * onClickDelete.
 */
package app.topic.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.moment.MomentItemState
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.solrivo.R
import app.design.Theme

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TopicRow(
    modifier : Modifier = Modifier,
    topic : MomentItemState.MomentTopic,
    onClickDelete: () -> Unit
) {

    // The row is fixed at 18dp, the same height as the pill and the image, so the 28dp close icon
    // has to extend past it.
    ConstraintLayout(modifier = modifier.height(18.dp)) {
        // Only the label and the close icon get references; the image is placed without
        // constraints.
        val (labelRef, closeRef) = createRefs()

        // Topic label on a pill-shaped background, shifted right to leave room for the icon
        Box(
            modifier = Modifier
                .constrainAs(labelRef) {
                }
                .padding(start = 9.dp)
                .height(18.dp)
                .background(Color(0xFFF0F0F0), RoundedCornerShape(0.dp, 9.dp, 9.dp, 0.dp))
                .padding(start = 14.dp, end = 7.5.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The text starts 23dp in (9dp outer padding plus 14dp inner padding), which puts it
            // just past the 18dp image.
            Text(
                text = topic.name,
                style = TextStyle(fontSize = 13.sp, color = Theme.colors.textColor)
            )
        }

        // With no constrainAs, this sits at the layout's top-start, so it covers the pill's first
        // 9dp, where the pill's corners are square.
        GlideImage(
            model = topic.imgUrl,
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clip(RoundedCornerShape(9.dp, 9.dp, 3.dp, 9.dp))
                .background(Color(0xFFE6E6E6)),
            contentScale = ContentScale.Crop
        )

        // Delete button, vertically centred on one edge of the label
        Image(
            painter = painterResource(R.drawable.dai_icon_close_def),
            contentDescription = null,
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .size(28.dp)
                .constrainAs(closeRef) {
                    // The icon's bottom sits 10dp above the pill's bottom, so most of the icon
                    // rises above the 18dp row.
                    bottom.linkTo(labelRef.bottom, 10.dp)
                    // Linking both start and end to the label's end centres the icon on that edge,
                    // with 14dp on each side.
                    start.linkTo(labelRef.end)
                    end.linkTo(labelRef.end)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Clicks have no ripple because indication is null; the remembered interaction
                    // source is kept across recompositions.
                    onClickDelete()
                }
        )
    }
}
