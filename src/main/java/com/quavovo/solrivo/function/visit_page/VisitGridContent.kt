/*
 * Renders the visit list as a three-column lazy grid, or a centered empty hint when told the list
 * is empty. VisitGridContent holds the grid state, load state and callbacks, and renderBody hands
 * them to buildGrid. buildGrid adds one VisitGridItem per loaded item, then full-width loading and
 * end-of-list rows as the load state calls for. Each item decides on its own whether it is shown
 * clear or obscured, by comparing its 1-based position with the gridStyle value. It also asks for
 * the next page when it is the last item and the list can still grow.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.media.ui.dinFontFamily
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hint.EmptyHint
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import com.quavovo.solrivo.R

/**
 * gridStyle is handed to each cell as its lastIndex, so it sets how many leading cells are clear
 * and clickable through onClickUser.
 */
class VisitGridContent(
    private val gridState: LazyGridState,
    private val loadState: VisitViewModel.VisitLoadState,
    private val onLoadMore: () -> Unit,
    private val gridStyle: Int,
    private val onClickUser: (uid: Int) -> Unit,
    private val onReload: (() -> Unit)?
) {

    @Composable
    fun renderBody(isEmpty: Boolean) {
        // An empty list gets no grid at all, so gridState keeps whatever scroll position it had
        // until the grid returns.
        if (isEmpty) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center
            ) { EmptyHint.EmptyHint() }
        } else {
            // The column count here must stay equal to the span of 3 used by the footer rows, or
            // those rows stop filling a whole line.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 8.dp, top = 8.dp, end = 8.dp, bottom = 40.dp
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The grid's own LazyGridScope is passed in as the last argument, so buildGrid can
                // add items from outside the lambda.
                buildGrid(
                    loadState, onLoadMore,
                    gridStyle, onClickUser, onReload, this
                )
            }
        }
    }

    private fun buildGrid(
        loadState: VisitViewModel.VisitLoadState,
        onLoadMore: () -> Unit,
        gridStyle: Int,
        onClickUser: (uid: Int) -> Unit,
        onReload: (() -> Unit)?,
        scope: LazyGridScope
    ) {
        val items = loadState.items
        // With a null key, cells are identified by position, so inserting items at the front
        // shifts each cell's state to its neighbour.
        scope.items(
            count = items.size,
            key = null,
            contentType = ListItemAccessor(items),
        ) { index ->
            VisitGridItem(
                index, items[index], loadState, onLoadMore,
                gridStyle, onClickUser, onReload
            )
        }
        // The footer rows come after all items, in this order, and both show when the state is
        // refreshing and also not enabled.
        if (loadState.isRefreshing()) {
            scope.item(span = ::loadingSpan) {
                LoadingIndicator()
            }
        }
        if (!loadState.isEnabled()) {
            scope.item(span = ::endSpan) {
                EndOfListFooter(messageId = R.string.page_is_end)
            }
        }
    }

    /**
     * A span of 3 makes the loading row fill a whole line of the three-column grid.
     */
    private fun loadingSpan(scope: LazyGridItemSpanScope) =
        GridItemSpan(3)

    private fun endSpan(scope: LazyGridItemSpanScope) =
        GridItemSpan(3)
}

/**
 * One grid cell: the visitor's avatar, its "new" mark, and, for cells within [lastIndex] (index
 * counted from 1), a bottom gradient with the online dot and the subtitle. Cells past lastIndex
 * are blurred and open [onReload] (the VIP offer) instead of the user. While the list can grow,
 * the last cell asks for the next page.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun VisitGridItem(
    index: Int,
    bean: VisitViewModel.VisitBean,
    loadState: VisitViewModel.VisitLoadState,
    onLoadMore: () -> Unit,
    lastIndex: Int,
    onClickUser: (uid: Int) -> Unit,
    onReload: (() -> Unit)?,
) {
    // The effect is keyed on the item count as well as the index. When a page is appended, the new
    // last cell starts its own effect. For example, with 20 items the cell at index 19 calls
    // onLoadMore, and after the list grows to 40 the cell at index 39 calls it.
    if (loadState.isEnabled()) {
        val itemCount = loadState.items.size
        LaunchedEffect(itemCount, index) {
            if (index == itemCount - 1) onLoadMore()
        }
    }
    // With lastIndex 6, indices 0 to 5 give positions 1 to 6 and are clear, while index 6 and
    // later are not. A lastIndex of 0 or less leaves every cell obscured.
    val clear = index + 1 <= lastIndex
    // Only clear cells show a ripple on tap; obscured cells respond to taps without one, and do
    // nothing when onReload is null.
    val clickModifier = if (clear) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = { onClickUser(bean.uid) }
        )
    } else {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onReload?.invoke() }
        )
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .then(clickModifier)
    ) {
        val (labelRef, gradientRef) = createRefs()
        // The transform is built again only when clear changes, so Glide gets the same object
        // across recompositions of the cell.
        val transform = remember(clear) { BlurRequestModifier(clear) }
        GlideImage(
            model = bean.headUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.login_ic_hp_nor),
            failure = placeholder(if (!clear) R.drawable.login_ic_hp_nor_blur else R.drawable.login_ic_hp_nor),
            requestBuilderTransform = transform
        )
        // The badge has no constraints, so ConstraintLayout places it at the top-left corner of
        // the cell.
        if (bean.hasNewTag) {
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .background(MaterialTheme.colorScheme.error, RoundedCornerShape(5.dp))
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.new_text),
                    style = TextStyle(color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = dinFontFamily)
                )
            }
        }
        // Obscured cells get neither the gradient nor the label, so nothing about online status or
        // subtitle is drawn over them.
        if (clear) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(34.dp)
                    .constrainAs(gradientRef, ZeroMarginConstraintLambda)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))))
            )
            Row(
                modifier = Modifier.constrainAs(labelRef, OffsetConstraintLambda),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (bean.isOnline) {
                    Box(Modifier.size(7.dp).background(Color(0xFF5DDB95), CircleShape))
                }
                // The spacer stays even when the online dot is hidden, so the subtitle keeps a
                // small left inset.
                Spacer(Modifier.width(3.5.dp))
                Text(
                    text = bean.subTitle,
                    style = TextStyle(color = Color.White, fontSize = 11.sp)
                )
            }
        }
    }
}
