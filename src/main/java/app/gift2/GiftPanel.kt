/*
 * Renders gift cells for a gift panel in Jetpack Compose, drawing each gift's image, tag chips,
 * count badge, name and price line from a GiftItemBean. SendGiftPanel crossfades between four
 * views according to bean.state: a plain detail view, a highlighted view with a send strip, a
 * long-press send button and a running-send hint. The bean is shared mutable state. SendButton
 * raises bean.sendCount while pressed, and after an 8-second idle countdown it sets sendCount back
 * to 1 and state to NORMAL, which returns the panel to the detail view. Sends and preset-count
 * picks leave through GiftSendCallback, which is read through rememberUpdatedState so running
 * effects always call the newest callback.
 */
package app.gift2

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.util.DisplayUtils
import com.km.core.R
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import app.design.Theme
import app.media.ui.SvgaAsset
import app.media.ui.throttledClickable
import app.image2.ImageLoader
import app.image2.ImageRequest
import kotlinx.coroutines.delay
import app.ui.VibrationHelper
import app.navigation.ResourceUtils
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftSendState
import app.gift.model2.PanelItem
import app.gift.model2.RedPacketGiftItem

/**
 * Labels for the preset count column in SendButton. The last entry is a localized string that is
 * resolved once, when this top-level property is first initialized, so it does not follow a later
 * locale change. Each label is turned into a count with toIntOrNull, so a label that is not a
 * plain integer is reported as 0.
 */
private val presetAmounts = listOf(
    "99",
    "520",
    "999",
    ResourceUtils.getString(R.string.live_text_custom)
)

/**
 * 礼物卡片：礼物 icon + 名称 + 价格
 */
@OptIn(ExperimentalGlideComposeApi::class, ExperimentalFoundationApi::class)
@Composable
fun GiftCard(
    modifier: Modifier = Modifier,
    bean: GiftItemBean,
    selected: Boolean = false,
) {
    // Children are stacked by fixed top paddings inside a 100dp box, not by a Column. The icon
    // starts at 6dp and is 55dp tall, so it ends at 61dp; the badge strip starts at 50dp, the name
    // at 64dp and the price at 80dp. Changing one size means checking the others for overlap.
    Box(modifier = modifier.height(100.dp)) {
        // 礼物图标
        GlideImage(
            model = bean.url,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 6.dp)
                .size(55.dp),
            loading = placeholder(R.drawable.gift_panel_default),
            failure = placeholder(R.drawable.gift_panel_default),
            transition = CrossFade,
        )
        // 角标
        if (bean.tagList.isNotEmpty()) {
            // Tag chips sit in the top-start corner over the icon, 2dp apart. Each of the three
            // tag kinds below is drawn 16dp high so that they line up.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                bean.tagList.forEach {
                    // The when handles UrlItem, TitledItem and BrushItem, and a tag of any other
                    // kind draws nothing.
                    when (it) {
                        is PanelItem.UrlItem -> {
                            // Image tags use a classic ImageView so the app's ImageLoader can load
                            // them. factory builds the 16dp-high view, and update loads this tag's
                            // URL into it.
                            AndroidView(
                                factory = { context ->
                                    newIconImageView(context)
                                },
                                update = { iv ->
                                    loadIcon(it, iv)
                                })
                        }

                        is PanelItem.TitledItem -> {
                            // The chip's fill comes from the tag's id, passed straight to Color,
                            // behind white 10sp text with 4dp of padding on each side.
                            Box(
                                modifier = Modifier
                                    .height(16.dp)
                                    .background(Color(it.id), RoundedCornerShape(4.dp))
                                    .padding(horizontal = 4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = it.title,
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    ),
                                )
                            }
                        }

                        is PanelItem.BrushItem -> {
                            // This chip matches the titled tag, but its fill is the tag's brush
                            // instead of a single color.
                            Box(
                                modifier = Modifier
                                    .height(16.dp)
                                    .background(it.brush, RoundedCornerShape(4.dp))
                                    .padding(horizontal = 4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = it.title,
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
        // The badge object only decides whether the strip appears. The text itself is bean.count
        // in the x_d format, right-aligned on a strip that starts 50dp from the top with 5dp side
        // insets.
        if (bean.badge != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 50.dp, end = 5.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Text(
                    stringResource(R.string.x_d, bean.count),
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Normal),
                )
            }
        }
        // 礼物名称，选中时滚动显示
        Text(
            text = bean.name,
            modifier = Modifier.then(
                if (selected) {
                    // When selected, basicMarquee with Int.MAX_VALUE iterations scrolls a name
                    // wider than the cell for as long as the cell stays selected. Unselected names
                    // are cut with an ellipsis.
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 5.dp, top = 64.dp, end = 5.dp)
                        .basicMarquee(iterations = Int.MAX_VALUE)
                } else {
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 5.dp, top = 64.dp, end = 5.dp)
                }
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 12.sp),
        )
        // 礼物价格
        Text(
            text = if (bean.level == 5 && bean.count > 0) {
                // The price line picks one of three formats. Level 5 with a positive count shows
                // the unlock text with count; level 7 shows rank in the d_bean format; every other
                // case, including level 5 with count 0, shows rank in the d_coin format. Example:
                // level 5, count 0, rank 100 gives d_coin with 100.
                stringResource(R.string.d_unlock_need_level, bean.count)
            } else if (bean.level == 7) {
                stringResource(R.string.d_bean, bean.rank)
            } else {
                stringResource(R.string.d_coin, bean.rank)
            },
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 80.dp),
            overflow = TextOverflow.Visible,
            maxLines = 1,
            style = TextStyle(color = Theme.colors.primary, fontSize = 10.sp),
        )
    }
}

