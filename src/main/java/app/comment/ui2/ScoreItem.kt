/*
 * Renders one moment as a rounded white card: a cropped cover image with an optional overlay image
 * and a video badge, then up to two lines of content text, then a footer row with avatar, name, a
 * mark icon and an optional count. A tap anywhere on the card calls onClick. A tap on the mark
 * icon goes through throttleClick to onClickScore, then ClickFeedback.perform(). In previews the
 * content is a plain Compose Text. Otherwise it is an Android TextView made by createTextView and
 * refilled by bindEmojiText on each update.
 */
package app.comment.ui2

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.design.Theme
import app.feedback.ClickFeedback
import app.mention.MentionDisplay
import app.modifier.throttleClick
import app.navigation.MediaType
import app.text.CustomMovementMethod
import app.userhead.UserHeadAvatar
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.view.emoji.EmojiUtil
import unnamed.MomentItem

/**
 * Both callbacks get the whole bean. onClickScore is wired only to the mark icon in the footer;
 * onClick is wired to the card's own clickable.
 */
@Composable
fun ScoreItem(
    modifier: Modifier = Modifier,
    bean: MomentItem,
    onClick: (MomentItem) -> Unit,
    onClickScore: (MomentItem) -> Unit,
) {
    // Remembered so the same interaction source, and with it any running ripple, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = {
                    onClick(bean)
                }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The box ratio (width / height) comes from bean.score clamped to 0.75..4/3. A score of
        // 2.0 becomes 1.333, so the height is 0.75 of the width. A score of 0 or 0.5 becomes 0.75,
        // so the height is width / 0.75. The clamp also keeps the ratio positive, which
        // aspectRatio needs.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(bean.score.coerceIn(0.75f, 4f / 3f)),
            contentAlignment = Alignment.TopStart
        ) {
            // Fills the box and crops to it. The faint tinted background shows wherever the
            // picture has not been drawn.
            GlideImage(
                model = bean.pic,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF2F2231).copy(alpha = 0.05f)),
                contentScale = ContentScale.Crop
            )
            // Drawn only when subtitle is non-null. With the box's TopStart alignment it sits at
            // the top left, padded 12dp, at a fixed 110x26dp.
            bean.subtitle?.let {
                GlideImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .size(110.dp, 26.dp),
                    contentScale = ContentScale.Crop
                )
            }

            // The badge is added only for video moments. Its own align puts it in the top end
            // corner, apart from the overlay.
            if (bean.momentType == MediaType.Video) {
                Image(
                    painter = painterResource(id = R.drawable.dai_icon_video_def),
                    modifier = Modifier
                        .padding(6.dp)
                        .align(Alignment.TopEnd)
                        .size(20.dp),
                    contentDescription = null
                )
            }
        }
        Box(
            modifier = Modifier.padding(8.dp)
        ) {
            // In inspection mode (previews) no AndroidView is used. The raw content is shown
            // without mention parsing or emoji rendering.
            if (LocalInspectionMode.current) {
                Text(
                    text = bean.content, style = TextStyle(
                        color = Theme.colors.title,
                        fontSize = 13.sp
                    )
                )
            } else {
                // factory builds the TextView once. update runs after creation and again on
                // recomposition, so a new bean on a reused card replaces the old text.
                AndroidView(factory = {
                    createTextView(it)
                }, update = {
                    bindEmojiText(bean, it)
                }, modifier = Modifier)
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = 7.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            UserHeadAvatar(url = bean.headImg, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(6.dp))
            // weight(1f, false) lets a long name shrink and end in an ellipsis without taking the
            // spare width. The mark icon therefore sits right after the name, not at the row's
            // end.
            Text(
                text = bean.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Theme.colors.title.copy(alpha = 0.6f),
                    fontSize = 12.sp
                )
            )
            // The icon chosen depends on bean.visible; both icons react to taps the same way.
            Image(
                painter = painterResource(id = if (bean.visible) R.drawable.comm_icon_mark_02 else R.drawable.comm_icon_mark),
                modifier = Modifier
                    .size(16.dp)
                    .throttleClick {
                        onClickScore(bean)
                        ClickFeedback.perform()
                    },
                contentDescription = null
            )
            // A progress of 0 or less hides both the spacer and the number.
            if (bean.progress > 0) {
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = bean.progress.toString(), style = TextStyle(
                        color = Theme.colors.title.copy(alpha = 0.6f),
                        fontSize = 14.sp
                    )
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}


/**
 * Creates the view that AndroidView hosts. It fills the width and is at most two lines, ending in
 * an ellipsis. Text is bold at 13 in dip units, so it does not follow the user's font scale,
 * unlike the sp text elsewhere in the card.
 */
private fun createTextView(context: Context): TextView {
    return TextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setTextColor(context.getColor(R.color.font_black))
        movementMethod = CustomMovementMethod()
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        typeface = Typeface.DEFAULT_BOLD
    }
}

/**
 * Runs the content through MentionDisplay parsing and then EmojiUtil.renderSmiles with the view's
 * context. The result replaces the whole text on every call.
 */
private fun bindEmojiText(
    bean: MomentItem,
    view: TextView
) {
    view.text = EmojiUtil.renderSmiles(
        view.context,
        MentionDisplay.instance.parseContent(bean.content),
        18
    )
}
