/*
 * Draws a full-screen match result screen: the avatar from the profile state fills the background
 * under a 40% black scrim, with a close button at the top right, a match graphic above centre, and
 * a bottom column holding a toggle, a row of quick emojis and a profile-info link.
 * MatchSuccessScreen gets a MatchSuccessViewModel, reads its profile state and passes it to
 * MatchSuccessContent. The content keeps no state of its own except a remembered list of emoji
 * resource ids. Each tap is forwarded to the Callback and nothing is handled here. An emoji tap is
 * first turned into a span by EmojiUtil, and only its string form is passed on.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.viewmodels.MatchSuccessViewModel
import app.design.Theme
import app.emoji.filteredEmojis
import app.media.ui.ToggleSwitch

// Indices into the emoji list for the quick emoji row
private val emojiIds = listOf(175, 166, 215)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MatchSuccessContent(
    modifier: Modifier = Modifier,
    state: MatchSuccessViewModel.ProfileState,
    callback: Callback
) {
    // Children are drawn in order, so the avatar is at the bottom, the scrim darkens it, and the
    // controls sit on top where they can be tapped.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        GlideImage(
            model = state.avatar,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
        )
        Image(
            painter = painterResource(R.drawable.common_icon_close_white),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 75.dp, end = 20.dp)
                .size(35.dp)
                .align(Alignment.TopEnd)
                .clickable {
                    callback.onClose()
                }
        )
        // Modifier order matters here: aspectRatio sizes the box before padding is applied, so the
        // 30dp insets shrink the image inside that box. The offset then moves it 100dp up from the
        // exact centre.
        Image(
            painter = painterResource(R.drawable.icon_match_success),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(315 / 145f)
                .padding(start = 30.dp, end = 30.dp)
                .align(Alignment.Center)
                .offset(y = (-100).dp)
        )
        Column(
            modifier = Modifier
                .padding(bottom = 66.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // The switch is always drawn checked and its click is only reported, so any change it
            // stands for is the caller's to apply and show.
            ToggleSwitch(
                modifier = Modifier.size(310.dp, 45.dp),
                content = { },
                checked = true,
                checkedColor = { Theme.colors.textColor },
                onClick = {
                    callback.onSwitchChange()
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // In previews the emoji lookups through EmojiUtil and the Context are skipped. A white
            // box of the same 44dp height keeps the preview layout close to the real one.
            if (!LocalInspectionMode.current) {
                val context = LocalContext.current
                // With no keys, remember runs the lookup only once while this stays in
                // composition, so recomposition does not resolve the resource ids again.
                val emojiResIds = remember {
                    emojiIds.map { EmojiUtil.getEmojiResId(context, it) }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // map keeps the order of emojiIds, so index here refers to the same emoji in
                    // both emojiResIds and emojiIds.
                    emojiResIds.forEachIndexed { index, resId ->
                        Image(
                            painter = painterResource(resId),
                            contentDescription = null,
                            modifier = Modifier
                                .size(44.dp)
                                .clickable {
                                    // The entry is looked up again by the same id when the emoji
                                    // is tapped. Its tag and code then build the emoji span.
                                    val tagCode = filteredEmojis[emojiIds[index]]
                                    val builder = EmojiUtil.createEmojiSpan(
                                        context,
                                        tagCode.tag,
                                        tagCode.code, 24
                                    )

                                    // Only the string form of the span is given to the callback.
                                    callback.onEmojiClick(builder.toString())
                                }
                        )
                    }
                }
            } else {
                // Placeholder row in preview mode
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .height(44.dp)
                        .background(Color.White)
                )
            }

            Spacer(modifier = Modifier.height(30.dp))
            Text(
                text = stringResource(R.string.check_user_info),
                modifier = Modifier.clickable {
                    callback.onCheckUserInfoClick()
                },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Default view model from viewModel() is scoped to the nearest ViewModelStoreOwner. Its state is
 * handed unchanged to MatchSuccessContent together with the callback.
 */
@Composable
fun MatchSuccessScreen(
    modifier: Modifier = Modifier,
    model: MatchSuccessViewModel = viewModel(),
    callback: Callback
) {
    val state = model.state
    MatchSuccessContent(
        modifier = modifier,
        state = state,
        callback = callback
    )
}