/**
 * Creates the ImageView for an image tag. Its width wraps the loaded image and its height is 16dp
 * converted to pixels, matching the text chips.
 */
private fun newIconImageView(context: Context) = ImageView(context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(16f))
}

/**
 * Loads the tag URL through the shared ImageLoader instance with FIT_XY scaling, so the image is
 * stretched to the view's bounds rather than keeping its aspect ratio.
 */
private fun loadIcon(urlItem: PanelItem.UrlItem, iv: ImageView) {
    ImageLoader.getInstance().displayUrl(
        iv, urlItem.url,
        ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.FIT_XY)
            .build(),
    )
}

/**
 * 可选中的 Gift
 */
@Composable
fun GiftSelectableCard(
    modifier: Modifier = Modifier,
    bean: GiftItemBean,
    selected: Boolean,
) {
    // The selection mark is drawn before GiftCard, and a Box paints later children on top. The
    // card's content is therefore layered over the 20x15dp mark in the top-end corner.
    Box(modifier = modifier) {
        if (selected) {
            // 选中标记
            Image(
                painter = painterResource(R.drawable.wish_gift_select),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp, 15.dp)
            )
        }
        // matchParentSize makes the card take the Box's size without taking part in measuring it,
        // so the Box's size comes from the caller's modifier and the mark. The selected flag is
        // not passed on, so GiftCard uses its default of false and the name does not scroll here.
        GiftCard(modifier = Modifier.matchParentSize(), bean = bean)
    }
}

