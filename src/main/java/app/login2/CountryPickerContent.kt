/*
 * Lays out a full-screen country chooser in bottom-sheet style: a transparent area on top and,
 * below it, a white panel with rounded top corners holding a bold title row, a close icon and a
 * scrolling list of SmsCountry entries. The three constructor callbacks are its only outputs. Both
 * the transparent area and the close icon call onDismissRequest, and each list row is drawn by an
 * ItemContent that calls onSelect with its entry. Choosing an entry does not itself dismiss
 * anything; that is left to whatever onSelect does.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.photos.UserApi
import com.km.login.R

internal class CountryPickerContent(
    private val onDismissRequest: () -> Unit,
    private val list: List<UserApi.SmsCountry>,
    private val onSelect: (UserApi.SmsCountry) -> Unit,
) {

    private fun buildItems(
        list: List<UserApi.SmsCountry>,
        onSelect: (UserApi.SmsCountry) -> Unit,
        lazyListScope: LazyListScope,
    ) {
        // Each list element becomes one lazy item, with a new ItemContent built on each
        // composition of that item. Without a key, item state is tied to list position, so if the
        // list changes, remembered row state follows positions rather than countries.
        lazyListScope.items(list) { item ->
            val itemContent = ItemContent(onSelect)
            // this is the lambda's LazyItemScope receiver, passed along with the entry.
            itemContent.renderItem(this, item)
        }
    }

    /**
     * The close icon and the scrim both end at the same onDismissRequest, so the caller cannot
     * tell which one was tapped.
     */
    private fun onCloseIconClick(onDismissRequest: () -> Unit) {
        onDismissRequest()
    }

    private fun onScrimClick(onDismissRequest: () -> Unit) {
        onDismissRequest()
    }

    @Composable
    fun renderContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            val scrimInteraction = remember {
                MutableInteractionSource()
            }
            // Weighted children are measured after unweighted ones, so the panel below gets its
            // height first and this box fills whatever is left above it. indication = null keeps
            // taps on it free of visual feedback.
            Box(
                Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false)
                    .clickable(
                        interactionSource = scrimInteraction,
                        indication = null,
                    ) {
                        onScrimClick(onDismissRequest)
                    })
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = (LocalConfiguration.current.screenHeightDp.dp * 2) / 3)
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                    ),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 17.dp)
                ) {
                    // weight(1f) gives the title all the row width left after the 17dp icon, which
                    // keeps the icon at the right edge.
                    Text(
                        text = stringResource(R.string.login_select_country),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        style = TextStyle(
                            color = Color(0XFF000000),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    val closeInteraction = remember { MutableInteractionSource() }
                    // ripple(bounded = false) lets the press ripple spread past the icon's bounds,
                    // but the clickable area itself stays the 17dp size set just before it.
                    Image(
                        painterResource(id = R.drawable.comm_icon_close),
                        contentDescription = null,
                        modifier = Modifier
                            .size(17.dp)
                            .clickable(
                                interactionSource = closeInteraction,
                                indication = ripple(bounded = false),
                            ) {
                                onCloseIconClick(onDismissRequest)
                            },
                        contentScale = ContentScale.Fit,
                    )
                }
                // The list scrolls within the capped panel height. Its 30dp bottom content padding
                // comes after the last row and is inside the scroll range.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(bottom = 30.dp)
                ) {
                    // this is the LazyColumn content lambda's LazyListScope, which buildItems
                    // needs to add the items.
                    buildItems(list, onSelect, this)
                }
            }
        }

    }

}
