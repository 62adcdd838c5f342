/*
 * Holds the state types behind the family screens and draws a small pill that shows the user's
 * family. The types cover the family tag, recommended families, rankings, members and item
 * selection. The Content composable shows the family name and role, or a join prompt when the
 * family is null. RankingTabs creates one RankingState for each DateType. Each RankingState adds a
 * page counter and an observable member list to LoadStateHolder's loading state. The colour and
 * text-style lists are not read by any code in this file.
 */
package app.exitdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.loadstate.LoadStateHolder
import app.navigation.stringResource
import com.km.core.R
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color

object FamilyPanel {

    /**
     * Four background colours, one more than Role has values.
     */
    val colors = listOf(
        Color(0xFFFFEBCB),
        Color(0xFFE6EAFF),
        Color(0xFFFFEEE7),
        Color(0xFFF5F5F5)
    )

    /**
     * Also four entries, all 11sp with 0.8 alpha applied to the colour.
     */
    val textStyles = listOf(
        TextStyle(color = Color(0xFF743B00).copy(alpha = 0.8f), fontSize = 11.sp),
        TextStyle(color = Color(0xFF1A255E).copy(alpha = 0.8f), fontSize = 11.sp),
        TextStyle(color = Color(0xFF743B00).copy(alpha = 0.8f), fontSize = 11.sp),
        TextStyle(color = Color(0xFF111520).copy(alpha = 0.8f), fontSize = 11.sp),
    )

    data class FamilyTagUiState(
        val fid: String,
        val name: String,
        val role: Role,
    )

    enum class Role {
        Patriarch, DeputyPatriarch, RegularMember
    }

    enum class JoinState {
        NoJoin, Applying, AlreadyJoin
    }

    enum class RecommendTag {
        NEW, HOT
    }

    data class RecommendFamilyUiState(
        val fid: String,
        val name: String,
        val imgUrl: String,
        val memberNum: Int,
        val desc: String,
        val tag: RecommendTag
    )

    class RankingTabs(val type: RankingType) {
        /**
         * Builds one RankingState for each DateType in declaration order (DAY, WEEK, MONTH), and
         * all of them share this tab's ranking type.
         */
        val states = DateType.entries.associateWith { d -> RankingState(type, d) }
        /**
         * Backed by Compose state, so assigning it recomposes any reader; it starts at 0.
         */
        var selectedIndex by mutableIntStateOf(0)
    }

    enum class RankingType {
        Guard, Charm, Vitality, Recruitment
    }

    enum class DateType {
        DAY, WEEK, MONTH
    }

    class RankingState(val rankingType: RankingType, val dateType: DateType) : LoadStateHolder() {
        /**
         * A plain var, so changing it does not recompose anything; it starts at 1.
         */
        var page = 1
        /**
         * Compose state: readers recompose when a new list is assigned. Changing the current list
         * in place does not trigger this. Starts empty.
         */
        var members by mutableStateOf(emptyList<FamilyInfo>())
    }

    class FamilyInfo(
        val fid: String,
        val name: String,
        val cover: String,
        val desc: String,
        val memberCount: Int,
        val rank: Int
    )

    @Composable
    fun Content(modifier: Modifier = Modifier, family: FamilyTagUiState?) {
        /**
         * A pill of fixed 18dp height; RoundedCornerShape(50) rounds each corner by half the
         * height, so the ends are fully round.
         */
        Row(
            modifier = modifier
                .height(18.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xFFFFDBA8))
                .padding(start = 6.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.video_icon_jz_def),
                null,
                modifier = Modifier.height(11.dp),
                contentScale = ContentScale.FillHeight
            )
            Spacer(modifier = Modifier.width(2.dp))
            // A null family shows the join prompt instead of the name, divider and role.
            if (family != null) {
                // The name is capped at 70dp, and horizontalScroll lets a longer name scroll
                // inside that width instead of widening the pill.
                Text(
                    text = family.name,
                    modifier = Modifier
                        .widthIn(max = 70.dp)
                        .horizontalScroll(rememberScrollState()),
                    style = TextStyle(color = Color(0xFF743B00), fontSize = 11.sp)
                )
                // A 0.5dp by 5.5dp bar with 4dp space on each side separates the name from the
                // role.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(width = 0.5.dp, height = 5.5.dp)
                        .background(Color(0xFF743B00))
                )
                Text(
                    text = when (family.role) {
                        Role.Patriarch -> stringResource(R.string.family_patriarch)
                        Role.DeputyPatriarch -> stringResource(R.string.family_deputy_patriarch)
                        Role.RegularMember -> stringResource(R.string.family_member)
                    },
                    style = TextStyle(color = Color(0xFF743B00), fontSize = 11.sp)
                )
            } else {
                Text(
                    text = stringResource(R.string.join_family),
                    style = TextStyle(color = Color(0xFF743B00), fontSize = 11.sp)
                )
            }
            // The trailing icon is drawn in both branches.
            Image(
                painter = painterResource(R.drawable.video_icon_jzclick_def),
                null,
                modifier = Modifier.size(9.dp)
            )
        }

    }

    class MemberUiState(val position: Int, val head: String, val name: String, role: Role){
        /**
         * Only role can change after construction; it is backed by Compose state, so assigning it
         * recomposes readers.
         */
        var role by mutableStateOf(role)
    }

    /**
     * Either no selection or a single Int value tagged by its kind; NoSelection is a singleton
     * object.
     */
    sealed interface ItemSelection {
        object NoSelection: ItemSelection
        class PageSelection(val value: Int) : ItemSelection
        class IndexSelection(val value: Int) : ItemSelection
        class RangeSelection(val value: Int) : ItemSelection
        class CountSelection(val value: Int) : ItemSelection
    }

}