/**
 * 普通状态下的礼物
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GiftDetail(
    modifier: Modifier = Modifier,
    bean: GiftItemBean,
) {
    // SendGiftPanel uses this view for the NORMAL state. It fills whatever space it is given, and
    // SendGiftPanel fixes that height at 100dp.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // bean.apply lets the body read url, tagList, count, name, level and rank without the bean
        // prefix. Offsets match GiftCard except for the icon, which is 48dp inside 10dp of padding
        // on all sides, so it spans 10dp to 58dp from the top.
        bean.apply {
            // 礼物图标
            GlideImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(10.dp)
                    .size(48.dp),
                loading = placeholder(R.drawable.gift_panel_default),
                failure = placeholder(R.drawable.gift_panel_default),
                transition = CrossFade,
            )
            // 礼物角标
            if (tagList.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Tag chips are drawn exactly as in GiftCard, with this view's own ImageView
                    // factory and loader for image tags.
                    tagList.forEach {
                        when (it) {
                            is PanelItem.UrlItem -> {
                                AndroidView(
                                    factory = { context ->
                                        newDetailImageView(context)
                                    },
                                    update = { iv ->
                                        loadDetailIcon(it, iv)
                                    })
                            }

                            is PanelItem.TitledItem -> {
                                Box(
                                    modifier = Modifier
                                        .height(16.dp)
                                        .background(Color(it.id), RoundedCornerShape(4.dp))
                                        .padding(horizontal = 4.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        it.title,
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Normal
                                        ),
                                    )
                                }
                            }

                            is PanelItem.BrushItem -> {
                                Box(
                                    modifier = Modifier
                                        .height(16.dp)
                                        .background(it.brush, RoundedCornerShape(4.dp))
                                        .padding(horizontal = 4.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        it.title,
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Normal
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The badge strip is shown only when a badge exists, and the printed number is count,
            // as in GiftCard.
            if (bean.badge != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .padding(start = 5.dp, top = 50.dp, end = 5.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        stringResource(R.string.x_d, count),
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                        style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Normal),
                    )
                }
            }
            // 礼物名称
            Text(
                text = name,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 5.dp, top = 64.dp, end = 5.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 12.sp),
            )
            // 礼物价格
            Text(
                text = if (level == 5 && count > 0x0) { // 用户等级礼物
                    // Same price rule as GiftCard: level 5 needs a count above zero to show the
                    // unlock text. Otherwise level 7 uses d_bean and everything else uses d_coin,
                    // both with rank.
                    stringResource(R.string.d_unlock_need_level, count)
                } else if (level == 7) {
                    stringResource(R.string.d_bean, rank)
                } else {
                    stringResource(R.string.d_coin, rank)
                },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 80.dp),
                overflow = TextOverflow.Visible,
                maxLines = 1,
                style = TextStyle(color = Theme.colors.primary, fontSize = 10.sp),
            )
        }
    }
}

/**
 * Same view setup as newIconImageView, used for image tags in GiftDetail.
 */
private fun newDetailImageView(context: Context) = ImageView(context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(16f))
}

/**
 * Same FIT_XY load as loadIcon, used for GiftDetail's image tags.
 */
private fun loadDetailIcon(urlItem: PanelItem.UrlItem, iv: ImageView) {
    ImageLoader.getInstance().displayUrl(
        iv, urlItem.url,
        ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.FIT_XY)
            .build(),
    )
}

/**
 * 带背景的预设数量 Text
 */
@Composable
fun HighlightText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The box fills its parent's width and gets its height from the caller's modifier, so it
    // stretches to whatever slot it is given.
    Box(modifier = modifier
        .background(Color(0xFF2C2D32), RoundedCornerShape(4.dp))
        .fillMaxWidth(),) {
        // The label is a single centered line, and a label wider than its slot is cut with an
        // ellipsis.
        Text(
            text,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * 礼物信息
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GiftInfo(
    modifier: Modifier = Modifier,
    bean: RedPacketGiftItem,
) {
    // Red-packet gift cell showing only the image and the name, placed like GiftDetail in a fixed
    // 100dp box. The icon is 48dp under a 10dp top padding, and the name sits at 64dp.
    Box(modifier = modifier.height(100.dp)) {
        GlideImage(
            model = bean.url,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 10.dp)
                .size(48.dp),
            loading = placeholder(R.drawable.gift_panel_default),
            failure = placeholder(R.drawable.gift_panel_default),
            transition = CrossFade,
        )
        Text(
            text = bean.name,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 5.dp, top = 64.dp, end = 5.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 12.sp),
        )
    }
}

