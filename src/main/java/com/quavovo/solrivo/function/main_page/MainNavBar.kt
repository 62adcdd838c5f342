package com.quavovo.solrivo.function.main_page

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.collections.immutable.PersistentList

/**
 * The main screen's bottom bar: its tab list, the state BottomNavigationBarView keeps for it and
 * the bar itself.
 */
object MainNavBar {

    /**
     * Tab types in page order: make friends, live, discover, messages, mine. MainActivity's pager
     * holds its pages in the same order.
     */
    private val tabTypes = intArrayOf(1, 2, 3, 4, 5)

    /** The live tab; while a followed host is live its icon shows that host's avatar. */
    private const val TYPE_LIVE = 2

    /**
     * Page index of a tab type; an unknown type gives 0, the first page.
     */
    @JvmStatic
    fun indexOfType(type: Int): Int = tabTypes.indexOf(type).coerceAtLeast(0)

    /**
     * Tab type of a page index; an index outside the bar gives the first tab's type.
     */
    @JvmStatic
    fun typeAt(index: Int): Int = tabTypes.getOrElse(index) { tabTypes[0] }

    /**
     * The avatar shown on the live tab, or null for its own icon.
     */
    val defaultLabel: ProvidableCompositionLocal<String?> = compositionLocalOf { null }

    /**
     * One tab: its type id, the icon shown while selected, the icon shown otherwise and its label.
     */
    data class NavigationBean(
        val id: Int,
        @DrawableRes val icon: Int,
        @DrawableRes val unselectedIcon: Int,
        @StringRes val label: Int,
    )

    /**
     * Selection, red dots, badge counts and the live avatar of the bar. Every field is Compose
     * state, so changes made from the view redraw the bar.
     */
    class NavBarState(val items: PersistentList<NavigationBean>) {
        /** Type id of the selected tab. */
        var index by mutableStateOf(items.firstOrNull()?.id ?: 0)

        /** Avatar URL for the live tab; null shows the tab's own icon. */
        var title by mutableStateOf<String?>(null)

        private val dots = mutableStateMapOf<Int, Boolean>()
        private val counts = mutableStateMapOf<Int, Int>()

        fun select(id: Int) {
            index = id
        }

        fun setTypeSelected(id: Int, dot: Boolean) {
            dots[id] = dot
        }

        fun putTypeCount(id: Int, count: Int) {
            counts[id] = count
        }

        fun hasDot(id: Int): Boolean = dots[id] == true

        fun countOf(id: Int): Int = counts[id] ?: 0
    }

    /**
     * A tap on a tab reports its type to onTabSelected and then its type and position to onSelect.
     * A tap on the live tab while it shows a host's avatar goes to onClick instead.
     */
    @Composable
    fun navBar(
        state: NavBarState,
        onTabSelected: (Int) -> Unit,
        onClick: () -> Unit,
        onSelect: (type: Int, index: Int) -> Unit,
    ) {
        val avatar = defaultLabel.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            state.items.forEachIndexed { position, bean ->
                val showAvatar = bean.id == TYPE_LIVE && !avatar.isNullOrEmpty()
                NavItem(
                    bean = bean,
                    selected = state.index == bean.id,
                    avatar = if (showAvatar) avatar else null,
                    dot = state.hasDot(bean.id),
                    count = state.countOf(bean.id),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        if (showAvatar) {
                            onClick()
                        } else {
                            onTabSelected(bean.id)
                            onSelect(bean.id, position)
                        }
                    },
                )
            }
        }
    }

    @Composable
    private fun NavItem(
        bean: NavigationBean,
        selected: Boolean,
        avatar: String?,
        dot: Boolean,
        count: Int,
        modifier: Modifier,
        onClick: () -> Unit,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                if (avatar != null) {
                    AsyncImage(
                        model = avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape),
                    )
                } else {
                    Image(
                        painter = painterResource(if (selected) bean.icon else bean.unselectedIcon),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                    )
                }
                if (count > 0) {
                    Text(
                        text = if (count > 99) "99+" else count.toString(),
                        color = Color.White,
                        fontSize = 10.sp,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(Color(0xFFFF4D4F), RoundedCornerShape(8.dp))
                            .widthIn(min = 16.dp)
                            .padding(horizontal = 4.dp),
                    )
                } else if (dot) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(8.dp)
                            .background(Color(0xFFFF4D4F), CircleShape),
                    )
                }
            }
            Text(
                text = stringResource(bean.label),
                fontSize = 10.sp,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                color = if (selected) Color(0xFF111520) else Color(0xFF999999),
            )
        }
    }
}
