/*
 * Renders a white panel with rounded top corners that lists users: a header with a title, a close
 * icon and a subtitle, then a pull-to-refresh area of fixed height whose body switches between
 * error, need-location and content states. PassByScreen reads a PassByListState and passes it down
 * to PassByUserList, which fills a LazyColumn through UserListBody with one UserItem per user and
 * an optional trailing spacer. Each row shows an avatar, a minute line styled with HTML and drawn
 * by a platform TextView, an optional PassByLabel and a chat icon. No state is kept here, and
 * every tap is forwarded to the nullable callbacks passed in.
 */
package app.passby

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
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
import app.design.Theme
import app.media.ui.throttledClickable
import app.navigation.stringResource
import app.ui.refresh.PullRefreshContainer
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHead
import app.userhead.defaultProperties
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import androidx.compose.material3.ExperimentalMaterial3Api
import com.km.core.R

/**
 * Avatar settings used when flagState.current is false. They copy defaultProperties, use the same
 * blurred drawable for both loading and failure, and set a blur radius of 20.
 */
@OptIn(ExperimentalGlideComposeApi::class)
private val avatarPlaceholder =
    defaultProperties.copy(
        loadingPlaceHolder = placeholder(R.drawable.login_ic_hp_nor_blur),
        failurePlaceholder = placeholder(R.drawable.login_ic_hp_nor_blur),
        blurRadius = 20,
    )

/**
 * The when has no else branch, so it must cover every PassByTag value. Adding a value means adding
 * a string mapping here.
 */
@Composable
fun PassByLabel(
    modifier: Modifier = Modifier,
    tag: PassByTag,
) {
    val labelText =
        stringResource(
            when (tag) {
                PassByTag.CHAT -> R.string.pass_by_chat
                PassByTag.VISIT -> R.string.pass_by_visit_you
            },
        )
    // The Int argument to RoundedCornerShape is a percentage, so 50 gives fully round ends. The
    // background is applied before the padding, so the tinted pill also covers the 6dp by 2dp
    // inner padding.
    Text(
        text = labelText,
        modifier =
            modifier
                .background(
                    color = Theme.colors.accent.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(50),
                ).padding(
                    horizontal = 6.dp,
                    vertical = 2.dp,
                ),
        style =
            TextStyle(
                fontSize = 11.sp,
                color = Theme.colors.accent,
            ),
    )
}

/**
 * Holds no state of its own. The refresh indicator and the body change only when the caller
 * updates state after onRefresh runs, and each null callback turns its tap into a no-op.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PassByScreen(
    modifier: Modifier = Modifier,
    state: PassByListState,
    onRefresh: (() -> Unit)? = null,
    onItemClick: ((PassByUser) -> Unit)? = null,
    onActionClick: ((PassByUser) -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                ),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp,
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.pass_by_title),
                style =
                    TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        color = Theme.colors.textPrimary,
                    ),
            )

            // With fill set to false, this spacer takes only the width left over after the title,
            // which pushes the close icon to the end of the row.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))

            Image(
                painter = painterResource(R.drawable.comm_icon_close_black_h66),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(20.dp)
                        .throttledClickable(
                            onClick = {
                                onClose?.invoke()
                            },
                        ),
            )
        }

        Text(
            text = stringResource(R.string.pass_by_subtitle),
            modifier =
                Modifier
                    .padding(
                        start = 20.dp,
                        bottom = 3.dp,
                    ),
            style =
                TextStyle(
                    fontSize = 12.sp,
                    color = Theme.colors.textPrimary.copy(alpha = 0.5f),
                ),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The fixed 430dp height keeps the list scrolling inside the panel. Both the pull gesture
        // and the retry below call onRefresh, and the spinner follows state.isRefreshing().
        PullRefreshContainer(refreshing = state.isRefreshing(), onRefresh = { onRefresh?.invoke() }, modifier = Modifier.height(430.dp)) {
            // Error is checked before needLocation, so when isError and needLocation are both true
            // the error state is shown. The list appears only when both are false.
            val stateEnum by remember {
                derivedStateOf {
                    when {
                        state.isError -> ScreenState.ErrorState
                        state.needLocation -> ScreenState.NeedLocationState
                        else -> ScreenState.ContentState
                    }
                }
            }

            LoadingStateContainer(
                modifier = Modifier.fillMaxSize(),
                state = stateEnum,
                onRetry = { onRefresh?.invoke() },
            ) {
                PassByUserList(
                    state = state,
                    onItemClick = onItemClick,
                    onActionClick = onActionClick,
                )
            }
        }
    }
}

@Composable
private fun PassByUserList(
    state: PassByListState,
    onItemClick: ((PassByUser) -> Unit)?,
    onActionClick: ((PassByUser) -> Unit)?,
) {
    // The 40dp bottom padding leaves room after the last row, and rows are spaced 4dp apart.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding =
            PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 40.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(space = 4.dp),
        content = {
            UserListBody(state, onItemClick, onActionClick, this)
        },
    )
}

/**
 * Not composable: it only registers items on the LazyListScope passed in, which is why
 * PassByUserList hands over its own receiver.
 */
