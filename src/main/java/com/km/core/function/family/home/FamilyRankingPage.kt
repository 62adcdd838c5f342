/*
 * Draws one card of the weekly member ranking pager. It takes the ranking list at the page index
 * from the shared RankingState, themes the card by that list's rank type, and lays out a header
 * with the title and a "more" link above the ranked members. The member rows are padded with
 * numbered placeholder rows until three rows show, so a sparse ranking still fills the card. Taps
 * on "more" go through notifySelected, which hands the card's rank type to the optional onSelected
 * callback. The class holds only the state and callback, and renderPage must run inside
 * composition, where the pager host calls it for each page.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.userhead.UserHeadByUrl
import com.km.core.R
import com.km.core.function.family.member.ranking.FamilyMemberRanking
import com.km.core.function.family.home.FamilyHomeScreen.MemberWeekRankingList
import com.km.core.function.family.home.FamilyHomeScreen.RankingState
import app.navigation.stringResource

/**
 * Holds only the shared RankingState and the optional selection callback; the pager host builds a
 * new instance for every page it composes.
 */
class FamilyRankingPage(
    private val state: RankingState,
    private val onSelected: ((FamilyMemberRanking.RankingType) -> Unit)?
) {

    @Composable
    fun renderPage(pagerScope: PagerScope, page: Int) {

        // The page must be a valid index into state.members, or the lookup throws; the host sets
        // the pager's page count to members.size, so every page it asks for has a list.
        val rankingList = state.members[page]

        // Map.getValue throws NoSuchElementException when the rank type has no entry, so the color
        // map must cover every RankingType. This one color tints the title, the "more" link, the
        // arrow, the rank numbers, the names and the values.
        val color =
            FamilyHomeScreen.getMemberRankingColors().getValue(rankingList.rankType)

        // Because this when is used as an expression with no else branch, it must name every
        // RankingType, so a new type will not compile until it gets a gradient pair here and a
        // title below.
        val colors = when (rankingList.rankType) {
            FamilyMemberRanking.RankingType.Charm -> listOf(Color(0xFFFFE7E6),Color(0xFFFFF9F8))
            FamilyMemberRanking.RankingType.Guard -> listOf(Color(0xFFFEF6E5),Color(0xFFFFFCF5))
            FamilyMemberRanking.RankingType.Vitality -> listOf(Color(0xFFF1EEFC),Color(0xFFFAF8FF))
        }
        // The horizontal gradient runs from the first color on the left to the second on the
        // right, inside 8dp rounded corners. Padding is 10dp on start, top and end and none at the
        // bottom, so the rows can reach the card's lower edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        colors
                    ),
                    RoundedCornerShape(8.dp)
                )
                .padding(
                    Dp(10f),
                    Dp(10f),
                    Dp(10f),
                    Dp(0f)
                )
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                val title = when (rankingList.rankType) {
                    FamilyMemberRanking.RankingType.Charm -> stringResource(R.string.family_charm_ranking)
                    FamilyMemberRanking.RankingType.Guard -> stringResource(R.string.family_guard_ranking)
                    FamilyMemberRanking.RankingType.Vitality -> stringResource(R.string.family_vitality_ranking)
                }
                Text(
                    text = title,
                    style = TextStyle(color = color, fontSize = 16.sp)
                )
                // With fillMaxWidth and weight(1f, fill = false), the spacer takes up the leftover
                // width and pushes the "more" link and arrow to the row's end.
                Spacer(
                    Modifier.fillMaxWidth().weight(1f, false)
                )
                // Only this label is clickable, not the arrow beside it; the null
                // interactionSource and indication mean a tap shows no ripple.
                Text(
                    text = stringResource(R.string.more),
                    style = TextStyle(color = color, fontSize = 11.sp),
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 2.dp)
                        .clickable(interactionSource = null, indication = null) {
                            // When onSelected is null, the tap does nothing.
                            notifySelected(onSelected, rankingList)
                        }
                )
                Image(
                    painter = painterResource(R.drawable.comm_icon_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(color)
                )
            }
            Spacer(Modifier.height(14.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                val showList = rankingList

                // Every entry is drawn, even past three. The shown rank is the list position plus
                // one, so the order of entries is the order of the ranking.
                showList.entries.forEachIndexed { index, rankingUser ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(Dp(2f), 0.dp, Dp(8f), 0.dp)
                    ) {

                        Text(
                            text = (index + 1).toString(),
                            style = TextStyle(color = color, fontSize = 14.sp)
                        )
                        Spacer(Modifier.width(10.dp))
                        UserHeadByUrl(
                            modifier = Modifier.size(45.dp),
                            url = rankingUser.imgUrl
                        )
                        Spacer(Modifier.width(10.dp))
                        Column {
                            Text(
                                text = rankingUser.name,
                                style = TextStyle(
                                    color = color,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(Modifier.height(3.dp))
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.jz_icon_va_def),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp)
                                )
                                Spacer(Modifier.width(2.dp))
                                Text(
                                    text = rankingUser.value.toString(),
                                    style = TextStyle(
                                        color = color,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium
                                    ),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }

                // Placeholders top the card up to three rows. With one entry, missingCount is 2
                // and rows 2 and 3 show the waiting text. With three or more entries it is zero or
                // negative, and 0 until such a value is an empty range, so no placeholder rows
                // appear.
                val missingCount = 3 - showList.entries.size

                for ((index, rankingUser) in (0 until missingCount).withIndex()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(Dp(2f), 0.dp, Dp(8f), 0.dp)

                    ) {
                        // Ranking number starts from the position after the existing users
                        Text(
                            text = (showList.entries.size + index + 1).toString(),
                            style = TextStyle(color = color, fontSize = 14.sp)
                        )

                        Spacer(Modifier.width(10.dp))

                        // Default user head image
                        UserHeadByUrl(
                            modifier = Modifier.size(45.dp),
                            url = ""
                        )

                        Spacer(Modifier.width(10.dp))

                        // A placeholder row shows this text in place of the name and value lines.
                        Text(
                            text = stringResource(R.string.waiting_for_ranking),
                            style = TextStyle(color = color, fontSize = 14.sp)
                        )
                    }
                }


            }


        }
    }

    /**
     * Passes only the card's rank type, not the list, so the caller learns which ranking was
     * opened.
     */
    private fun notifySelected(
        onSelected: ((FamilyMemberRanking.RankingType) -> Unit)?,
        rankingList: MemberWeekRankingList
    ) {
        onSelected?.invoke(rankingList.rankType)
    }

}
