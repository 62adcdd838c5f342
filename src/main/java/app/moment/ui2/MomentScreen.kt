/*
 * Renders a feed of moments in Compose, along with the menus and dialogs that act on them.
 * renderMomentDetail reads PostListViewModel.listState and shows the loading, score, delete and
 * option dialogs from it. It then hands a LazyListState and its callbacks to
 * renderMomentFeedContent. That function picks a screen state and draws each row either as a
 * moment card through renderMomentContent or as a looping banner pager through renderBannerList.
 * Cards send every tap upward through callbacks, and isSelected (expand/collapse) is the only item
 * field they write. The menu helpers share three remembered MutableStates (the target item, the
 * menu flag and the delete-confirm flag), so the target must be set before the menu opens.
 */
package app.moment.ui2

import android.app.Activity
import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import theme.AppTheme
import app.comment.ui.CommentListState
import app.media.ui.LocalCount
import app.media.ui.dinFontFamily
import app.media.ui.throttledClickable
import app.search.SearchApi
import app.moment.MomentUserList
import app.ui.option.OptionDialog
import app.text.CustomMovementMethod
import app.userhead.UserHeadBorder
import app.userhead.defaultProperties
import app.userhead.UserHead
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.ui.VibrationHelper
import app.model.ConfirmDialog
import app.chat.nick.UserNick
import app.comment.ui2.scoreDialog
import app.hint.EmptyHint
import app.dialog3.LoadingDialog
import app.moment.CommentItem
import app.moment.LocalMomentUser
import app.moment.MomentItemState
import app.moment.MomentUser
import app.navigation.MediaType
import app.navigation.openUserPage
import discover.ui.PageCounter
import discover.ui.PicturePager
import app.post.PostListViewModel
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.mention.MentionDisplay

/**
 * Holds composables with no state of their own; any state lives in remember slots of the caller's
 * composition or in the item and view-model objects passed in.
 */