/**
 * 选中状态下的礼物，底部带送出按钮
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GiftFooter(
    modifier: Modifier = Modifier,
    bean: GiftItemBean
) {
    // clip, border and background share the same 10dp rounded shape. The translucent fill, the
    // thin white outline and the bottom send strip, which this clip trims, therefore all follow
    // the same corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(10.dp))) {
        // 礼物图标
        GlideImage(
            model = bean.url,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 3.dp)
                .size(56.dp),
            loading = placeholder(R.drawable.gift_panel_default),
            failure = placeholder(R.drawable.gift_panel_default),
            transition = CrossFade,
        )
        // 礼物角标
        if (bean.tagList.isNotEmpty()) {
            // Tags use the same chip layout as GiftCard, with newListImageView and loadListIcon
            // for image tags.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                bean.tagList.forEach {
                    when (it) {
                        is PanelItem.UrlItem -> {
                            AndroidView(
                                factory = { context ->
                                    newListImageView(context)
                                },
                                update = { iv ->
                                    loadListIcon(it, iv)
                                })
                        }

                        is PanelItem.TitledItem -> {
                            Box(
                                modifier = Modifier
                                    .height(16.dp)
                                    .background(Color(it.id), RoundedCornerShape(4.dp))
                                    .padding(horizontal = 4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    it.title,
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    ),
                                )
                            }
                        }

                        is PanelItem.BrushItem -> {
                            Box(
                                modifier = Modifier
                                    .height(16.dp)
                                    .background(it.brush, RoundedCornerShape(4.dp))
                                    .padding(horizontal = 4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    it.title,
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
        // The count badge sits 50dp from the top. The 56dp icon starts at 3dp and spans 3dp to
        // 59dp, so the number overlays the lower part of the icon.
        if (bean.badge != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 50.dp, end = 5.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Text(
                    stringResource(R.string.x_d, bean.count),
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Normal),
                )
            }
        }
        // 礼物价格
        Text(
            text = if (bean.level == 5 && bean.count > 0x0) { // 用户等级礼物
                // Same three-way price rule as GiftCard, but placed at 60dp in white. This view
                // has no name line, and the bottom 25dp is taken by the send strip.
                stringResource(R.string.d_unlock_need_level, bean.count)
            } else if (bean.level == 7) {
                stringResource(R.string.d_bean, bean.rank)
            } else {
                stringResource(R.string.d_coin, bean.rank)
            },
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp),
            overflow = TextOverflow.Visible,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 10.sp),
        )
        // 送出按钮
        Box(
            modifier = Modifier
                .height(25.dp)
                .fillMaxWidth()
                .background(Theme.colors.secondary)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // The strip only shows the send label; no click handler is attached inside this
            // composable.
            Text(
                text = stringResource(R.string.send_gift),
                overflow = TextOverflow.Visible,
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 12.sp),
            )
        }
    }
}

/**
 * Same view setup as newIconImageView, used for image tags in GiftFooter.
 */
private fun newListImageView(context: Context) = ImageView(context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(16f))
}

/**
 * Same FIT_XY load as loadIcon, used for GiftFooter's image tags.
 */
private fun loadListIcon(urlItem: PanelItem.UrlItem, iv: ImageView) {
    ImageLoader.getInstance().displayUrl(
        iv, urlItem.url,
        ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.FIT_XY)
            .build(),
    )
}

/**
 * 送出按钮，支持长按连击，旁边是预设数量。
 */
