/*
 * Hosts a Compose bottom navigation bar inside an ordinary Android View. One five-tab state object
 * backs it, and both the public setters and the composed bar read and write that object. Callers
 * change the selection, red dots, badge counts and avatar through the setters, and Content draws
 * the bar from the same state. Taps on a tab update the selected index, and selection callbacks go
 * to onSelectType along with the shared state.
 */
package com.quavovo.solrivo.function.main_page

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.AbstractComposeView
import com.km.solrivo.R
import kotlinx.collections.immutable.persistentListOf
import app.util.AppLogger
import navigation.findFragmentActivity
import app.navigation.navTo
import app.navigation.toBundle
import app.navigation.withExtras
import app.media.ui.ProvideFixedDensity
import lifecycle2.EventBus

class BottomNavigationBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * Tab ids run from 1 to 5. Each bean pairs its id with two drawables and a label string.
     */
    private val tabItems = MainNavBar.NavBarState(
        persistentListOf(
            MainNavBar.NavigationBean(1, R.drawable.comm_bottom_bar_discover_def, R.drawable.comm_bottom_bar_discover_no, R.string.main_bottom_tab_make_friends),
            MainNavBar.NavigationBean(2, R.drawable.comm_bottom_bar_songroom_def, R.drawable.comm_bottom_bar_songroom_no, R.string.main_bottom_tab_live),
            MainNavBar.NavigationBean(3, R.drawable.comm_bottom_bar_find_def, R.drawable.comm_bottom_bar_find_no, R.string.main_bottom_tab_discover),
            MainNavBar.NavigationBean(4, R.drawable.comm_bottom_bar_message_def, R.drawable.comm_bottom_bar_message_no, R.string.main_bottom_tab_message),
            MainNavBar.NavigationBean(5, R.drawable.comm_bottom_bar_my_def, R.drawable.comm_bottom_bar_my_no, R.string.main_bottom_tab_mine)
        )
    )

    /**
     * The host sets this; while it is null, selections reported by the bar are ignored.
     */
    var onSelectType: ((type: Int, index: Int, navBarState: MainNavBar.NavBarState) -> Unit)? = null

    fun selectTab(id: Int) {
        tabItems.select(id)
    }

    fun setTabRedDot(id: Int, dot: Boolean) {
        tabItems.setTypeSelected(id, dot)
    }

    fun setTabBadgeCount(id: Int, count: Int) {
        tabItems.putTypeCount(id, count)
    }

    /**
     * The url is stored as the state's title, and Content passes it to the bar as
     * MainNavBar.defaultLabel.
     */
    fun setAvatar(url: String?) {
        tabItems.title = url
    }

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            CompositionLocalProvider(MainNavBar.defaultLabel provides tabItems.title) {
                MainNavBar.navBar(state = tabItems, onTabSelected = {
                    if (it == 4 && tabItems.index == 4) {
                        AppLogger.logTrace("clickMsg")
                        EventBus.getInstance().post(EventBus.EventMessage(421005))
                    }
                    tabItems.index = it
                }, onClick = {
                    findFragmentActivity()?.let { activity ->
                        navTo(activity, "/app/main") {
                            withExtras(toBundle("tabPos" to 1, "tabType" to 2))
                        }
                    }
                }, onSelect = { type, index ->
                    onSelectType?.invoke(type, index, tabItems)
                })
            }
        }
    }
}
