/*
 * Renders a profile card in Compose from a MomentDetailViewModel: the avatar, a nickname row with
 * status and level badges, an activity and distance line, and, when expanded, level chips, a
 * signature, a photo strip and a wrapping block of tag chips. Most displayed values are read
 * inside remember { derivedStateOf { … } }, so the view model's snapshot state drives
 * recomposition. Privacy selections keyed by PrivacyRepository.PrivacyOption decide whether the
 * VIP badge, active time and distance are shown. Taps leave through the callback parameters. The
 * expand toggle is the only place that writes back to the state: it flips isVisible, and that flag
 * decides which sections compose.
 */
package app.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.prinemex.AnchorSize
import app.prinemex.anchorIcon
import app.chat.nick.UserNickState
import app.chat.nick.UserNick
import app.design.Theme
import app.guard.levelIconRes
import app.live.badge.VipBadge
import app.user.level.getBadgeIconRes
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.km.tim.R
import jp.wasabeef.glide.transformations.BlurTransformation
import app.userhead.UserHeadState
import privacy.PrivacyRepository

// Profile info card (head, stats, photo album)
object ProfileCard {

    /**
     * The opt-ins cover GlideImage and GlideSubcomposition (Glide's Compose API) and FlowRow
     * (experimental layout API), which are all used below. Callers own navigation and tracking:
     * each tap is reported through the lambdas. onClickPic gets the tapped photo's position in
     * state.photos, and onClickExpand gets the value isVisible has just been set to.
     */
    @OptIn(ExperimentalGlideComposeApi::class, ExperimentalLayoutApi::class)
    @Composable
    fun renderCard(
        modifier: Modifier = Modifier,
        state: MomentDetailViewModel,
        onClickCard: () -> Unit,
        onClickHead: () -> Unit,
        onClickPic: (Int) -> Unit,
        onClickExpand: (Boolean) -> Unit,
    ) {
        // The outer Box exists so the expand icon at the end can be aligned to the card's
        // bottom-end corner and drawn on top of the card content.
        Box(modifier = modifier) {
            // A tap on any part of the card that no inner clickable handles reaches onClickCard.
            // The avatar, the photos, the album strip and the expand icon have their own
            // clickables, so their taps never reach this handler.
            Box(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .clickable(interactionSource = null, indication = null) {
                        onClickCard()
                    },
            ) {
                // animateContentSize animates the height change when isVisible adds or removes the
                // expanded sections below.
                Column(
                    modifier = Modifier
                        .animateContentSize()
                        .padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The header row is built from the 55dp avatar on the left and a column of
                    // text rows on the right.
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // rememberUpdatedState wraps the plain values in State objects. Without
                        // this, the derivedStateOf created once by remember would keep the values
                        // from the first composition instead of seeing later ones.
                        val isInRoom by rememberUpdatedState(state.isLoading)
                        // A null badgeCount2 is treated as 0.
                        val chatRoomId by rememberUpdatedState(state.badgeCount2 ?: 0)
                        val canShowRoomLink by remember {
                            // This is true when isLoading is true or chatRoomId is non-zero. For
                            // example, isLoading = false with badgeCount2 = null gives false,
                            // while badgeCount2 = 42 gives true.
                            derivedStateOf { isInRoom || chatRoomId != 0 }
                        }
                        // filterChipContent gets canShowRoomLink as its selected flag. It falls
                        // back to UserHeadState(null) when headState2 is null, so an avatar slot
                        // is always composed.
                        filterChipContent(
                            modifier = Modifier.size(55.dp),
                            selected = canShowRoomLink,
                            avatar = state.headState2 ?: UserHeadState(null),
                            onClick = {
                                onClickHead()
                            },
                        )
                        Column(
                            modifier = Modifier.padding(end = 15.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // When isEditMode is true, an 8dp green dot is drawn before the
                                // nickname.
                                val isPinned by remember { derivedStateOf { state.isEditMode } }
                                if (isPinned) {
                                    Box(
                                        Modifier
                                            .size(8.dp)
                                            .background(Color(0xFF5DE695), CircleShape),
                                    )
                                }
                                // A null title2 is shown as an empty nickname rather than skipping
                                // UserNick.
                                UserNick(state = UserNickState(state.title2 ?: ""))
                                val showVip by remember {
                                    derivedStateOf {
                                        // Both conditions must hold. If selections has no HideVip
                                        // entry, the lookup yields null and null == false is
                                        // false, so the badge stays hidden. For example,
                                        // scrollPos2 = 3 with HideVip explicitly false shows
                                        // VipBadge at level 3, and scrollPos2 = 0 never shows it.
                                        state.scrollPos2 > 0 &&
                                            state.selections[PrivacyRepository.PrivacyOption.HideVip] == false
                                    }
                                }
                                if (showVip) {
                                    VipBadge(
                                        modifier = Modifier.height(18.dp),
                                        level = state.scrollPos2,
                                    )
                                }
                                // Reading tabs through derivedStateOf makes this row recompose
                                // when state.tabs changes.
                                val tabs by remember { derivedStateOf { state.tabs } }
                                // pages is built anew from tabs on each composition of this row,
                                // with one statusBadge lambda per tab and in tab order.
                                val pages = mutableStateListOf<@Composable () -> Unit>()
                                for (tab in tabs) {
                                    pages.add { statusBadge(tab) }
                                }
                                // takeIf turns an empty list into null, so autoPager is called
                                // only when at least one tab exists.
                                pages.takeIf { it.isNotEmpty() }?.let {
                                    autoPager(pages, 500, 5000)
                                }
                                // Tabs whose ring is null, or whose ring.image is null or empty,
                                // are skipped. For example, three tabs with images "a", "" and
                                // null give one 18dp icon on a tinted rounded background.
                                tabs.filter { !it.ring?.image.isNullOrEmpty() }.forEach { tab ->
                                    GlideImage(
                                        model = tab.ring?.image,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .background(
                                                Theme.colors.accent.copy(alpha = 0.16f),
                                                RoundedCornerShape(6.dp),
                                            )
                                            .size(18.dp),
                                    )
                                }
                                // The weighted Spacer takes the leftover width in this Row, which
                                // pushes the arrow icon to the row's end.
                                Spacer(Modifier.weight(1f))
                                Image(
                                    painter = painterResource(R.drawable.common_icon_next),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                )
                            }
                            // The second text row holds the optional details chip followed by the
                            // activity and distance chip, which is always present.
                            Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                                // The details chip composes only when state.details has at least
                                // one entry.
                                val hasPhotos by remember { derivedStateOf { state.details.isNotEmpty() } }
                                if (hasPhotos) {
                                    contentContainer {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            val pathLabels by remember {
                                                // Entry contents are joined with slashes. For
                                                // example, "Shanghai" and "25" become "Shanghai/25".
                                                derivedStateOf { state.details.joinToString("/") { it.content } }
                                            }
                                            Text(pathLabels)
                                        }
                                    }
                                }
                                contentContainer {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // Unlike the VIP check, this tests == true, so a missing
                                        // HideActiveTime entry leaves the active time visible.
                                        val activeTimeHidden by remember {
                                            derivedStateOf {
                                                state.selections[PrivacyRepository.PrivacyOption.HideActiveTime] == true
                                            }
                                        }
                                        // When hidden, a fixed hint string replaces the value.
                                        // Otherwise lastId2 is formatted by time.timeAgo.
                                        val activeText = if (activeTimeHidden) {
                                            stringResource(R.string.hide_active_time_hint)
                                        } else {
                                            time.timeAgo(state.lastId2)
                                        }
                                        Text(activeText)
                                        // A thin 1×8.5dp vertical bar with 5dp padding on each
                                        // side separates the activity text from the distance text.
                                        Box(
                                            Modifier
                                                .padding(horizontal = 5.dp)
                                                .size(1.dp, 8.5.dp)
                                                .background(Color(0xFF3A86D1)),
                                        )
                                        // As with active time, only an explicit true for
                                        // HideDistance hides the distance. A missing entry shows
                                        // it.
                                        val distanceHidden by remember {
                                            derivedStateOf {
                                                state.selections[PrivacyRepository.PrivacyOption.HideDistance] == true
                                            }
                                        }
                                        // When hidden, a hint string is shown. Otherwise offset2
                                        // is formatted by time.formatDistance.
                                        val distanceText = if (distanceHidden) {
                                            stringResource(R.string.hide_distance_hint)
                                        } else {
                                            time.formatDistance(state.offset2)
                                        }
                                        Text(distanceText)
                                    }
                                }
                            }
                            // The level chips compose only while the card is expanded.
                            if (state.isVisible) {
                                Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                                    // singerLevel feeds the first chip, which shows
                                    // getBadgeIconRes's icon in an orange style.
                                    val photoCount by remember { derivedStateOf { state.singerLevel } }
                                    // The chip needs a value above 2. For example, 3 shows the
                                    // chip with "level_s" formatted with 3, while 0, 1 or 2 omit
                                    // it.
                                    if (photoCount > 2) {
                                        Row(
                                            modifier = Modifier
                                                .height(18.dp)
                                                .background(
                                                    Color(0xFFFE7633).copy(alpha = 0.08f),
                                                    RoundedCornerShape(8.dp),
                                                )
                                                .padding(horizontal = 6.dp),
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            // CompositionLocalProvider sets LocalTextStyle so the
                                            // Text inside takes the chip's colour and 12sp size
                                            // without its own style argument.
                                            CompositionLocalProvider(
                                                LocalTextStyle provides TextStyle(
                                                    color = Color(0xFFFE7633),
                                                    fontSize = 12.sp,
                                                ),
                                            ) {
                                                Image(
                                                    painter = painterResource(
                                                        getBadgeIconRes(photoCount),
                                                    ),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(18.dp),
                                                )
                                                Spacer(Modifier.width(2.dp))
                                                Text(stringResource(R.string.level_s, photoCount))
                                            }
                                        }
                                    }
                                    // commentCount2 feeds the second chip, whose icon comes from
                                    // anchorIcon at AnchorSize.LARGE.
                                    val likeCount by remember { derivedStateOf { state.commentCount2 } }
                                    // The same threshold applies: the chip shows from 3 upward.
                                    if (likeCount > 2) {
                                        Row(
                                            modifier = Modifier
                                                .height(18.dp)
                                                .background(
                                                    Color(0xFF9933FE).copy(alpha = 0.08f),
                                                    RoundedCornerShape(8.dp),
                                                )
                                                .padding(horizontal = 6.dp),
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            CompositionLocalProvider(
                                                LocalTextStyle provides TextStyle(
                                                    color = Color(0xFF9933FE),
                                                    fontSize = 12.sp,
                                                ),
                                            ) {
                                                Image(
                                                    painter = painterResource(
                                                        anchorIcon(likeCount, AnchorSize.LARGE),
                                                    ),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(18.dp),
                                                )
                                                Spacer(Modifier.width(2.dp))
                                                Text(stringResource(R.string.level_s, likeCount))
                                            }
                                        }
                                    }
                                    // likeCount2 feeds the third chip, with the icon from
                                    // levelIconRes.
                                    val viewCount by remember { derivedStateOf { state.likeCount2 } }
                                    // This chip has a lower threshold than the other two: any
                                    // positive value, such as 1, shows it.
                                    if (viewCount > 0) {
                                        Row(
                                            modifier = Modifier
                                                .height(18.dp)
                                                .background(
                                                    Color(0xFF9933FE).copy(alpha = 0.08f),
                                                    RoundedCornerShape(8.dp),
                                                )
                                                .padding(horizontal = 6.dp),
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            CompositionLocalProvider(
                                                LocalTextStyle provides TextStyle(
                                                    color = Color(0xFF9933FE),
                                                    fontSize = 12.sp,
                                                ),
                                            ) {
                                                Image(
                                                    painter = painterResource(levelIconRes(viewCount)),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(18.dp),
                                                )
                                                Spacer(Modifier.width(2.dp))
                                                Text(stringResource(R.string.level_s, viewCount))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Everything in this block (signature, photo strip and tag chips) composes
                    // only while isVisible is true. Toggling the flag adds or removes it, and
                    // animateContentSize animates the change.
                    if (state.isVisible) {
                        // takeIf maps an empty keyword2 to null, so both null and "" skip the
                        // signature Text. A longer signature is cut to one line with an ellipsis.
                        val signature = state.keyword2?.takeIf { it.isNotEmpty() }
                        if (signature != null) {
                            Text(
                                text = signature,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Theme.colors.textSecondary,
                                    fontSize = 12.sp,
                                ),
                            )
                        }
                        // An empty photos list becomes null, so the LazyRow composes only when
                        // there is at least one photo.
                        val albums = state.photos.takeIf { it.size > 0 }
                        if (albums != null) {
                            LazyRow(
                                // Swallows taps on the album strip so they don't open the card
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(interactionSource = null, indication = null) {},
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                            ) {
                                // index is the photo's position in state.photos, which is the
                                // value passed to onClickPic.
                                itemsIndexed(albums) { index, photo ->
                                    Box(Modifier.size(65.dp)) {
                                        // Each 65dp cell loads photo.url through Glide. The
                                        // request is changed only for locked photos, and the tap
                                        // handler sits on the loaded image.
                                        GlideSubcomposition(
                                            model = photo.url,
                                            modifier = Modifier.clickable { onClickPic(index) },
                                            requestBuilderTransform = {
                                                // Locked photos are shown blurred
                                                if (photo.lock) it.transform(BlurTransformation()) else it
                                            },
                                        ) {
                                            // painter comes from the GlideSubcomposition scope and
                                            // reflects the current load state of the request.
                                            Image(painter = painter, contentDescription = null)
                                        }
                                        // Box stacks children in order, so this 16dp lock icon is
                                        // drawn centred over the blurred image of a locked photo.
                                        if (photo.lock) {
                                            Image(
                                                painter = painterResource(R.drawable.icon_lock_def),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .size(16.dp)
                                                    .align(Alignment.Center),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // The four flags are read separately. FlowRow composes only if at least
                        // one flag is true, and each chip inside checks its own flag.
                        val hasBadges by remember { derivedStateOf { state.pendingDetails.isNotEmpty() } }
                        val hasDescription by remember { derivedStateOf { !state.nextCursor2.isNullOrEmpty() } }
                        val hasExtras by remember { derivedStateOf { state.favorites.isNotEmpty() } }
                        val hasLabels by remember { derivedStateOf { state.recommendations.isNotEmpty() } }
                        if (hasBadges || hasDescription || hasExtras || hasLabels) {
                            // The 40dp end padding keeps the wrapped chips clear of the expand
                            // icon aligned at the card's bottom-end corner.
                            FlowRow(
                                modifier = Modifier.padding(end = 40.dp),
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalArrangement = Arrangement.spacedBy(5.dp),
                            ) {
                                if (hasBadges) {
                                    // The badge entries use paddedContentPanel, while the other
                                    // three chips use contentContainer.
                                    paddedContentPanel {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            val tags by remember {
                                                // These entries are joined with no separator. For
                                                // example, "A" and "B" become "AB", unlike the
                                                // slash-joined chips below.
                                                derivedStateOf { state.pendingDetails.joinToString("") { it.content } }
                                            }
                                            Text(tags)
                                        }
                                    }
                                }
                                if (hasDescription) {
                                    contentContainer {
                                        // The non-null assertion depends on hasDescription, which
                                        // is true only when nextCursor2 is neither null nor empty.
                                        Text(state.nextCursor2!!)
                                    }
                                }
                                if (hasExtras) {
                                    contentContainer {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            val extras by remember {
                                                // Favourite contents are joined with slashes. For
                                                // example, "music" and "travel" become
                                                // "music/travel".
                                                derivedStateOf { state.favorites.joinToString("/") { it.content } }
                                            }
                                            Text(extras)
                                        }
                                    }
                                }
                                if (hasLabels) {
                                    contentContainer {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            val labels by remember {
                                                // Recommendation contents are joined with slashes in
                                                // the same way.
                                                derivedStateOf { state.recommendations.joinToString("/") { it.content } }
                                            }
                                            Text(labels)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The icon resource mirrors isVisible: common_icon_put is shown while expanded and
            // common_icon_puton while collapsed. Being the Box's last child, it is drawn above the
            // card.
            Image(
                painter = painterResource(
                    if (state.isVisible) R.drawable.common_icon_put else R.drawable.common_icon_puton,
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(24.dp, 22.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                    ) {
                        // Flipping isVisible changes what is read by the expanded sections and by
                        // the icon above, so the card expands or collapses on the next
                        // recomposition.
                        state.isVisible = !state.isVisible
                        // The callback runs after the flip, so it receives the new value. For
                        // example, a tap on a collapsed card reports true.
                        onClickExpand(state.isVisible)
                    },
            )
        }
    }
}
