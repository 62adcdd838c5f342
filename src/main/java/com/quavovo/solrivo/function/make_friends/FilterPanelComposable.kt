/*
 * Draws a drop-down menu of up to four tappable rows: filter, layout toggle, an optional privacy
 * setting with a badge, and search. Thin divider lines separate the rows. Each row's click goes
 * through a private helper. The helper first sets the shared MutableTransitionState's target to
 * false, which closes the menu, and then calls the matching callback from the caller. The layout
 * row reads state.layoutType to pick its icon and label, and it passes the opposite LayoutMode to
 * onChangeArrangementType. The privacy row and the divider above it are composed only when
 * isAudioEnabled() returns true.
 */
package com.quavovo.solrivo.function.make_friends

import app.around.LayoutMode
import app.around.PeopleListViewModel
import app.ab.isAudioEnabled
import androidx.compose.foundation.isSystemInDarkTheme
import com.km.solrivo.R
import app.design.Theme
import app.media.ui.dinFontFamily
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Rows and dividers are emitted directly into the caller's layout, so they stack vertically only
 * if the caller places this inside a vertical container. The same caller-supplied modifier,
 * clickable added, is applied to every row.
 */
@Composable
internal fun renderFilterPanel(
    modifier: Modifier,
    filterSettingVisibleState: MutableTransitionState<Boolean>,
    onTryShowFilterPanel: () -> Unit,
    state: MakeFriendViewModel.ViewState,
    onChangeArrangementType: (LayoutMode) -> Unit,
    onSelectPrivacySetting: () -> Unit,
    onClickSearch: () -> Unit,
) {
    // 筛选
    val filterInteractionSource = remember { MutableInteractionSource() }
    // Each row has its own remembered MutableInteractionSource, so press and ripple state stay
    // separate per row and survive recomposition.
    Row(
        modifier = modifier.clickable(
            interactionSource = filterInteractionSource,
            indication = ripple(),
            onClick = {
                dismissAndShowFilter(
                    filterSettingVisibleState,
                    onTryShowFilterPanel
                )
            }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the label stay the same in every theme.
        Image(
            painter = painterResource(
                id = R.drawable.icon_screen_def
            ),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 10.dp)
                .size(20.dp)
        )
        Text(text = stringResource(id = R.string.filter_title))
    }
    // Divider: a 0.5dp line inset 20dp on the left and 18dp on the right. The identical spec is
    // repeated between each pair of rows.
    Spacer(
        modifier = Modifier
            .padding(start = 20.dp, end = 18.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color = Color(0xFFEFEFEF)),
    )

    // The layout type is read once per composition and captured by the click lambda, so a tap
    // toggles from the layout that was on screen when the row was drawn.
    val arrangementType = state.layoutType
    val arrangementInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.clickable(
            interactionSource = arrangementInteractionSource,
            indication = ripple(),
            onClick = {
                dismissAndToggleArrangement(
                    filterSettingVisibleState,
                    onChangeArrangementType,
                    arrangementType
                )
            }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and label show the mode a tap switches to, not the current one. With Column
        // they show the lattice icon and the grid_type text, which matches the Column-to-Grid
        // switch in dismissAndToggleArrangement.
        Image(
            painter = when (arrangementType) {
                LayoutMode.Column -> painterResource(id = R.drawable.icon_lattice_def)
                LayoutMode.Grid -> painterResource(id = R.drawable.icon_list_def)
            },
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 10.dp).size(20.dp)
        )
        Text(
            text = when (arrangementType) {
                LayoutMode.Column -> stringResource(id = R.string.grid_type)
                LayoutMode.Grid -> stringResource(id = R.string.list_type)
            }
        )
    }
    if (isAudioEnabled()) {
        //禁用音频直接不显示这个UI
        Spacer(
            modifier = Modifier
                .padding(start = 20.dp, end = 18.dp)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(color = Color(0xFFEFEFEF)),
        )
        // This interaction source is remembered only inside the branch, so it leaves composition
        // together with the row when the condition turns false.
        val privacyInteractionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier.clickable(
                interactionSource = privacyInteractionSource,
                indication = ripple(),
                onClick = {
                    dismissAndPrivacySetting(filterSettingVisibleState, onSelectPrivacySetting)
                }
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.comm_navigation_icon_privacy_setting),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 10.dp).size(20.dp)
            )
            Text(text = stringResource(id = R.string.privacy_setting_title))
            Spacer(modifier = Modifier.width(13.dp))
            // Badge: a 16dp-high rounded box in the theme's primary color. Its 6dp side padding
            // lets its width follow the "VIP" text.
            Box(
                modifier = Modifier.height(16.dp)
                    .background(color = Theme.colors.primary, shape = RoundedCornerShape(5.dp))
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "VIP", style = TextStyle(
                        color = Color.White,
                        fontSize = 13.sp,
                        fontFamily = dinFontFamily,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
    // This divider is always drawn, so when the privacy row is hidden it sits directly between the
    // layout row and the search row.
    Spacer(
        modifier = Modifier
            .padding(start = 20.dp, end = 18.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color = Color(0xFFEFEFEF)),
    )

    val searchInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.clickable(
            interactionSource = searchInteractionSource,
            indication = ripple(),
            onClick = {
                dismissAndSearch(filterSettingVisibleState, onClickSearch)
            }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.nav_icon_search_default),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 10.dp)
                .size(20.dp)
        )
        Text(text = stringResource(id = R.string.filter_search))
    }
}

/**
 * Moves the menu's visibility target to hidden before the caller's callback runs. Every helper
 * below keeps this close-then-act order, so the menu is already closing whatever the callback
 * opens next.
 */
private fun dismissAndShowFilter(
    filterSettingVisibleState: MutableTransitionState<Boolean>,
    onTryShowFilterPanel: () -> Unit
) {
    filterSettingVisibleState.targetState = false
    onTryShowFilterPanel()
}

private fun dismissAndToggleArrangement(
    filterSettingVisibleState: MutableTransitionState<Boolean>,
    onChangeArrangementType: (LayoutMode) -> Unit,
    arrangementType: LayoutMode
) {
    filterSettingVisibleState.targetState = false
    // Column yields Grid and Grid yields Column, so two taps return to the starting layout. The
    // when has no else branch, so these two cases cover every LayoutMode.
    val type = when (arrangementType) {
        LayoutMode.Column -> LayoutMode.Grid
        LayoutMode.Grid -> LayoutMode.Column
    }
    onChangeArrangementType(type)
}

/**
 * Privacy row handler: hides the menu, then calls onSelectPrivacySetting with no arguments.
 */
private fun dismissAndPrivacySetting(
    filterSettingVisibleState: MutableTransitionState<Boolean>,
    onSelectPrivacySetting: () -> Unit
) {
    filterSettingVisibleState.targetState = false
    onSelectPrivacySetting()
}

/**
 * Search row handler: hides the menu, then calls onClickSearch. Like the other helpers, it sets
 * the target even if the menu is already hidden.
 */
private fun dismissAndSearch(
    filterSettingVisibleState: MutableTransitionState<Boolean>,
    onClickSearch: () -> Unit
) {
    filterSettingVisibleState.targetState = false
    onClickSearch()
}
