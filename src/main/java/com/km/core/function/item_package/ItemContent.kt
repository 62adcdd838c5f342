/*
 * Draws the detail panel for the selected package item: a fixed-height preview area whose content
 * depends on the item type, then the title and subtitle, then a confirm button. The button's label
 * depends on whether the item is worn, and a click hands the item back to the caller. When no item
 * is selected, nothing is drawn.
 */
package com.km.core.function.item_package

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colorutil.parseColor
import com.km.core.R
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageSingleBean
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import app.util.UserInfoState
import app.userhead.UserHeadAvatar
import app.userhead.UserHeadProperties
import widget.AppButton
import app.media.ui.SvgaImage

/**
 * Returns before emitting any child when getSelectedItem yields null, so the caller sees an empty
 * slot. The caller's modifier is applied before fillMaxWidth and background, so any padding the
 * caller adds sits outside the rounded dark background.
 */
@Composable
internal fun ItemContent(
    selectedItem: MutableState<ItemPackageSingleBean?>,
    modifier: Modifier,
    onClickConfirm: (ItemPackageSingleBean) -> Unit
) {
    val item = ItemPackageComposables2.getSelectedItem(selectedItem) ?: return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFF24232D),
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The preview slot has a fixed 165dp height, so the title below stays at the same position
        // for every item type, including types that draw nothing here.
        Box(
            modifier = Modifier
                .height(165.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Types not listed fall to else and leave the preview slot empty.
            when (item.type) {
                ItemPackageType.PENDANT -> {
                    // The user state is read through collectAsState, so the avatar recomposes when
                    // that state changes. When it is null, head is null as well, and the avatar
                    // receives null.
                    val userState = UserInfoState.shared.getUserState().collectAsState().value
                    // Only the pendant is replaced: the stored user state is shown with the
                    // selected item's pendant in place of its own.
                    val head = userState?.copy(pendant = item.pendant)
                    UserHeadAvatar(
                        Modifier.size(73.dp),
                        UserHeadProperties(showPendant = true),
                        head
                    )
                }
                ItemPackageType.FANTASTIC_NICK -> {
                    Box(
                        modifier = Modifier.padding(top = 40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // For this type, the item's pendant field is the animation URL. The sample
                        // nick text is drawn over it, and both are centered in the box.
                        SvgaImage(
                            url = item.pendant,
                            modifier = Modifier.size(150.dp, 24.dp)
                        )
                        // Nick color from the item, white when it has none
                        val nickColor = remember(item.textColor) {
                            // Keyed on textColor, so parsing runs only when that string changes,
                            // not on every recomposition.
                            item.textColor?.let { parseColor(it) } ?: Color.White
                        }
                        // Fixed sample text that previews the nick color over the animation.
                        Text(
                            text = "Garty Boy",
                            style = TextStyle(
                                color = nickColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
                ItemPackageType.ROOM_LIST_DECORATION -> {
                    Box(
                        modifier = Modifier.padding(top = 40.dp)
                    ) {
                        // matchParentSize does not add to the box's size, so this background
                        // stretches to the 92dp animation instead of using its own drawable size.
                        Image(
                            painter = painterResource(R.drawable.sc_bg_lbt_def),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Fit
                        )
                        SvgaImage(
                            url = item.pendant,
                            modifier = Modifier.size(92.dp)
                        )
                    }
                }
                ItemPackageType.ROOM_PENDANT -> {
                    Box(
                        modifier = Modifier.padding(top = 45.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Here too the background takes the box size set by the 196x77dp
                        // animation, through matchParentSize.
                        Image(
                            painter = painterResource(R.drawable.sc_bg_livegj_def),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Fit
                        )
                        SvgaImage(
                            url = item.pendant,
                            modifier = Modifier.size(196.dp, 77.dp)
                        )
                    }
                }
                else -> Unit
            }
        }

        Text(
            text = item.title,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // A null subtitle shows as empty text, so the spacing below stays the same.
        Text(
            text = item.subTitle ?: "",
            style = TextStyle(
                color = Color.White,
                fontSize = 11.sp
            )
        )
        Spacer(modifier = Modifier.height(57.dp))
        // The label and background are given as composable lambdas. A click passes the same item
        // shown in this panel to onClickConfirm.
        AppButton(
            modifier = Modifier.padding(
                start = 32.dp,
                end = 32.dp,
                bottom = 30.dp
            ),
            label = { SetUpLabel(item = item) },
            backgroundColor = { ThemeColor() },
            onClick = { onClickConfirm(item) }
        )
    }
}