object MomentScreen {
    /**
     * Draws one moment card: a header (avatar, nick, time, sticky badge, more icon), a media pager
     * with overlays, an action row, counts, expandable text and an optional topic chip. Every
     * action goes out through a callback, and the expand toggle is the only direct write.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderMomentContent(
        modifier: Modifier = Modifier,
        state: MomentItemState,
        onClickUser: (Int) -> Unit,
        onClickPhotoArea: (MomentItemState, Int) -> Unit,
        onClickMoment: (MomentItemState) -> Unit,
        onClickListOrUnLike: (String, Boolean) -> Unit,
        onClickScore: (String) -> Unit,
        onClickShareMoment: (MomentItemState) -> Unit,
        onClickComment: (String) -> Unit,
        onClickMore: (CommentItem) -> Unit,
        onClickTopic: (MomentItemState.MomentTopic) -> Unit
    ) {
        // Falls back to the composition's LocalMomentUser when the item carries no user, and the
        // result can still be null; UserHead then gets a null state and avatar taps do nothing
        // (see onClickUserOrNull).
        val momentUser = state.momentUser ?: LocalMomentUser.current

        // A tap anywhere on the card that no inner clickable handles opens the moment; the avatar,
        // more icon, photo area and action icons each consume their own taps first.
        Column(
            modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple()
                ) { onClickMoment(state) }
        ) {
            // Fixed 52dp header row; the 17.5dp end padding lines the more icon up with the edge
            // while the avatar's own 10dp padding supplies the start inset.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(start = 2.dp, end = 17.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                /************************************* 头像 ******************************************/
                UserHead(
                    Modifier
                        .padding(10.dp)
                        .size(32.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false)
                        ) { onClickUserOrNull(momentUser, onClickUser) },
                    defaultProperties.copy(border = UserHeadBorder(1.dp, Color.White, CircleShape)),
                    momentUser?.userHeadState
                )

                // weight(1f, fill = false) lets the nick/time column take the space left over but
                // shrink to its content, so the badge and more icon stay at the right end without
                // being pushed off by a long nick.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .padding(end = 10.dp)
                ) {  // 昵称 + 时间
                    UserNick(
                        state = momentUser?.userNickState,
                        style = TextStyle(color = Color(0xFF111520), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    )

                    Text(
                        text = state.timeText,
                        style = TextStyle(color = Color(0xFF858693), fontSize = 11.sp)
                    )
                }

                // Right-hand cluster; the orange badge appears only for highlighted (pinned)
                // moments, and the more icon is always present.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (state.isHighlighted) {
                        Box(
                            Modifier
                                .padding(end = 16.dp)
                                .height(20.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color(0xFFFF9900))
                                .padding(horizontal = 4.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.sticky_on_top),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                    // Passes the whole MomentItemState as a CommentItem, which compiles only
                    // because MomentItemState is a CommentItem subtype; renderMomentDetail stores
                    // it as the target of the more menu.
                    Image(
                        painterResource(R.drawable.comm_icon_more),
                        null,
                        Modifier
                            .size(17.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false)
                            ) { onClickMore(state) },
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // Page count follows the media type: one page per image for pictures, and a single
            // page (the cover) for video. With three images the pager has pages 0 to 2.
            val pagerState = rememberPagerState {
                when (state.type) {
                    MediaType.Pic -> state.images.size
                    MediaType.Video -> 1
                }
            }
            // The whole media area stays clickable while loading, and only the ripple is removed;
            // the click reports the page currently shown so the caller can open that image.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = null,
                        indication = if (state.isLoading) null else ripple()
                    ) { onClickPhotoArea(state, pagerState.currentPage) }
            ) {
                // Keeps leftover horizontal scrolling inside the picture pager
                val nestedScrollConnection = remember {
                    // Claims all remaining horizontal delta as consumed so parents never see it,
                    // and returns 0 for y so leftover vertical scrolling still reaches the
                    // enclosing list.
                    object : NestedScrollConnection {
                        override fun onPostScroll(
                            consumed: Offset,
                            available: Offset,
                            source: NestedScrollSource
                        ): Offset = Offset(available.x, 0f)
                    }
                }
                // Recomputed only when type, images or media change. Null entries are kept as
                // placeholders so the URL list always has the same length as the pager's page
                // count.
                val imageUrls = remember(state.type, state.images, state.media) {
                    if (state.type == MediaType.Pic) {
                        // Mapping element by element keeps URL index i aligned with pager page i.
                        state.images.map { it.rawPic ?: "" }.toImmutableList()
                    } else {
                        persistentListOf(state.media?.cover ?: "")
                    }
                }
                // A NaN aspect ratio falls back to 0.75 (width/height), so a 360dp-wide card gets
                // a 480dp-tall pager. The third argument is true only for picture moments with
                // more than one image.
                PicturePager(
                    Modifier
                        .aspectRatio(if (state.aspectRatio.isNaN()) 0.75f else state.aspectRatio)
                        .fillMaxWidth()
                        .nestedScroll(nestedScrollConnection),
                    state.isLoading,
                    state.type == MediaType.Pic && state.images.size > 1,
                    imageUrls,
                    pagerState
                )
                // Overlays are hidden until loading finishes, so a placeholder shows no counter,
                // play icon or corner mark.
                if (!state.isLoading) {
                    // The check is on the image count alone, not the type; with five images it
                    // shows currentPage (0-based, as passed) against a total of 5.
                    if (state.images.size > 1) {
                        PageCounter(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(10.dp),
                            pagerState.currentPage,
                            state.images.size
                        )
                    }
                    // Video moments show one cover page with the comm_icon_pause drawable centred
                    // on top.
                    if (state.type == MediaType.Video) {
                        Image(
                            painterResource(R.drawable.comm_icon_pause),
                            null,
                            Modifier
                                .size(50.dp)
                                .align(Alignment.Center)
                        )
                    }
                    // sourceName is treated as an image URL for Glide and stretched (FillBounds)
                    // into a fixed 150×35dp top-left mark; null or empty skips it.
                    val cornerMarkUrl = state.sourceName
                    if (!cornerMarkUrl.isNullOrEmpty()) {
                        GlideImage(
                            model = cornerMarkUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(12.dp)
                                .height(35.dp)
                                .width(150.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }

            Column(Modifier.padding(horizontal = 12.dp)) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {  // 点赞 + 留言 + 分享 + 打分
                    // The like icon picks its drawable from isLiked, and its throttled click sends
                    // the wanted new state, not the current one.
                    Image(
                        painterResource(if (state.isLiked) R.drawable.comm_icon_like_02 else R.drawable.comm_icon_like),
                        null,
                        Modifier
                            .size(20.dp)
                            .throttledClickable {
                                // Sends the negated flag: an unliked moment sends (id, true).
                                onClickListOrUnLike(state.id, !state.isLiked)
                                VibrationHelper.vibrate2()
                            }
                    )

                    // Fixed 18dp gaps separate the like, comment and share icons.
                    Spacer(modifier = Modifier.width(18.dp))

                    Image(
                        painterResource(R.drawable.comm_icon_comment),
                        null,
                        Modifier
                            .size(20.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false)
                            ) {
                                // In the feed this callback is mapped to opening the moment
                                // itself.
                                onClickComment(state.id)
                                VibrationHelper.vibrate2()
                            }
                    )

                    Spacer(modifier = Modifier.width(18.dp))

                    Image(
                        painterResource(R.drawable.comm_icon_share),
                        null,
                        Modifier
                            .size(20.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false)
                            ) {
                                // Unlike the like and comment handlers, share vibrates before
                                // calling out; both still run in the same click.
                                VibrationHelper.vibrate2()
                                onClickShareMoment(state)
                            }
                    )

                    // Weighted spacer that does not fill, pushing the score cluster to the row's
                    // end.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                    )

                    // Score cluster: the mark icon switches drawable on isScored, and the numeric
                    // score appears only when progress is above zero.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(if (state.isScored) R.drawable.comm_icon_mark_02 else R.drawable.comm_icon_mark),
                            null,
                            Modifier
                                .size(20.dp)
                                .throttledClickable {
                                    // Throttled like the like icon, so rapid taps do not open
                                    // several score editors.
                                    VibrationHelper.vibrate2()
                                    onClickScore(state.id)
                                },
                            contentScale = ContentScale.Fit
                        )
                        // Zero or negative progress hides the number and its spacer entirely.
                        if (state.progress > 0f) {
                            Spacer(modifier = Modifier.width(4.dp))
                            val score = state.progress
                            // Formatted only when the value changes; String.format uses the
                            // default locale, so 8.46 shows as "8.5" or "8,5" depending on the
                            // device.
                            val scoreText = remember(score) { String.format("%.1f", score) }
                            Text(
                                text = scoreText,
                                style = TextStyle(
                                    color = Color(0xFFF02436),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = dinFontFamily
                                )
                            )
                        }
                    }
                }

                // The counts line is drawn only when at least one count is positive; each part is
                // added on its own condition.
                if (state.likeCount > 0 || state.shareCount > 0) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFF111520),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            ) {
                                if (state.likeCount > 0) {
                                    append(stringResource(R.string.d_like, state.likeCount))
                                }
                                if (state.likeCount > 0 && state.shareCount > 0) {
                                    append("")
                                }
                                if (state.shareCount > 0) {
                                    append(stringResource(R.string.d_comment, state.shareCount))
                                }
                            }
                        },
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }

                // 文字
                var showContentExpandButton by remember { mutableStateOf(false) }
                // In preview or inspection mode a Compose Text stands in for the Android TextView.
                // The same expand flag is driven from hasVisualOverflow, which is true once the
                // single collapsed line overflows.
                if (LocalInspectionMode.current) {
                    Text(
                        text = state.subtitle,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .animateContentSize(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (state.isSelected) Int.MAX_VALUE else 1,
                        onTextLayout = { showContentExpandButton = it.hasVisualOverflow },
                        style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                    )
                } else {
                    // Measured size of the AndroidView. It stays IntSize.Zero until the first
                    // layout, and the line check below is skipped until then.
                    var textBoxSize by remember { mutableStateOf(IntSize.Zero) }
                    // The same Context builds the TextView, resolves its colour and feeds emoji
                    // rendering.
                    val context = LocalContext.current
                    // Keyed on the item object: the mention-parsed, emoji-rendered text is rebuilt
                    // for a different state instance, or when a snapshot value read inside the
                    // lambda changes.
                    val textValue by remember(state) {
                        derivedStateOf {
                            EmojiUtil.renderSmiles(
                                context,
                                MentionDisplay.parseContent(state.subtitle),
                                18
                            )
                        }
                    }
                    // A TextView is used so the styled CharSequence and CustomMovementMethod can
                    // handle spans. The factory runs once per view, and update runs on every
                    // recomposition that reads changed values. Providing onReset lets the lazy
                    // list reuse the view for another row, and clearing the text there stops the
                    // previous row's text from showing.
                    AndroidView(
                        factory = {
                            val v = TextView(context)
                            v.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            v.setTextColor(context.getColor(R.color.font_black))
                            v.maxLines = if (state.isSelected) {
                                Int.MAX_VALUE
                            } else 1
                            v.ellipsize = TextUtils.TruncateAt.END
                            v.movementMethod = CustomMovementMethod()
                            v
                        },
                        modifier = Modifier
                            .onSizeChanged { textBoxSize = it }
                            .padding(top = 4.dp),
                        onReset = { v ->
                            v.text = ""
                        },
                        update = { v ->
                            v.maxLines = if (state.isSelected) {
                                // The factory sets maxLines only at creation, so update must apply
                                // it again whenever isSelected toggles; expanded means no line
                                // limit.
                                Int.MAX_VALUE
                            } else 1
                            v.text = textValue
                            if (textBoxSize != IntSize.Zero) {
                                // Lays out the text off-screen with the view's paint, the measured
                                // width and no line limit, so the result does not depend on the
                                // current maxLines.
                                val layout = StaticLayout
                                    .Builder
                                    .obtain(
                                        textValue,
                                        0,
                                        textValue.length,
                                        v.paint,
                                        textBoxSize.width
                                    ).build()
                                // For example, text that wraps to three lines at the box width
                                // gives lineCount 3 and shows the expand button; a single-line
                                // text hides it.
                                showContentExpandButton = layout.lineCount > 1
                            }
                        }
                    )
                }

                // Also shown while expanded so the user can collapse again, even when the text
                // would fit on one line.
                if (showContentExpandButton || state.isSelected) {
                    Text(
                        text = stringResource(if (state.isSelected) R.string.content_shrink else R.string.content_expand),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false)
                            ) {
                                // Writes directly to the item; the card reacts through the
                                // maxLines update above and the label switch here.
                                state.isSelected = !state.isSelected
                                VibrationHelper.vibrate2()
                            },
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // Topic chip: the grey pill starts 9dp in, and the 18dp icon is drawn afterwards
                // on top, so it covers the pill's left end. Tapping it has no ripple.
                val topic = state.topic
                if (topic != null) {
                    Box(
                        Modifier
                            .padding(top = 11.dp)
                            .height(18.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onClickTopic(topic) }
                    ) {
                        // Rounded only on the end side; the 14dp start padding keeps the name
                        // clear of the overlapping icon.
                        Box(
                            Modifier
                                .padding(start = 9.dp)
                                .fillMaxHeight()
                                .background(
                                    Color(0xFFF0F0F0),
                                    RoundedCornerShape(topEnd = 9.dp, bottomEnd = 9.dp)
                                )
                                .padding(start = 14.dp, end = 7.5.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = topic.name,
                                style = TextStyle(color = AppTheme.colors.primary, fontSize = 13.sp)
                            )
                        }
                        // A 9dp radius on an 18dp box makes the icon round except for the 3dp
                        // bottom-end corner.
                        GlideImage(
                            model = topic.imgUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clip(RoundedCornerShape(9.dp, 9.dp, 3.dp, 9.dp))
                                .background(Color(0xFFE6E6E6))
                        )
                    }
                }

                // Fixed 25dp gap below each card before the next row.
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }

    /**
     * Builds the feed list from a CommentListState: it picks a screen state, draws the rows and
     * asks for more data when the last row is composed.
     */
    @Composable
    fun renderMomentFeedContent(
        modifier: Modifier = Modifier,
        state: CommentListState,
        listState: LazyListState = rememberLazyListState(),
        refreshHeader: (@Composable () -> Unit)? = null,
        onClickUser: (Int) -> Unit,
        onClickMomentPhotoArea: (CommentItem, Int) -> Unit,
        onClickMoment: (CommentItem) -> Unit,
        onLoadMore: () -> Unit,
        onRefresh: () -> Unit,
        onClickLikeOrUnLike: (String, Boolean) -> Unit,
        onTryOpenScoreDialog: (String) -> Unit,
        onClickShareMoment: (CommentItem) -> Unit,
        onClickMore: (CommentItem) -> Unit,
        onSubmitComment: (String, String) -> Unit,
        onClickBanner: (SearchApi.BannerBean) -> Unit = {},
        onClickTopic: (MomentItemState.MomentTopic) -> Unit
    ) {
        // Keyed on Unit, so it runs only on first composition; loading that starts later does not
        // scroll the list.
        LaunchedEffect(Unit) {
            if (state.isLoading) {
                listState.scrollToItem(0)
            }
        }

        // The remembered var is overwritten on every recomposition, so the value always reflects
        // the current CommentListState.
        var screenState by remember { mutableStateOf<ScreenState>(ScreenState.ContentState) }
        // Order sets precedence: loading with 20 items already present falls through to
        // ContentState, so the list stays visible during refresh. Empty items while loading show
        // LoadingState even if isError is set.
        screenState = when {
            state.isLoading && state.items.isEmpty() -> ScreenState.LoadingState
            state.isError -> ScreenState.ErrorState
            state.isEmpty -> ScreenState.NeedLocationState
            else -> ScreenState.ContentState
        }

        // Supplies the empty-hint drawable and a no-op action to descendants that read
        // EmptyHint.hintPropertiesLocal.
        CompositionLocalProvider(
            EmptyHint.hintPropertiesLocal provides EmptyHint.EmptyHintProperties(R.drawable.comm_icon_kong_find) {}
        ) {
            Box(modifier) {
                // Only ContentState and ErrorState draw something here; LoadingState and
                // NeedLocationState leave the Box empty.
                if (screenState == ScreenState.ContentState) {
                    LazyColumn(Modifier.fillMaxSize(), state = listState) {
                        itemsIndexed(state.items) { index, item ->
                            // The last row asks for the next page; keyed on the size, so each new page asks once.
                            LaunchedEffect(state.items.size) {
                                if (index == state.items.size - 1) onLoadMore()
                            }
                            // Rows are drawn by runtime type: moments get a card, MomentUserList
                            // rows get a banner pager, and any other CommentItem draws nothing.
                            if (item is MomentItemState) {
                                renderMomentContent(
                                    state = item,
                                    onClickUser = onClickUser,
                                    onClickPhotoArea = onClickMomentPhotoArea,
                                    onClickMoment = onClickMoment,
                                    onClickListOrUnLike = onClickLikeOrUnLike,
                                    onClickScore = onTryOpenScoreDialog,
                                    onClickShareMoment = onClickShareMoment,
                                    onClickComment = { onClickMoment(item) },
                                    onClickMore = onClickMore,
                                    onClickTopic = onClickTopic
                                )
                            } else if (item is MomentUserList) {
                                // Banner height comes from the aspect ratio: a 360dp-wide row is
                                // 360 / 1.3636364 = 264dp tall, plus 20dp of bottom padding.
                                renderBannerList(
                                    Modifier.padding(bottom = 20.dp).fillMaxWidth().aspectRatio(1.3636364f),
                                    item.items,
                                    onClickBanner,
                                )
                            }
                        }
                    }
                } else if (screenState == ScreenState.ErrorState) {
                    // A failed load shows the error with its retry, which asks for the feed again.
                    LoadingStateContainer(state = screenState, onRetry = onRefresh) {}
                }
            }
        }
    }

    /**
     * Looping banner pager that maps an unbounded page index back onto the banner list.
     */
    @OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    fun renderBannerList(
        modifier: Modifier = Modifier,
        bannerList: List<SearchApi.BannerBean>,
        onClickBanner: (SearchApi.BannerBean) -> Unit,
        isBannerShown: Boolean = true
    ) {
        // Turns off the overscroll effect for everything inside, including the pager's edge glow
        // or stretch.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Nothing is drawn when hidden or empty, which also keeps floorMod from ever dividing
            // by a size of 0.
            if (isBannerShown && bannerList.isNotEmpty()) {
                // Int.MAX_VALUE pages let swiping go on repeatedly; pages start at 0 and count
                // upward.
                val pagerState = rememberPagerState { Int.MAX_VALUE }
                // Each page index is reduced modulo the list size: with 3 banners, page 7 gives 7
                // - 2*3 = 1, the second banner.
                HorizontalPager(state = pagerState, modifier = modifier) { page ->
                    val banner = bannerList[floorMod(page, bannerList.size)]
                    GlideImage(
                        model = banner.image,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onClickBanner(banner) },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    /**
     * Connects a PostListViewModel to the feed: it shows dialogs driven by its listState, manages
     * the more-menu target and flags, and routes list callbacks to view-model calls.
     */
    @Composable
    fun renderMomentDetail(
        modifier: Modifier = Modifier,
        itemViewModel: PostListViewModel = viewModel(),
        onClickMoment: (CommentItem) -> Unit,
        onClickShareMoment: (CommentItem) -> Unit,
        onClickMomentPhotoArea: (CommentItem, Int) -> Unit,
        onReportMoment: (CommentItem) -> Unit,
        onClickTopic: (MomentItemState.MomentTopic) -> Unit,
        onClickSticky: (MomentItemState) -> Unit
    ) {
        // Captured for the user-page callback, which needs an Activity.
        val context = LocalContext.current

        // A non-null statusText keeps the loading dialog up; its first callback is empty, and the
        // dialog goes away only when statusText becomes null.
        val loadingText = itemViewModel.listState.statusText
        if (loadingText != null) {
            LoadingDialog({}, text = loadingText)
        }

        // The dialog opens only when isShowScoreDialog is set and a previous score exists to seed
        // it.
        val scoreTarget = itemViewModel.listState.myLastScore
        if (itemViewModel.listState.isShowScoreDialog && scoreTarget != null) {
            // Seeded from myLastScore once. Because these remember calls sit inside the if,
            // closing the dialog drops them, and the next opening seeds them again.
            var inputScoreContent by remember {
                mutableStateOf(scoreTarget.content)
            }
            var score by remember {
                mutableIntStateOf(scoreTarget.score)
            }
            var isAnonymity by remember {
                mutableStateOf(scoreTarget.isAnonymity)
            }
            // Confirm sends the edited values for scoreTarget.id without clearing
            // isShowScoreDialog here; only the dismiss request clears it.
            scoreDialog(
                input = inputScoreContent,
                score = score,
                anonymous = isAnonymity,
                onInputChange = { inputScoreContent = it },
                onScoreChange = { score = it },
                onAnonymityChange = { isAnonymity = it },
                onDismissRequest = { itemViewModel.listState.isShowScoreDialog = false },
                onConfirm = {
                    itemViewModel.updateItem(scoreTarget.id, score, inputScoreContent, isAnonymity)
                }
            )
        }

        // Item whose more menu was opened; the option dialog, the delete confirmation and both
        // menu helpers all read it.
        val curEditMoreMoment = remember {
            mutableStateOf<CommentItem?>(null)
        }

        // Stays false until a user who owns the moment picks delete from the more menu.
        val isShowDeleteMomentDialog = remember {
            mutableStateOf(false)
        }

        // Cancel and dismiss both hide the dialog and clear the target. Confirm needs a non-null
        // MomentItemState target, so `!!` and `check` throw for anything else. It then deletes by
        // id and clears the target.
        if (isShowDeleteMomentDialog.value) {
            ConfirmDialog.show(
                onDismissRequest = {
                    isShowDeleteMomentDialog.value = false
                    curEditMoreMoment.value = null
                },
                title = { Text(text = stringResource(R.string.str_confirm_delete_moment_2)) },
                dismissAction = {
                    isShowDeleteMomentDialog.value = false
                    curEditMoreMoment.value = null
                },
                confirmAction = {
                    isShowDeleteMomentDialog.value = false
                    val moment = curEditMoreMoment.value!!
                    check(moment is MomentItemState) { "" + { moment } }
                    itemViewModel.deleteItem(moment.id)
                    curEditMoreMoment.value = null
                }
            )
        }

        // Visibility of the more menu; onClickMore sets the target first and then this flag.
        val isShowMomentMoreDialog = remember {
            mutableStateOf(false)
        }

        // Ownership is decided once for the whole screen, by comparing LocalCount.current with the
        // LocalMomentUser uid, not per item.
        val momentUser = LocalMomentUser.current
        // A null LocalMomentUser always counts as not mine.
        val isMineMoment = momentUser != null && LocalCount.current == momentUser.uid

        // Owners get a sticky action that acts only on MomentItemState targets and always closes
        // the menu; for others null is passed.
        val onClickStickyAction: (() -> Unit)? = if (isMineMoment) {
            {
                val moment = curEditMoreMoment.value
                if (moment is MomentItemState) {
                    onClickSticky(moment)
                }
                isShowMomentMoreDialog.value = false
            }
        } else null
        // Read into a local so the smart cast to MomentItemState holds for the isHighlighted
        // check.
        val editingMoment = curEditMoreMoment.value
        // Sticky is offered only for moments not already highlighted.
        val canSticky = editingMoment is MomentItemState && !editingMoment.isHighlighted
        // The first option is Delete for owners and Report for others, both handled by
        // handleMoreMenuAction; the second shares through onShareMomentFromMenu.
        OptionDialog.showOptionDialog(
            isShowMomentMoreDialog.value,
            { isShowMomentMoreDialog.value = false },
            stringResource(if (isMineMoment) R.string.delete else R.string.report),
            { handleMoreMenuAction(curEditMoreMoment, isMineMoment, onReportMoment, isShowDeleteMomentDialog, isShowMomentMoreDialog) },
            { onShareMomentFromMenu(curEditMoreMoment, onClickShareMoment, isShowMomentMoreDialog) },
            onClickStickyAction,
            canSticky
        )

        // Created here and passed down, so the detail screen owns scroll position across feed
        // recompositions.
        val listState = rememberLazyListState()
        // Scope tied to this composable, used to run the scroll request.
        val coroutineScope = rememberCoroutineScope()
        // Keyed on the view-model instance: switching to another PostListViewModel scrolls back to
        // the top.
        LaunchedEffect(itemViewModel) {
            coroutineScope.launch { listState.scrollToItem(0) }
        }

        // Connects the feed's callbacks: a user tap opens the user page only when the context is
        // an Activity, the like pair (id, wanted state) goes to blockItem, and score taps go to
        // openEditor.
        renderMomentFeedContent(
            modifier = modifier.fillMaxSize(),
            state = itemViewModel.listState,
            listState = listState,
            onClickUser = { uid ->
                val activity = context as? Activity
                activity?.openUserPage(uid)
            },
            onClickMomentPhotoArea = onClickMomentPhotoArea,
            onClickMoment = onClickMoment,
            onLoadMore = { itemViewModel.fetchNextPage() },
            onRefresh = { itemViewModel.refresh() },
            onClickLikeOrUnLike = itemViewModel::blockItem,
            onTryOpenScoreDialog = itemViewModel::openEditor,
            onClickShareMoment = onClickShareMoment,
            onClickMore = {
                curEditMoreMoment.value = it
                isShowMomentMoreDialog.value = true
            },
            onSubmitComment = itemViewModel::sendComment,
            onClickTopic = onClickTopic
        )
    }

    /** Non-negative remainder of [value] by [size]; 0 when [size] is 0. */
    private fun floorMod(value: Int, size: Int): Int =
        if (size == 0) 0 else value - value.floorDiv(size) * size

    /** [value] divided by [size], rounded down (PageIndexEffect's page delta). */
    fun floorDivide(value: Int, size: Int): Int = value.floorDiv(size)

    /****************************************************************************/
    private fun onClickUserOrNull(momentUser: MomentUser?, onClickUser: (Int) -> Unit) {
        // A null user makes the avatar tap do nothing.
        momentUser?.let {
            onClickUser(it.uid)
        }
    }

    /**
     * Handles the menu's first option. Owners get the delete confirmation, which leaves the target
     * set so confirm can read it, while others report straight away. The menu is closed in every
     * case, even with no target.
     */
    private fun handleMoreMenuAction(
        curEditMoreMoment: MutableState<CommentItem?>,
        isMineMoment: Boolean,
        onReportThread: (CommentItem) -> Unit,
        isShowDeleteMomentDialog: MutableState<Boolean>,
        isShowMomentMoreDialog: MutableState<Boolean>
    ) {
        // Read once; a null value (no target) skips both delete and report.
        val oid = curEditMoreMoment.value
        if (oid != null) {
            if (isMineMoment) {
                // Only opens the confirmation dialog; deletion happens in its confirm action.
                isShowDeleteMomentDialog.value = true
            } else {
                // Reporting passes the item out at once and does not clear the target.
                onReportThread(oid)
            }
        }
        // 操作后关闭更多菜单
        isShowMomentMoreDialog.value = false
    }

    /**
     * Shares the target through the caller's share callback and clears it, then closes the menu.
     */
    private fun onShareMomentFromMenu(
        curEditMoreMoment: MutableState<CommentItem?>,
        onClickShareMoment: (CommentItem) -> Unit,
        isShowMomentMoreDialog: MutableState<Boolean>
    ) {
        // Read once; without a target nothing is shared.
        val oid = curEditMoreMoment.value
        if (oid != null) {
            // Shares before clearing the target, so the callback gets the item while it is still
            // set.
            onClickShareMoment(oid)
            // Clearing here means a later menu action must set the target again through
            // onClickMore.
            curEditMoreMoment.value = null
        }
        // 操作后关闭更多菜单
        isShowMomentMoreDialog.value = false
    }
}
