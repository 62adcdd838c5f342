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

object ProfileSections {

    @Composable
    fun honorContent(
        state: HonorState,
        onLevelClick: (() -> Unit)?,
        onPrivilegeClick: (() -> Unit)?,
        onRuleClick: (() -> Unit)?,
        onRecordClick: (() -> Unit)?,
        onBadgeClick: (() -> Unit)?,
        onGiftClick: (() -> Unit)?
    ) {
        BoxWithConstraints {
            // This is read outside the padded Column, so it is the full width before the 15dp
            // horizontal padding is taken off.
            val maxWidth = maxWidth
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
                honorLevelSection(
                    honorLevel = state.honorLevel,
                    onLevelClick = { onLevelClick?.invoke() },
                    onPrivilegeClick = { onPrivilegeClick?.invoke() },
                    onRuleClick = { onRuleClick?.invoke() },
                    onRecordClick = { onRecordClick?.invoke() }
                )
                Spacer(modifier = Modifier.height(25.dp))
                relativeApplePie(
                    modifier = Modifier.width(maxWidth),
                    badgeList = state.badgeList,
                    achievementBadgeList = state.achievementBadgeList,
                    onBadgeClick = { onBadgeClick?.invoke() }
                )
                Spacer(modifier = Modifier.height(25.dp))
                todayGift(
                    gifts = state.gifts,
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
        gifts: SoccerTeam,
        onGiftClick: () -> Unit
    ) {
        // Every gift cell and the empty text fall inside this one clickable area, so tapping any
        // of them calls onGiftClick.
        Column(modifier = modifier.clickable(onClick = onGiftClick)) {
            // Animates only when the list switches between empty and non-empty. A change in the
            // items alone does not cross-fade.
            Crossfade(targetState = gifts.collection.isEmpty()) { isEmpty ->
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
                    // The branch needs its own constraints scope because the Crossfade content is
                    // measured apart from the outer scope.
                    BoxWithConstraints {
                        val density = LocalDensity.current
                        // 每行四个，扣除间距后均分宽度
                        val itemSize = with(density) { ((maxWidth - 25.dp).toPx() / 4.0f).toDp() }
                        // Items wrap after four per row. The cell size above is worked out to suit
                        // that count.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            maxItemsInEachRow = 4
                        ) {
                            val fillCount = remember(gifts.collection.size) {
                                // Pads the last row out to four cells, keyed on the count so it is
                                // only recomputed when that changes. For example, 6 gifts give 6 %
                                // 4 = 2, so two blank boxes follow the last two gifts.
                                4 - gifts.collection.size % 4
                            }
                            gifts.collection.fastForEach { url ->
                                Box(
                                    modifier = Modifier
                                        .size(itemSize)
                                        .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The model is the collection element as it is.
                                    // ContentScale.FillHeight scales to the cell height inside the
                                    // 5dp inset.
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
                                // Blank cells take the same size as gift cells so the last row
                                // lines up with the rows above. They have no background.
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
        achievementBadgeList: List<ClientLibrary>,
        badgeList: List<ClientLibrary>,
        onBadgeClick: () -> Unit
    ) {
        // The whole section shares one click handler. No single badge has a handler of its own.
        Column(modifier = modifier.clickable(onClick = onBadgeClick)) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // This row has no empty placeholder. An empty badgeList lays out nothing, and only
                // achievementBadgeList falls back to the "no badge" text.
                items(badgeList) { badge ->
                    badgeItem(image = badge)
                }
            }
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
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        items(achievementBadgeList) { badge ->
                            badgeItem(image = badge)
                        }
                    }
                }
            }
        }
    }

}
