/*
 * Builds the Compose screen for a profile honor page: drawProfile hands a HonorStateHolder to
 * honorContent, which stacks a title, level tiles, badge rows and a gift grid in one vertically
 * scrolling column. Each part of the state goes to a single section: levelState to drawStatsRow,
 * badges and pendingBadges to relativeApplePie, and badgeListState to todayGift. Optional click
 * callbacks are wrapped in non-null lambdas, so every section stays clickable and a missing
 * callback simply does nothing. Empty lists swap a section for centered placeholder text through
 * Crossfade. drawGiftWall and drawBadgeSections add a header row with a "check more" link on top
 * of todayGift and HonorBadgeContent.
 */
package app.counter

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.solrivo.R
import app.design.Theme
import app.navigation.stringResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.media.ui.previewPlaceholder
import app.media.ui.throttledClickable

/**
 * Holds no fields, so every composable here rebuilds its output only from its parameters on each
 * recomposition.
 */
object ProfileSections {

    /**
     * Each nullable callback reaches exactly one section; a null callback still leaves that
     * section clickable, but the click does nothing.
     */
    @Composable
    fun honorContent(
        state: HonorStateHolder,
        onLevelClick: (() -> Unit)?,
        onPrivilegeClick: (() -> Unit)?,
        onRuleClick: (() -> Unit)?,
        onRecordClick: (() -> Unit)?,
        onBadgeClick: (() -> Unit)?,
        onGiftClick: (() -> Unit)?
    ) {
        // BoxWithConstraints exposes the incoming width constraint, which the badge section needs
        // as an explicit width.
        BoxWithConstraints {
            // Reads the box's full maximum width, measured before the column's 15dp horizontal
            // padding is applied.
            val maxWidth = maxWidth
            // fillMaxSize combined with verticalScroll lets the content grow past the screen
            // height. The horizontal LazyRows inside are unaffected because they scroll on the
            // other axis.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 15.dp)
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.honor_level_title),
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.height(15.dp))
                // The callbacks are renamed on the way down: level to guard, privilege to live,
                // rule to user level, record to score. Keep this mapping when adding tiles.
                drawStatsRow(
                    state = state.levelState,
                    onClickGuard = { onLevelClick?.invoke() },
                    onClickLive = { onPrivilegeClick?.invoke() },
                    onClickUserLevel = { onRuleClick?.invoke() },
                    onClickScore = { onRecordClick?.invoke() }
                )
                Spacer(modifier = Modifier.height(25.dp))
                // Arguments are named because relativeApplePie declares achievementBadgeList
                // before badgeList. Passing them by position would swap the two rows.
                relativeApplePie(
                    modifier = Modifier.width(maxWidth),
                    badgeList = state.badges,
                    achievementBadgeList = state.pendingBadges,
                    onBadgeClick = { onBadgeClick?.invoke() }
                )
                Spacer(modifier = Modifier.height(25.dp))
                // badgeListState is a TabCounter, and todayGift renders only its getMessageFlow()
                // list.
                todayGift(
                    gifts = state.badgeListState,
                    onGiftClick = { onGiftClick?.invoke() }
                )
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }

    // 礼物
    @OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    fun todayGift(
        modifier: Modifier = Modifier,
        gifts: TabCounter,
        onGiftClick: () -> Unit
    ) {
        // The clickable sits on the whole column, so a tap on the empty placeholder also fires
        // onGiftClick.
        Column(modifier = modifier.clickable(onClick = onGiftClick)) {
            // Crossfade keys on emptiness alone, so it animates only when the list goes from empty
            // to non-empty or back. A change in item count within the non-empty state switches
            // without a fade.
            Crossfade(targetState = gifts.getMessageFlow().isEmpty()) { isEmpty ->
                if (isEmpty) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.have_no_gift_now),
                            style = TextStyle(
                                color = Theme.colors.textSecondary,
                                fontSize = 13.sp
                            )
                        )
                    }
                } else {
                    BoxWithConstraints {
                        val density = LocalDensity.current
                        // 每行四个，扣除间距后均分宽度
                        val itemSize = with(density) { ((maxWidth - 25.dp).toPx() / 4.0f).toDp() }
                        // maxItemsInEachRow matches the divisor of 4 used for itemSize; change
                        // both together.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            maxItemsInEachRow = 4
                        ) {
                            // Counts the blank cells needed to finish the last row, keyed on list
                            // size. With 5 gifts: 5 % 4 = 1, so 4 − 1 = 3 blanks. With 8 gifts: 4
                            // − 0 = 4, and the outer % 4 turns that into 0. This branch is reached
                            // only when the list is non-empty.
                            val fillCount = remember(gifts.getMessageFlow().size) {
                                (4 - gifts.getMessageFlow().size % 4) % 4
                            }
                            // Each element is passed straight to Glide as the model, so it must be
                            // something Glide can load, such as a URL string.
                            gifts.getMessageFlow().fastForEach { url ->
                                Box(
                                    modifier = Modifier
                                        .size(itemSize)
                                        .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The 5dp padding keeps the image inside the rounded grey
                                    // cell. FillHeight scales by height, so wide images can be cut
                                    // off at the sides.
                                    GlideImage(
                                        model = url,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(5.dp),
                                        contentScale = ContentScale.FillHeight,
                                        transition = CrossFade
                                    )
                                }
                            }
                            // 用空白占位补齐最后一行
                            repeat(fillCount) {
                                // Blank cells are the same size as gift cells, so the last row
                                // keeps the same column positions as the full rows.
                                Box(modifier = Modifier.size(itemSize))
                            }
                        }
                    }
                }
            }
        }
    }

    // 勋章
    @Composable
    fun relativeApplePie(
        modifier: Modifier = Modifier,
        achievementBadgeList: List<HonorBadge>,
        badgeList: List<HonorBadge>,
        onBadgeClick: () -> Unit
    ) {
        // The whole badge block is one click target that reports to onBadgeClick.
        Column(modifier = modifier.clickable(onClick = onBadgeClick)) {
            // The first row shows badgeList with no placeholder; an empty list leaves an empty
            // row.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Items have no key, so a change in list order rebuilds item state by position.
                items(badgeList) { badge ->
                    drawBadgeItem(badge = badge)
                }
            }
            // The placeholder text depends only on achievementBadgeList, not on badgeList.
            Crossfade(targetState = achievementBadgeList.isEmpty()) { isEmpty ->
                if (isEmpty) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.have_no_badge_now),
                            style = TextStyle(
                                color = Theme.colors.textSecondary,
                                fontSize = 13.sp
                            )
                        )
                    }
                } else {
                    // Same padding and spacing as the first row, so both badge rows line up.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        items(achievementBadgeList) { badge ->
                            drawBadgeItem(badge = badge)
                        }
                    }
                }
            }
        }
    }

    /**
     * Also reused outside this object, which is why it is internal. It draws a 60dp badge image
     * with an optional corner label.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    internal fun drawBadgeItem(
        modifier: Modifier = Modifier,
        badge: HonorBadge
    ) {
        Box(
            modifier = modifier.previewPlaceholder(),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the fixed 60dp square, trimming any image that is not square.
            GlideImage(
                model = badge.url,
                contentDescription = null,
                modifier = Modifier.size(60.dp),
                contentScale = ContentScale.Crop,
                transition = CrossFade
            )
            // The label is drawn only when isUsing is true, and it is drawn after the image so it
            // renders on top.
            if (badge.isUsing) {
                // The offset moves the label 5dp right and 5dp up from the top-end corner, so it
                // overhangs the image edge. RoundedCornerShape(50) means 50 percent corners, which
                // gives a pill shape.
                Text(
                    text = stringResource(R.string.wearing),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(5.dp, (-5).dp)
                        .background(
                            Color(0xFFFFD3A4),
                            RoundedCornerShape(50)
                        )
                        .padding(
                            horizontal = 4.dp, vertical = 2.dp
                        ),
                    style = TextStyle(
                        color = Theme.colors.primaryText, fontSize = 10.sp
                    )
                )
            }
        }
    }

    /**
     * Header row plus gift grid, in which both the "check more" text and the grid itself trigger
     * onClickMore.
     */
    @Composable
    private fun drawGiftWall(
        modifier: Modifier = Modifier,
        state: TabCounter,
        onClickMore: () -> Unit,
    ) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.gift_wall),
                    style = TextStyle(
                        color = Theme.colors.primaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Fills the two integer placeholders of collect_d_d in order: load count first,
                // then fail count.
                Text(
                    text = stringResource(
                        R.string.collect_d_d,
                        state.getLoadCount(),
                        state.getFailCount()
                    ),
                    style = TextStyle(
                        color = Theme.colors.secondaryText, fontSize = 12.sp
                    )
                )
                // With fill = false this spacer still expands because of fillMaxWidth, which
                // pushes the "check more" text to the row's end.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
                Text(
                    text = stringResource(R.string.check_more),
                    modifier = Modifier.throttledClickable { onClickMore() },
                    style = TextStyle(
                        color = Theme.colors.secondaryText, fontSize = 13.sp
                    )
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Skips todayGift when empty, so todayGift's own no-gift placeholder never appears
            // here; instead the section shows only the header.
            Crossfade(targetState = state.getMessageFlow().isEmpty()) { isEmpty ->
                if (!isEmpty) {
                    // Passes onClickMore as todayGift's click handler, so tapping anywhere on the
                    // grid does the same as the link.
                    todayGift(gifts = state, onGiftClick = onClickMore)
                }
            }
        }
    }

    /**
     * Badge header plus two labelled subsections, one for achievement badges and one for activity
     * badges.
     */
    @Composable
    private fun drawBadgeSections(
        modifier: Modifier = Modifier,
        achievementBadgeList: List<HonorBadge>,
        activityBadgeList: List<HonorBadge>,
        onClickMore: () -> Unit
    ) {
        Column(modifier = modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.badge),
                    modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                    style = TextStyle(
                        color = Theme.colors.primaryText, fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
                Text(
                    text = stringResource(R.string.check_more),
                    modifier = Modifier.throttledClickable { onClickMore() },
                    style = TextStyle(color = Theme.colors.secondaryText, fontSize = 13.sp)
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(R.string.achievement_badges),
                modifier = Modifier.padding(horizontal = 15.dp),
                style = TextStyle(color = Theme.colors.secondaryText, fontSize = 13.sp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // An empty list leaves its label and spacer visible with nothing beneath them.
            Crossfade(targetState = achievementBadgeList.isEmpty()) { isEmpty ->
                if (!isEmpty) {
                    // A new HonorBadgeContent is constructed on every recomposition of this
                    // Crossfade branch.
                    HonorBadgeContent(achievementBadgeList).render(false)
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(R.string.activity_badge),
                modifier = Modifier.padding(horizontal = 15.dp),
                style = TextStyle(color = Theme.colors.secondaryText, fontSize = 13.sp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Crossfade(targetState = activityBadgeList.isEmpty()) { isEmpty ->
                if (!isEmpty) {
                    HonorBadgeContent(activityBadgeList).render(false)
                }
            }
        }
    }

    /**
     * Lays out the level tiles through HonorLevelRow, wiring the four callbacks received from
     * honorContent.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun drawStatsRow(
        modifier: Modifier = Modifier,
        state: HonorLevelState,
        onClickGuard: () -> Unit,
        onClickLive: () -> Unit,
        onClickUserLevel: () -> Unit,
        onClickScore: () -> Unit,
    ) {
        // Two stat tiles per row
        FlowRow(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            maxItemsInEachRow = 2
        ) {
            // `with` makes HonorLevelRow the receiver of renderLevels(), which runs inside the
            // FlowRow content, so the tiles it emits are placed by this FlowRow.
            with(HonorLevelRow(state, onClickGuard, onClickLive, onClickUserLevel, onClickScore)) { renderLevels() }
        }
    }

    /**
     * score is passed to painterResource, so it must be a drawable resource id; count is used as
     * the background color.
     */
    @Composable
    internal fun drawCountItem(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        score: Int,
        count: Color,
        onClick: () -> Unit
    ) {
        // clip comes before background, so the fill is drawn with the rounded 6dp corners.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(count)
                .throttledClickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            // Provides a default LocalTextStyle, so a Text inside title that sets no style of its
            // own picks up 12sp medium primary text.
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Theme.colors.primaryText, fontSize = 12.sp, fontWeight = FontWeight.Medium
                )
            ) { title() }
            // Takes the free width between title and icon, which keeps the icon at the row's end.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
            // fillMaxHeight with aspectRatio(1f) makes the icon a square as tall as the 40dp row.
            Image(
                painter = painterResource(score),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
    }

    /**
     * Public entry point whose callbacks all default to null, so callers supply only the clicks
     * they handle.
     */
    @Composable
    fun drawProfile(
        modifier: Modifier = Modifier,
        state: HonorStateHolder,
        onClickGuard: (() -> Unit)? = null,
        onClickLive: (() -> Unit)? = null,
        onClickUserLevel: (() -> Unit)? = null,
        onClickScore: (() -> Unit)? = null,
        onClickBadge: (() -> Unit)? = null,
        onClickMore: (() -> Unit)? = null,
    ) {
        // fillMaxSize here gives honorContent's own BoxWithConstraints the full available space to
        // measure.
        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            // Positional arguments: onClickBadge becomes onBadgeClick and onClickMore becomes
            // onGiftClick, so changing the parameter order in honorContent would rewire the
            // clicks.
            honorContent(
                state,
                onClickGuard,
                onClickLive,
                onClickUserLevel,
                onClickScore,
                onClickBadge,
                onClickMore
            )
        }
    }
}
