/*
 * Renders a horizontal strip of snapshot tiles: a fixed first tile for posting a snapshot, then
 * one tile per entry in the view model's items, then a loading tile while isRefreshing or
 * isLoadedOnce is true. VideoSnapshotList owns the LazyRow and passes one shared size modifier to
 * both private tile composables. Taps go out through callbacks, and OtherVideoItem reports its
 * item's id. Paging is driven from composition: composing the last item's tile calls onLoadMore,
 * and that check reruns whenever the item count changes.
 */
package app.moment.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.solrivo.R
import app.loadstate.LoadingIndicator
import app.userhead.UserHeadByUrl
import app.userhead.defaultProperties

/**
 * Draws one tile: a cropped thumbnail over a light grey fill, an avatar in the top-left corner, a
 * dark gradient along the bottom 50 dp, and the name on one line over that gradient; a tap passes
 * state.id to onClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun OtherVideoItem(
    modifier: Modifier = Modifier,
    state: QuickSnapUserState,
    onClick: (String) -> Unit,
) {
    // Clip comes before clickable, so the ripple is drawn inside the rounded 8 dp corners.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                remember { MutableInteractionSource() },
                ripple()
            ) { onClick(state.id) }
    ) {
        GlideImage(
            model = state.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFE6E6E6)),
            contentScale = ContentScale.Crop
        )
        // The avatar is 30 dp across and inset 5 dp from the top and start edges, with a
        // half-transparent white ring.
        UserHeadByUrl(
            Modifier
                .size(30.dp)
                .border(1.5.dp, Color.White.copy(alpha = 0.6f), CircleShape)
                .constrainAs(createRef()) {
                    top.linkTo(parent.top, 5.dp)
                    start.linkTo(parent.start, 5.dp)
                }
                .clip(CircleShape),
            url = state.headUrl
        )
        Box(
            Modifier
                .constrainAs(createRef()) {
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(50.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))))
        )
        // The fixed 60 dp width makes longer names end in an ellipsis, 9 dp from the start and 5
        // dp from the bottom.
        Text(
            text = state.name,
            modifier = Modifier
                .width(60.dp)
                .constrainAs(createRef()) {
                    start.linkTo(parent.start, 9.dp)
                    bottom.linkTo(parent.bottom, 5.dp)
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 12.sp)
        )
    }
}

@Composable
fun VideoSnapshotList(
    modifier: Modifier = Modifier,
    state: QuickSnapViewModel,
    onClickQuickSnapshot: () -> Unit,
    onClickOtherVideo: (String) -> Unit,
    onLoadMore: () -> Unit,
) {
    // Consumes the scroll the row leaves over, so it is not passed on to the parent
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Returning all of available marks every leftover delta as used; if the row reaches
             * its end with 30 px still to go, all 30 are taken and no ancestor scrolls.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                available
        }
    }
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection),
        contentPadding = PaddingValues(8.dp, 5.dp, 8.dp, 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Every tile uses this modifier at 100 by 132 dp; fillMaxHeight follows the fixed height,
        // so it fills those same 132 dp.
        val modifier = Modifier
            .width(100.dp)
            .height(132.dp)
            .fillMaxHeight()
        // LazyRow keys must be unique, so no item id may equal this fixed key.
        item(key = "发布快拍") {
            MyHeadAvatar(modifier = modifier, state.inputText, onClickQuickSnapshot)
        }
        // Keying on item.id lets a tile keep its state when earlier items are added or removed;
        // ids must not repeat.
        itemsIndexed(state.items,
            key = { _, item -> item.id }) { index, item ->
            // Asks for the next page once the last item is shown
            LaunchedEffect(state.items.size) {
                // The effect is keyed on the list size, so every composed tile reruns it when a
                // page arrives, yet only the last index calls onLoadMore; with 20 items tile 19
                // calls it, and after the list grows to 40 only tile 39 does.
                if (index == state.items.size - 1) {
                    onLoadMore()
                }
            }
            OtherVideoItem(
                modifier = modifier, item, onClickOtherVideo
            )
        }
        // The indicator is appended after all items and has no explicit key.
        if (state.isRefreshing() || state.isLoadedOnce()) {
            item {
                LoadingIndicator()
            }
        }
    }
}

/**
 * Builds the leading tile: a square avatar filling the width, a black box below it, a round badge
 * with the shoot icon and the snapshot label, with a tap anywhere calling onClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun MyHeadAvatar(
    modifier: Modifier = Modifier,
    myHeadUrl: String,
    onClick: () -> Unit,
    ) {
    ConstraintLayout(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                remember { MutableInteractionSource() },
                ripple()
            ) { onClick() }
    ) {
        val (head, label) = createRefs()
        // Uses a copy of defaultProperties with showPendant turned off; the URL comes from the
        // caller's inputText.
        UserHeadByUrl(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .constrainAs(head) {
                    top.linkTo(parent.top)
                },
            defaultProperties.copy(showPendant = false),
            url = myHeadUrl
        )
        Box(
            Modifier
                .fillMaxWidth()
                .constrainAs(createRef()) {
                    top.linkTo(head.bottom)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints stretches this box from the avatar's bottom to the tile's
                    // bottom; a 100 by 132 dp tile gives a 100 dp avatar and 32 dp of black.
                    height = Dimension.fillToConstraints
                }
                .background(Color.Black)
        )
        Box(
            Modifier
                .size(35.dp)
                .background(Color.Black, CircleShape)
                .constrainAs(createRef()) {
                    // The 35 dp badge ends 18 dp above the bottom, so in a 132 dp tile it spans 79
                    // to 114 dp from the top and overlaps the seam at 100 dp.
                    bottom.linkTo(parent.bottom, 18.dp)
                    centerHorizontallyTo(parent)
                },
            contentAlignment = Alignment.Center
        ) {
            Image(painterResource(R.drawable.common_icon_shoot), null, Modifier.size(20.dp))
        }
        Text(
            text = stringResource(R.string.snapshot),
            modifier = Modifier.constrainAs(label) {
                bottom.linkTo(parent.bottom, 5.dp)
                centerHorizontallyTo(parent)
            },
            textAlign = TextAlign.Center,
            style = TextStyle(color = Color.White, fontSize = 12.sp)
        )
    }
}
