/*
 * Renders one blind-box result message as a single Compose Text. RichTextRenderer.buildContent
 * turns the raw string into annotated text whose inline slots carry ids such as "gift-id",
 * "fans-id", "guard-id" and the two button ids. Each slot's children lambda gets that slot's JSON
 * payload, decodes it with gson and draws the matching widget. Each placeholder width starts at
 * zero and is written back from onSizeChanged once its widget is measured, so the text recomposes
 * with the real width. Taps on the try and return buttons go out through the optional onClick
 * callback.
 */
package com.km.core.room.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.media.ui.ProvideFixedDensity
import app.media.ui.throttledClickable
import live.welvilio.FansBadgeContent
import live.welvilio.WelviLioIconState
import app.guard.GuardLevelBadge
import app.guard.GuardLevelState
import app.ui.gson
import app.navigation.stringRes
import theme.AppTheme

/**
 * Stateless holder for the blind-box result composable; all state lives inside the composable's
 * remember blocks.
 */
object BlindBoxResult {

    /**
     * 显示盲盒结果
     *
     * @param modifier 修饰符
     * @param text 内容
     * @param onClick 点击回调
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ShowBlindBoxResult(
        modifier: Modifier = Modifier,
        text: String,
        onClick: ((RichTextRenderer.ClickEvent) -> Unit)? = null,
    ) {
        // Everything below runs inside this wrapper, so the LocalDensity read below is whatever
        // value is current within it.
        ProvideFixedDensity {
            // 添加修饰符，设置间距
            Box(modifier = modifier.padding(horizontal = 7.dp, vertical = 1.7.dp)) {
                // Placeholder widths are TextUnit, so measured pixel widths are converted with
                // this density; toSp divides by density times fontScale, e.g. 78px at density 3
                // and fontScale 1 gives 26sp.
                val density = LocalDensity.current
                // The 28sp line height gives each line vertical room for the inline widgets, which
                // sit centred on the text via PlaceholderVerticalAlign.TextCenter.
                val textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                )

                // Shared by the "gift-id" and "image-id" placeholders. It starts at 0.sp, so the
                // first layout reserves no space for these slots. Writing it from onSizeChanged
                // triggers a recomposition with the measured width. All gift slots in one message
                // share this value, so the last one measured sets the width used for every slot.
                var giftWidth by remember {
                    mutableStateOf(0.sp)
                }

                // One width shared by the "fans-id" and "guard-id" slots; whichever badge reports
                // its size last sets the space reserved for both kinds.
                var iconWidth by remember {
                    mutableStateOf(0.sp)
                }

                // Shared by the try and return buttons, which use the same padding and background,
                // so one measured width serves either slot.
                var tryButtonWidth by remember {
                    mutableStateOf(0.sp)
                }

                // Not wrapped in remember, so the annotated string is rebuilt on every
                // recomposition, including the ones caused by each width update.
                val inlineTextContent = RichTextRenderer.buildContent(text, onClick)

                // The map keys must match the alternate-content ids that buildContent writes into
                // the annotated string. The "it" passed to each children lambda is the alternate
                // text stored for that slot, here a JSON payload.
                Text(
                    text = inlineTextContent,
                    inlineContent = mapOf(
                        "gift-id" to InlineTextContent(
                            placeholder = Placeholder(
                                width = giftWidth,
                                height = 1.em,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                            ),
                            children = {
                                // 每段内联内容以 JSON 形式携带礼物信息
                                val gift = remember(it) {
                                    // Keyed on the payload, so the JSON is parsed again only when
                                    // the payload changes, not on every width-driven
                                    // recomposition.
                                    gson.fromJson(it, RichTextRenderer.GiftSmallBean::class.java)
                                }
                                Row(
                                    modifier = Modifier
                                        .wrapContentSize(unbounded = true)
                                        .height(IntrinsicSize.Max)
                                        .onSizeChanged { size ->
                                            giftWidth = with(density) { size.width.toSp() }
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The bundled drawable is drawn first, and GlideImage is
                                    // stacked over it in the same 26dp box. The default picture
                                    // stays visible wherever the loaded image does not cover it.
                                    Box(modifier = Modifier.size(26.dp)) {
                                        Image(
                                            painter = painterResource(R.drawable.live_pop_img_giftoccupy_def),
                                            contentDescription = null
                                        )
                                        // gift.url is handed to Glide as the load model.
                                        GlideImage(
                                            model = gift.url,
                                            contentDescription = null
                                        )
                                    }
                                    // The count is appended after a fixed prefix. For example, num
                                    // 3 makes the label end in "3", and a longer count widens the
                                    // Row and so the reported giftWidth.
                                    Text(
                                        text = "x\ufe0f" + gift.num,
                                        style = TextStyle(color = Color.White)
                                    )
                                }
                            }
                        ),
                        "image-id" to InlineTextContent(
                            placeholder = Placeholder(giftWidth, 1.em, PlaceholderVerticalAlign.TextCenter),
                            children = { }
                        ),
                        "fans-id" to InlineTextContent(
                            placeholder = Placeholder(iconWidth, 1.em, PlaceholderVerticalAlign.TextCenter),
                            children = {
                                val fansState = remember(it) {
                                    // The !! throws a NullPointerException whenever gson returns
                                    // null, for example for a payload that is the JSON literal
                                    // null. Like the gift parse, it runs again only when the
                                    // payload changes.
                                    gson.fromJson(it, WelviLioIconState::class.java)
                                }!!
                                FansBadgeContent(
                                    modifier = Modifier
                                        .wrapContentWidth(unbounded = true)
                                        .onSizeChanged { size ->
                                            iconWidth = with(density) { size.width.toSp() }
                                        },
                                    state = fansState
                                )
                            }
                        ),
                        "guard-id" to InlineTextContent(
                            placeholder = Placeholder(iconWidth, 1.em, PlaceholderVerticalAlign.TextCenter),
                            children = {
                                val guardState = remember(it) {
                                    // Parsed the same way as the fans badge. The guard badge
                                    // writes to the same iconWidth, so a message with both badges
                                    // reserves one shared width for them.
                                    gson.fromJson(it, GuardLevelState::class.java)
                                }!!
                                GuardLevelBadge(
                                    modifier = Modifier
                                        .height(IntrinsicSize.Max)
                                        .onSizeChanged { size ->
                                            iconWidth = with(density) { size.width.toSp() }
                                        },
                                    state = guardState
                                )
                            }
                        ),
                        "try_button_id" to InlineTextContent(
                            placeholder = Placeholder(
                                tryButtonWidth,
                                1.em,
                                PlaceholderVerticalAlign.TextCenter
                            ),
                            children = {
                                Box(
                                    modifier = Modifier
                                        .height(IntrinsicSize.Max)
                                        .onSizeChanged { size ->
                                            tryButtonWidth = with(density) { size.width.toSp() }
                                        }
                                        .background(
                                            color = AppTheme.colors.primary,
                                            shape = RoundedCornerShape(50)
                                        )
                                        .throttledClickable {
                                            // Reports TryClick to the caller; when onClick is null
                                            // the tap has no effect here. onSizeChanged comes
                                            // before padding in the chain, so the reported width
                                            // includes the 7dp horizontal padding on each side.
                                            onClick?.invoke(RichTextRenderer.ClickEvent.TryClick)
                                        }
                                        .padding(horizontal = 7.dp, vertical = 1.5.dp)
                                ) {
                                    // The label is the only content of the pill, so its text
                                    // length, plus padding, decides tryButtonWidth.
                                    Text(
                                        text = stringRes(R.string.blindbox_click_try),
                                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                                    )
                                }
                            }
                        ),
                        "return_button_id" to InlineTextContent(
                            placeholder = Placeholder(
                                tryButtonWidth,
                                1.em,
                                PlaceholderVerticalAlign.TextCenter
                            ),
                            children = {
                                Box(
                                    modifier = Modifier
                                        .onSizeChanged { size ->
                                            tryButtonWidth = with(density) { size.width.toSp() }
                                        }
                                        .height(IntrinsicSize.Max)
                                        .background(
                                            color = AppTheme.colors.primary,
                                            shape = RoundedCornerShape(50)
                                        )
                                        .throttledClickable {
                                            // Reports ReturnClick through the same callback. This
                                            // button also writes tryButtonWidth, so when both
                                            // buttons appear, the last one measured sets the width
                                            // reserved for both.
                                            onClick?.invoke(RichTextRenderer.ClickEvent.ReturnClick)
                                        }
                                        .padding(horizontal = 7.dp, vertical = 1.5.dp)
                                ) {
                                    // This label's length plus padding determines the width this
                                    // button reports.
                                    Text(
                                        text = stringRes(R.string.back_gift),
                                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                                    )
                                }
                            }
                        )
                    ),
                    style = textStyle
                )
            }
        }
    }
}