private fun UserListBody(
    state: PassByListState,
    onItemClick: ((PassByUser) -> Unit)?,
    onActionClick: ((PassByUser) -> Unit)?,
    lazyColumn: LazyListScope,
) {
    val list = state.users
    // Using uid as the key keeps a row's composition attached to its user when the list changes,
    // so uids must be unique within the list, since LazyColumn rejects duplicate keys. All rows
    // share contentType 1, so any row's composition can be reused for any other.
    lazyColumn.itemsIndexed(
        list,
        key = { _, user -> user.uid },
        contentType = { _, _ -> 1 },
    ) { index, _ ->
        UserItem(list, onItemClick, onActionClick, index)
    }
    // The footer appears only when nothing more is pending and at least 20 users are loaded. For
    // example, 25 users with hasMore false get the 20dp footer, while 15 users, or any count with
    // hasMore true, get none.
    if (!state.hasMore && state.users.size >= 20) {
        // Footer shown once the whole list has been loaded
        lazyColumn.item {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
private fun UserItem(
    list: List<PassByUser>,
    onItemClick: ((PassByUser) -> Unit)?,
    onActionClick: ((PassByUser) -> Unit)?,
    index: Int,
) {
    // The index comes from itemsIndexed over this same list, so it is always within bounds.
    val user = list[index]
    // The whole row is clickable with a ripple, and the padding comes after the click modifier, so
    // the touch area includes the 20dp and 6dp padding.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .throttledClickable(
                    indication = ripple(),
                    onClick = {
                        onItemClick?.invoke(user)
                    },
                ).padding(
                    horizontal = 20.dp,
                    vertical = 6.dp,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserHead(
            modifier = Modifier.size(44.dp),
            state = user.headState,
            props =
                if (flagState.current) {
                    defaultProperties
                } else {
                    avatarPlaceholder
                },
        )
        Spacer(
            modifier = Modifier.width(10.dp),
        )
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
        ) {
            // Every "%d" in the template is wrapped in a font tag before formatting. With a
            // template like "%d min" and passByMinutes 5, the HTML becomes a colored "5" followed
            // by " min". Remember rebuilds the Spanned only when the template or the minutes
            // change.
            val stringText = stringResource(R.string.d_pass_by_minutes)
            // Highlight the minute count in red
            val spannedText =
                remember(stringText, user.passByMinutes) {
                    HtmlCompat
                        .fromHtml(
                            String.format(
                                stringText.replace(
                                    oldValue = "%d",
                                    newValue = "<font color=\"#f02436\">%d</font>",
                                ),
                                user.passByMinutes,
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY,
                        )
                }
            Row {
                // The factory runs once per view and sets the fixed styling. Update sets the text
                // again on each recomposition. Because onReset is provided, the TextView can be
                // reused across lazy rows, and its text is cleared before reuse.
                AndroidView(
                    modifier = Modifier.weight(1f, fill = false),
                    factory = { context ->
                        TextView(context).apply {
                            // The platform TextView reads this size as sp, matching the 13.sp a
                            // Compose Text would use.
                            setTextSize(13f)
                            setTextColor(context.resources.getColor(R.color.color_111520, null))
                            // Keeps the TextView's current font family and only switches it to
                            // bold.
                            setTypeface(this.typeface, Typeface.BOLD)
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                        }
                    },
                    update = { textView ->
                        textView.text = spannedText
                    },
                    onReset = { textView -> textView.text = "" },
                )

                // Users without a tag show no label and no gap before it.
                if (user.tag != null) {
                    Spacer(modifier = Modifier.width(3.dp))
                    PassByLabel(tag = user.tag)
                }

                Spacer(modifier = Modifier.width(10.dp))
            }

            Spacer(modifier = Modifier.height(3.dp))

            Text(
                text = user.otherInfo,
                style =
                    TextStyle(
                        fontSize = 12.sp,
                        color = Theme.colors.textPrimary.copy(alpha = 0.8f),
                    ),
            )
        }
        // The chat icon has its own click handler, separate from the row's, and passes the same
        // user to onActionClick.
        Image(
            painter = painterResource(R.drawable.comment_chat),
            contentDescription = null,
            modifier =
                Modifier
                    .size(26.dp)
                    .throttledClickable(
                        onClick = {
                            onActionClick?.invoke(user)
                        },
                    ),
        )
    }
}
