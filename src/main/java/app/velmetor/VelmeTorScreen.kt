/*
 * Shows a bottom panel listing nearby users, built as a column with white, rounded top corners.
 * The column holds a title row with a close icon, a subtitle, and a 430dp pull-to-refresh area.
 * Inside that area, a loading-state container picks its view from a state derived from
 * VelmeTorState, and in the content case it shows a lazy list with one row per friend. Each row
 * shows a head image, a distance with the number in red, an optional pass-by tag, extra info and a
 * trailing icon. All user actions are reported through nullable callbacks. Pulling down calls
 * onDismiss, tapping a row calls onAvatarClick, and the trailing icon calls onItemClick.
 */
package app.velmetor

import android.graphics.Typeface
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import app.design.Theme
import app.media.ui.throttledClickable
import app.userhead.UserHead
import app.userhead.defaultProperties
import app.passby.flagState
import app.passby.PassByLabel
import androidx.compose.material3.ExperimentalMaterial3Api
import app.navigation.stringResource
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.ui.refresh.PullRefreshContainer

/**
 * Built once at file level, so every row shares this one properties object rather than making a
 * new copy for each item.
 */
@OptIn(ExperimentalGlideComposeApi::class)
private val placeholderOptions = defaultProperties.copy(
    failurePlaceholder = placeholder(R.drawable.login_ic_hp_nor_blur),
    loadingPlaceHolder = placeholder(R.drawable.login_ic_hp_nor_blur),
    blurRadius = 20,
)

