/*
 * Holds reusable composable lambdas for WelviLio screens: footers for empty and loading lists,
 * single-line string texts, a privilege label and the body of a collapsing toolbar. Each is a val
 * of function type, so callers pass them as content slots instead of calling functions with
 * arguments. collapsingToolbarContent reuses welviLioEmptyHint inside an empty-state hint and puts
 * a header text below it.
 */
package app.welvilio.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import com.km.core.R
import footer.EmptyListFooter
import footer.LoadingFooter
import app.design.Theme
import toolbar.ScaffoldContentScope
import widget.EmptyStates

/**
 * Each lambda is created once with the object, so every call site shares the same instance.
 */
object WelviLioComposables {

    /**
     * The LazyItemScope receiver lets this and itemLoadingContent be passed straight as item
     * content in a lazy list.
     */
    val emptyListItem: @Composable LazyItemScope.() -> Unit = {
        EmptyListFooter()
    }

    val itemLoadingContent: @Composable LazyItemScope.() -> Unit = {
        LoadingFooter()
    }

    /**
     * Emits no UI at all, for slots that need a value but should stay blank.
     */
    val emptyPlaceholder: @Composable () -> Unit = {
    }

    val welviLioEmptyHint: @Composable () -> Unit = {
        Text(stringResource(com.km.core.R.string.fans_group_empty_hint))
    }

    val myWelviLioTitle: @Composable () -> Unit = {
        Text(stringResource(com.km.core.R.string.my_fans_group_title))
    }

    val confirmQuickWelviLioText: @Composable () -> Unit = {
        Text(text = stringResource(com.km.core.R.string.confirm_to_quick_his_fans_group))
    }

    val myLevelText: @Composable () -> Unit = {
        Text(text = stringResource(com.km.core.R.string.my_level))
    }

    /**
     * The colour is read from Theme during composition, so it follows whichever theme is current.
     */
    val privilegeItem: @Composable LazyItemScope.() -> Unit = {
        val fontColor = Theme.getColors().textPrimary()
        Text(
            text = stringResource(com.km.core.R.string.already_have_privilege),
            style = TextStyle(color = fontColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        )
    }

    /**
     * weight comes from the ScaffoldContentScope receiver, and with 1f the Column takes the space
     * left after the 40 dp spacer.
     */
    val collapsingToolbarContent: @Composable ScaffoldContentScope.() -> Unit = {
        Box(modifier = Modifier.height(40.dp))
        Column(modifier = Modifier.weight(1f)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(195.dp),
                contentAlignment = Alignment.Center
            ) {
                // welviLioEmptyHint is passed as the hint slot, so its string shows under the
                // empty-groups drawable inside the fixed 195 dp block.
                EmptyStates.EmptyHint(icon = R.drawable.emtpy_fans_groups, hint = welviLioEmptyHint)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // This header uses the secondary text colour, while privilegeItem uses the primary
                // one.
                val fontColor = Theme.getColors().textSecondary()
                Text(
                    stringResource(com.km.core.R.string.more_recom),
                    modifier = Modifier.padding(horizontal = 15.dp),
                    style = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}