@Composable
fun SendButton(
    modifier: Modifier = Modifier,
    bean: GiftItemBean,
    callback: GiftSendCallback? = null,
    selected: Boolean,
) {
    // 倒计时进度
    val progress = remember { Animatable(initialValue = 1f) }

    // 按压中连续送出
    var speakingFlag by remember { mutableStateOf(false) }
    // rememberUpdatedState lets the long-running press loop and the preset click lambdas call the
    // newest callback. The effects do not restart when the caller passes a different callback.
    val callbackInner by rememberUpdatedState(callback)

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .pointerInput(Unit) {
                    // onPress raises speakingFlag for as long as the finger is down.
                    // tryAwaitRelease returns on release or when the gesture is cancelled, and the
                    // flag is lowered in both cases. pointerInput(Unit) keeps one detector for the
                    // composable's lifetime, which works because the handler only writes local
                    // state.
                    detectTapGestures(
                        onPress = {
                            speakingFlag = true
                            tryAwaitRelease()
                            speakingFlag = false
                        }
                    )
                }
                .padding(top = 7.dp)
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.Center
        ) {
            // 74dp animation layer drawn beneath the 62dp progress ring. The Box centers both.
            SvgaAsset(modifier = Modifier.size(74.dp), fileName = "")

            // 按压期间每 500ms 送出一次
            LaunchedEffect(speakingFlag) {
                // The loop runs while the key is true. Each pass reports the current sendCount,
                // calls VibrationHelper.vibrate2(200L), increments the count, snaps the ring back
                // to full and waits 500ms. Example: holding for 1.2s from a count of 1 sends 1, 2
                // and 3 at 0, 500 and 1000ms, leaving the count at 4. Release changes the key,
                // which cancels this coroutine, usually inside delay, and starts a new one whose
                // loop does not run.
                while (speakingFlag) {
                    callbackInner?.onSend(bean.sendCount)
                    VibrationHelper.vibrate2(200L)
                    bean.sendCount++
                    progress.snapTo(1f)
                    delay(500L)
                }
            }

            // 数量变化后重新倒计时，结束后回到普通状态
            LaunchedEffect(bean.sendCount) {
                // The effect also starts when SendButton first appears, so an untouched button
                // times out after 8 seconds. Each new sendCount seen by composition relaunches it,
                // running the ring linearly from its current value to 0 over 8000ms. Only an
                // undisturbed run resets the count to 1 and sets NORMAL, so SendGiftPanel's next
                // composition shows GiftDetail. A key change or a snapTo from the press loop
                // cancels animateTo, and the reset is skipped.
                progress.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 8000, easing = LinearEasing)
                )
                bean.sendCount = 1
                bean.state = GiftSendState.NORMAL
            }

            // The 62dp canvas sits centered inside the 74dp animation. Drawing reads
            // progress.value, so the ring redraws as the Animatable moves.
            Canvas(modifier = Modifier.size(62.dp)) {
                drawProgressRing(progress)
            }
        }
        // The count is shown in the top-end corner only while it is positive.
        if (bean.sendCount > 0) {
            Text(
                text = "${bean.sendCount}",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .align(Alignment.TopEnd),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Text(
            stringResource(R.string.long_press_send_gift_constantly),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .align(Alignment.BottomCenter),
            color = Theme.colors.primary,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // 预设数量
        Column(
            modifier = Modifier
                .offset(x = if (selected) (-64).dp else 64.dp)
                .size(60.dp, 100.dp)
                .align(if (selected) Alignment.CenterStart else Alignment.CenterEnd),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The preset column sits outside the button cell. When selected it is aligned to the
            // start and moved 64dp left; otherwise it is aligned to the end and moved 64dp right,
            // and at 60dp wide this leaves a 4dp gap from the cell edge. Each label gets weight 1
            // in the 100dp column with 2dp gaps, so each is (100 - 3 × 2) / 4 = 23.5dp tall. A
            // click reports the label's integer value, or 0, through onSelectCount.
            presetAmounts.forEach {
                HighlightText(
                    modifier = Modifier
                        .weight(1f)
                        .throttledClickable(onClick = {
                            callbackInner?.onSelectCount(it.toIntOrNull() ?: 0)
                        }),
                    text = it
                )
            }
        }
    }
}

/**
 * Draws the countdown ring as an arc whose length follows progress.value, from a full circle at 1
 * down to nothing at 0.
 */
private fun DrawScope.drawProgressRing(
    progress: Animatable<Float, AnimationVector1D>,
) {
    // 绘制进度环
    val strokePx = 2.dp.toPx()
    // DrawScope angles start at 3 o'clock and grow clockwise, so the start angle of 270° is 12
    // o'clock and the negative sweep runs counterclockwise from there. Example: progress 0.25
    // gives a sweep of -90°, an arc from 12 to 9 o'clock.
    val sweepAngle = progress.value * -360f
    val stroke = Stroke(width = strokePx, cap = StrokeCap.Round)
    // A stroke is centered on its path, so the arc box is shrunk by one stroke width and shifted
    // by half of it to keep the 2dp line inside the canvas. On the 62dp canvas the box is 60dp
    // wide at an offset of 1dp.
    val arcSize = Size(size.width - strokePx, size.height - strokePx)
    val inset = strokePx / 2
    drawArc(
        color = Color(0xFFF02436),
        startAngle = 270f,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = Offset(inset, inset),
        size = arcSize,
        style = stroke
    )
}

/**
 * 礼物面板 item，按送出状态切换显示
 */
@Composable
fun SendGiftPanel(
    modifier: Modifier = Modifier,
    bean: GiftItemBean,
    selected: Boolean,
    callback: GiftSendCallback? = null,
) {
    // 选中时的弹性动画
    val scale = remember { Animatable(initialValue = 1f) }
    // derivedStateOf reduces bean.state to a yes/no answer. Readers of isSelected recompose only
    // when that answer flips, not on changes between other states such as SEND and AUTO_SEND.
    val isSelected by remember { derivedStateOf { bean.state == GiftSendState.SELECT } }

    if (isSelected) {
        // The effect is keyed on Unit but sits inside this if, so it runs each time the panel
        // enters SELECT and is removed when it leaves. Scale goes from 1 to 1.2 and back to 1 over
        // 80 + 80 = 160ms.
        LaunchedEffect(Unit) {
            scale.animateTo(
                targetValue = 1.2f,
                animationSpec = tween(durationMillis = 80, easing = FastOutSlowInEasing)
            )
            scale.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 80, easing = FastOutSlowInEasing)
            )
        }
    }

    // During the fade, Crossfade keeps both the outgoing and the incoming view composed and hands
    // each one its own state as it. The when below therefore switches on it, not on bean.state.
    Crossfade(
        targetState = bean.state,
        modifier = (if (isSelected) {
            // The scale is read inside the graphicsLayer block, so the bounce redraws the layer
            // without recomposing. The layer is added only while selected, and the fixed 100dp
            // height is applied after it.
            modifier.graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
        } else {
            modifier
        }).height(100.dp),
        label = "",
    ) {
        // Maps each state to a view: NORMAL shows GiftDetail, SELECT shows GiftFooter, SEND shows
        // the long-press SendButton and AUTO_SEND shows the running-send hint. Only SendButton
        // receives the callback and the selected flag.
        when (it) {
            GiftSendState.NORMAL -> GiftDetail(bean = bean)
            GiftSendState.SELECT -> GiftFooter(bean = bean)
            // Inside SendButton the selected flag only decides on which side of the cell the
            // preset column appears.
            GiftSendState.SEND -> SendButton(bean = bean, callback = callback, selected = selected)
            GiftSendState.AUTO_SEND -> ConstantSendHint(bean = bean)
        }
    }
}

/**
 * 连续送出中的提示
 */
@Composable
fun ConstantSendHint(
    modifier: Modifier = Modifier,
    bean: GiftItemBean,
) {
    // Same layout as SendButton's cell but without touch handling, ring or preset column. It shows
    // a 74dp animation with the current sendCount centered over it and a prompt at the bottom, and
    // it reads sendCount without changing it.
    Box(modifier = modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .padding(top = 7.dp)
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.Center
        ) {
            SvgaAsset(modifier = Modifier.size(74.dp), fileName = "constantly_send.svga")
            Text(
                "${bean.sendCount}",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Text(
            stringResource(R.string.click_to_end_send),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .align(Alignment.BottomCenter),
            color = Theme.colors.primary,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
