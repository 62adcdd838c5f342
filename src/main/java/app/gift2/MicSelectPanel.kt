/*
 * Renders a horizontally scrolling strip of seat avatars from a list of SeatInfo. Taps change
 * isSelected directly on the caller's SeatInfo objects, then call selectChangeCallback so the
 * caller can read the new selection. micUserList adds three things: single-select enforcement when
 * the panel's gift has typeId 6, a seat badge under each avatar, and a select-all toggle.
 * micUserGrid draws the same strip with only avatars and a plain toggle on tap.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package app.gift2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftPanel
import app.design.Theme
import app.userhead.UserHeadBorder
import app.userhead.UserHeadByUrl
import app.userhead.defaultProperties

@Composable
fun micUserList(
    modifier: Modifier = Modifier,
    list: List<SeatInfo>,
    state: GiftPanel.GiftPanelState,
    showMultiSelect: Boolean,
    selectChangeCallback: () -> Unit
) {
    // gift type 6 only allows a single selected member
    val singleSelect by remember { derivedStateOf { state.gift?.typeId == 6 } }
    // Keyed on the list instance, so passing a new list rebuilds the derived value. For an empty
    // list, all() returns true, so the toggle starts highlighted.
    val isSelectAll by remember(list) {
        derivedStateOf { list.all { it.isSelected } }
    }
    // The outer row holds the avatar strip and, when shown, the select-all pill on its right.
    Row(
        modifier
            .fillMaxWidth()
            .height(55.dp)
            .background(
                Theme.colors.background,
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            )
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets the strip use the space left over after the pill without
        // stretching when there are only a few avatars. Overflowing avatars scroll horizontally
        // instead of pushing the pill out of view.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            list.forEach { micUserBean ->
                Box(modifier = Modifier
                    .size(35.dp)
                    .clickable(interactionSource = null, indication = null) {
                        // Selection changes only in multi-select mode. The callback below still
                        // fires on every tap, even when showMultiSelect is false.
                        if (showMultiSelect) {    //多选
                            micUserBean.isSelected = !micUserBean.isSelected     //反选
                            if (singleSelect) {                                  //单选
                                if (micUserBean.isSelected) {                    //选中
                                    // Example in single-select mode: seat A is selected and B is
                                    // tapped. B flips to selected, then every entry whose index
                                    // differs from B's is cleared. Tapping an already selected
                                    // member only deselects it, so zero selected members is
                                    // possible. Entries that share the tapped member's index are
                                    // skipped by the comparison and keep their state.
                                    for (e in list) {
                                        if (micUserBean.index != e.index) {        //对其他的进行未选中操作
                                            e.isSelected = false
                                        }
                                    }
                                }
                            }
                        }
                        /**回收选中的麦位成员*/
                        selectChangeCallback.invoke()
                    }) {
                    UserHeadByUrl(
                        modifier = Modifier.fillMaxSize(),
                        props = defaultProperties.copy(
                            border = if (micUserBean.isSelected) {
                                // A selected avatar gets a 1.5dp primary-colored circular border.
                                // An unselected one gets none.
                                UserHeadBorder(1.5.dp, Theme.colors.primary, CircleShape)
                            } else {
                                null
                            }
                        ),
                        url = micUserBean.imgUrl
                    )
                    // The badge hangs 6dp below the avatar's bottom edge. The 12dp minimum size
                    // keeps a one-digit label round. Longer labels widen it into a pill through
                    // the 4dp text padding.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .offset(y = 6.dp)
                            .sizeIn(minWidth = 12.dp, minHeight = 12.dp)
                            .then(
                                if (micUserBean.seatIndex != 0) {
                                    // The colored pill background applies only to numbered seats
                                    // (red when selected, gray otherwise). Seat 0 shows an image
                                    // with no background.
                                    Modifier.background(
                                        Color(if (micUserBean.isSelected) 0xFFF02436 else 0xFF666666),
                                        RoundedCornerShape(50.dp)
                                    )
                                } else {
                                    Modifier
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Seat 0 shows a drawable instead of a number. The red or gray variant is
                        // chosen by selection state, matching the badge colors of the other seats.
                        if (micUserBean.seatIndex == 0) {
                            Image(
                                painterResource(
                                    if (micUserBean.isSelected) R.drawable.common_icon_owner_red else R.drawable.common_icon_owner_gray,
                                ),
                                null,
                                modifier = Modifier.size(17.dp, 12.dp),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            Text(
                                micUserBean.seatIndex.toString(),
                                modifier = Modifier.padding(horizontal = 4.dp),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 8.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                }
            }
        }
        // The select-all pill is hidden whenever only one member may be selected.
        if (!singleSelect) {
            // The pill is filled with the primary color when every seat is selected, and is a
            // faint white otherwise.
            Box(
                modifier = Modifier
                    .height(23.dp)
                    .background(
                        if (isSelectAll) Theme.colors.primary else Color.White.copy(alpha = 0.16f),
                        RoundedCornerShape(50)
                    )
                    .clickable {
                        // Example: with 2 of 3 seats selected, isSelectAll is false, so a tap
                        // selects all 3. A second tap clears all 3. With an empty list, nothing
                        // changes but the callback still runs.
                        if (isSelectAll) {    //点击相反
                            list.forEach {
                                it.isSelected = false
                            }
                        } else {              //点击相反
                            list.forEach {
                                it.isSelected = true
                            }
                        }
                        /**回收选中的麦位成员*/
                        selectChangeCallback.invoke()
                    }
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.all_mic),
                    style = TextStyle(color = Color.White, fontSize = 11.sp)
                )
            }
        }
    }
}

/**
 * Unlike micUserList, this variant has no single-select rule, no seat badge and no select-all
 * control. It reads no gift state.
 */
@Composable
fun micUserGrid(
    modifier: Modifier = Modifier,
    list: List<SeatInfo>, showMultiSelect: Boolean, selectChangeCallback: () -> Unit
) {
    Row(
        modifier
            .fillMaxWidth()
            .height(55.dp)
            .background(
                Theme.colors.background,
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            )
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            list.forEach { micUserBean ->
                Box(modifier = Modifier
                    .size(35.dp)
                    .clickable(interactionSource = null, indication = null) {
                        // With multi-select on, each tap flips only the tapped member. Other
                        // members are never cleared here.
                        if (showMultiSelect) {
                            micUserBean.isSelected = !micUserBean.isSelected
                        }
                        /**回收选中的麦位成员*/
                        selectChangeCallback.invoke()
                    }) {
                    UserHeadByUrl(
                        modifier = Modifier.fillMaxSize(), props = defaultProperties.copy(
                            border = if (micUserBean.isSelected) {
                                UserHeadBorder(1.5.dp, Theme.colors.primary, CircleShape)
                            } else {
                                null
                            }
                        ), url = micUserBean.imgUrl
                    )
                }
            }
        }
    }
}