/**
 * “附近人” 页面主入口
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showVelmeTorPanel(
    modifier: Modifier = Modifier,
    state: VelmeTorState,
    onItemClick: ((VelmeTor) -> Unit)? = null,
    onAvatarClick: ((VelmeTor) -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // fillMaxWidth comes before background, so the white fill spans the full width. Only the top
    // two corners are rounded, and the bottom edge stays square.
    val finalModifier = modifier
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))

    Column(modifier = finalModifier) {
        // 顶部标题栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.around_friend_title),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            )

            // With fill = false the weight sets only an upper bound, and fillMaxWidth then grows
            // the spacer to that bound. This pushes the close icon to the end of the row.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))

            // The tap goes through throttledClickable, and when onClose is null the tap does
            // nothing.
            Image(
                painter = painterResource(R.drawable.comm_icon_close_black_h66),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .throttledClickable(onClick = { onClose?.invoke() })
            )
        }

        val subtitleText = stringResource(R.string.around_friend_subtitle)

        // The subtitle uses the primary text color at half opacity, so it reads as secondary to
        // the title.
        Text(
            text = subtitleText,
            modifier = Modifier
                .padding(start = 20.dp, bottom = 3.dp),
            style = TextStyle(
                color = Theme.colors.textPrimary.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The refresh indicator follows the refreshing flag, and pulling down calls onDismiss.
        val showLoadingIndicator = state.isRefreshing()
        // 用户列表区域
        PullRefreshContainer(
            refreshing = showLoadingIndicator,
            onRefresh = { onDismiss?.invoke() },
            modifier = Modifier.height(430.dp)
        ) {
            // derivedStateOf tells its readers about a change only when the mapped ScreenState
            // actually differs. Changes to fields that leave the result the same do not recompose
            // the container.
            val screenState by remember { derivedStateOf { state.toScreenState() } }
            LoadingStateContainer(
                modifier = Modifier.fillMaxSize(),
                state = screenState
            ) {
                // The 40dp bottom padding keeps the last row or the spinner clear of the panel
                // edge, and rows are spaced 4dp apart.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Keys must be unique within a LazyColumn, so two friends with the same uid
                    // would fail at runtime. Every user row shares content type 1, so row
                    // compositions can be reused, while the footer item keeps its own default
                    // type.
                    itemsIndexed(
                        items = state.friends,
                        key = { _, user -> user.uid },
                        contentType = { _, _ -> 1 }
                    ) { _, user ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .throttledClickable(indication = ripple(), onClick = { onAvatarClick?.invoke(user) })
                                .padding(horizontal = 20.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The head state comes straight from the user model, and only the
                            // props change with flagState.
                            val userHeadState = user.headState
                            // Unless flagState is true, heads use the blurred
                            // placeholder for both loading and failure, with blur radius 20.
                            UserHead(
                                modifier = Modifier.size(44.dp),
                                props = if (flagState.current) defaultProperties else placeholderOptions,
                                state = userHeadState
                            )

                            Spacer(modifier = Modifier.width(10.dp))

                            Column(
                                modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                            ) {
                                // The unit string is chosen by the raw meter value. For example,
                                // 999 selects s_m and shows "999", while 5789 selects s_km and
                                // shows "5.79". A negative value selects s_m and shows "0".
                                val distanceText = stringResource(if (user.meter >= 1000) R.string.s_km else R.string.s_m)
                                val distance = user.meter
                                // 距离数字标红
                                val distanceSpanned: Spanned = remember(distanceText, distance) {
                                    // Every literal "%s" in the resource is first wrapped in a red
                                    // font tag, then filled with the formatted number. Legacy-mode
                                    // HTML parsing turns the tag into a color span. A positional
                                    // placeholder such as "%1$s" would not be wrapped. The result
                                    // is remembered per string and distance, so parsing reruns
                                    // only when one of them changes.
                                    HtmlCompat.fromHtml(
                                        String.format(
                                            distanceText.replace("%s", "<font color=\"#f02436\">%s</font>"),
                                            formatCount(user.meter)
                                        ),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                }

                                Row {
                                    // factory runs only when a view is created, and update
                                    // reapplies the spanned text. Because onReset is set, the
                                    // TextView can be reused across lazy rows, and its text is
                                    // cleared before reuse.
                                    AndroidView(
                                        factory = { context ->
                                            TextView(context).apply {
                                                // The float overload of setTextSize uses sp units.
                                                textSize = 13f
                                                setTextColor(context.resources.getColor(R.color.color_111520, null))
                                                // This keeps the view's current typeface family and
                                                // only switches it to bold.
                                                setTypeface(typeface, Typeface.BOLD)
                                                maxLines = 1
                                                // The distance stays on one line and ends in an
                                                // ellipsis when space runs short. The weight with
                                                // fill = false lets the text shrink, so the tag and
                                                // spacer that follow stay visible.
                                                ellipsize = TextUtils.TruncateAt.END
                                            }
                                        },
                                        modifier = Modifier.weight(1f, fill = false),
                                        onReset = { it.text = "" },
                                        update = { it.text = distanceSpanned }
                                    )

                                    // The tag label and its 3dp gap appear only when the user has
                                    // a tag.
                                    if (user.tag != null) {
                                        Spacer(modifier = Modifier.width(3.dp))
                                        PassByLabel(tag = user.tag)
                                    }

                                    Spacer(modifier = Modifier.width(10.dp))
                                }

                                Spacer(modifier = Modifier.height(3.dp))

                                // The extra info line has no line limit, so long text wraps and
                                // makes the row taller.
                                Text(
                                    text = user.otherInfo,
                                    style = TextStyle(
                                        color = Theme.colors.textPrimary.copy(alpha = 0.8f),
                                        fontSize = 12.sp
                                    )
                                )
                            }

                            // The trailing icon is a separate click target. It calls onItemClick,
                            // while a tap anywhere else on the row calls onAvatarClick.
                            Image(
                                painter = painterResource(R.drawable.news_icon_dwed_default),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(26.dp)
                                    .throttledClickable(onClick = { onItemClick?.invoke(user) })
                            )
                        }
                    }

                    // 底部
                    if (!state.isLoadedOnce() && state.friends.size >= 20) {
                        // The centered spinner footer appears only while the state is not marked
                        // as loaded once and at least 20 friends are listed. With 19 or fewer
                        // friends, no footer is added.
                        item {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The checks run in order, so an error wins over the need-location case. When both flags are true,
 * the result is ErrorState.
 */
private fun VelmeTorState.toScreenState(): ScreenState =
    when {
        isError -> ScreenState.ErrorState
        isNeedLocation -> ScreenState.NeedLocationState
        else -> ScreenState.ContentState
    }

/**
 * 格式化数字显示
 * 例如:5789 -> 5.79
 */
private fun formatCount(count: Int): String {
    // Values of 1000 and above become kilometers with two decimals. For example, 5789 becomes
    // 5.789, which rounds to "5.79", and 1000 becomes "1.00". The decimal separator follows the
    // default locale, so some locales show a comma.
    return when {
        count < 0 -> "0"
        count < 1000 -> count.toString()
        else -> String.format("%.2f", count / 1000.0)
    }
}
