/*
 * Renders a banner block from a BigBannerState as banner images that can be tapped. StateContent
 * is the entry point: it adds vertical padding and picks a layout by the state's subtype.
 * BigBannerTypeA gets a fixed grid placed by each banner's pos value, and BigBannerTypeB gets up
 * to two horizontally scrolling rows. Every image is drawn by ImageContent, and a tap passes its
 * LivePageBanner to the optional onClick, so nothing happens on tap when onClick is null.
 */
package recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.function.live.LiveApi.LivePageBanner
import banner.placeholder
import app.media.ui.throttledClickable
import recommend.LiveViewModel.BigBannerState

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ImageContent(
  modifier: Modifier = Modifier,
  url: String,
) {
  // The same placeholder is shown while loading and after a failure, and the 8dp clip is applied
  // after the caller's modifier.
  GlideImage(
    model = url,
    contentDescription = null,
    modifier = modifier
      .clip(RoundedCornerShape(8.dp)),
    contentScale = ContentScale.Crop,
    loading = placeholder,
    failure = placeholder,
  )
}

@Composable
fun StateContent(
  modifier: Modifier = Modifier,
  state: BigBannerState,
  onClick: ((LivePageBanner) -> Unit)? = null,
) {
  Box(
    modifier = modifier.padding(vertical = 8.dp)
  ) {
    // Each subtype goes to its own layout, and the onClick callback is passed through unchanged.
    when (state) {
      is BigBannerState.BigBannerTypeA -> SuccessContent(
        state = state,
        onClick = onClick
      )

      is BigBannerState.BigBannerTypeB -> ListContent(
        state = state,
        onClick = onClick
      )
    }
  }
}

@Composable
private fun SuccessContent(
  modifier: Modifier = Modifier,
  state: BigBannerState.BigBannerTypeA,
  onClick: ((LivePageBanner) -> Unit)? = null,
) {
  BoxWithConstraints(modifier = modifier.padding(horizontal = 8.dp)) {
    // maxWidth is measured inside the 8dp horizontal padding, and the 5dp taken off is the one gap
    // between the two columns. Example: maxWidth 365dp gives windowWidth 360, imageWidth 180 and
    // imageHeight 87.5.
    val windowWidth = (this.maxWidth - 5.dp)
    val imageWidth = windowWidth / 2
    // The height is chosen so that two square images of this size plus a 5dp gap fill one column
    // width (87.5 * 2 + 5 = 180). It also makes top + 5dp + bottom equal imageWidth, so the left
    // column matches the square on the right.
    val imageHeight = (imageWidth - 5.dp) / 2
    // Left column: the pos 1 banner above the pos 3/4 banners; right: the pos 2 banner
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
      // Each lookup is keyed on the list instance, so it is only recomputed when a different list
      // is passed in. If several banners share pos 1 or 2, only the first one is shown.
      val topBanner by remember(state.list) { derivedStateOf { state.list.firstOrNull { it.pos == 1 } } }
      val bottomBanner by remember(state.list) { derivedStateOf { state.list.filter { it.pos == 3 || it.pos == 4 } } }
      val rightBanner by remember(state.list) { derivedStateOf { state.list.firstOrNull { it.pos == 2 } } }
      // The left column is left out entirely when it would be empty, so the right banner then sits
      // at the start of the row.
      if (topBanner != null || bottomBanner.isNotEmpty()) {
        Column(
          modifier = Modifier.width(imageWidth),
          verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
          topBanner?.let { banner ->
            ImageContent(
              modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight)
                .throttledClickable { onClick?.invoke(banner) },
              url = banner.image,
            )
          }
          if (bottomBanner.isNotEmpty()) {
            // The row is fixed at imageWidth by imageHeight, and each item is an imageHeight
            // square. Banners with pos 3 and 4 fill it exactly, in list order.
            Row(
              modifier = Modifier.size(width = imageWidth, height = imageHeight),
              horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
              bottomBanner.forEach { item ->
                ImageContent(
                  modifier = Modifier
                    .size(imageHeight)
                    .throttledClickable { onClick?.invoke(item) },
                  url = item.image,
                )
              }
            }
          }
        }
      }
      // The right banner is an imageWidth square, which is as tall as the full left column.
      rightBanner?.let { banner ->
        ImageContent(
          modifier = Modifier
            .size(imageWidth)
            .throttledClickable { onClick?.invoke(banner) },
          url = banner.image,
        )
      }
    }
  }
}

@Composable
private fun ListContent(
  modifier: Modifier = Modifier,
  state: BigBannerState.BigBannerTypeB,
  onClick: ((LivePageBanner) -> Unit)? = null,
) {
  BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
    // Example: maxWidth 365dp gives itemWidth (360 - 16) / 2 = 172 and row height (172 - 5) / 2 =
    // 83.5.
    val windowWidthDp = this.maxWidth - 5.dp
    val gap = 8.dp
    val itemWidth = (windowWidthDp - gap * 2) / 2
    val itemHeight = (itemWidth - 5.dp) / 2
    Column(
      verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
      // Each row is only composed when its list has items.
      if (state.topList.isNotEmpty()) {
        LazyRow(
          modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
          contentPadding = PaddingValues(horizontal = gap),
          horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
          // With key = null, items are identified by their position in the list.
          items(
            items = state.topList,
            key = null
          ) { item ->
            val modifier = Modifier
              .fillMaxHeight()
              .aspectRatio(item.width / item.height.toFloat())
            ImageContent(
              modifier = modifier
                .throttledClickable { onClick?.invoke(item) },
              url = item.image,
            )
          }
        }
      }
      // This second row is sized the same way as the top row but is laid out and scrolled on its
      // own.
      if (state.bottomList.isNotEmpty()) {
        LazyRow(
          modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
          contentPadding = PaddingValues(horizontal = gap),
          horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
          items(
            items = state.bottomList,
            key = null
          ) { item ->
            val modifier = Modifier
              .fillMaxHeight()
              .aspectRatio(item.width / item.height.toFloat())
            ImageContent(
              modifier = modifier
                .throttledClickable { onClick?.invoke(item) },
              url = item.image,
            )
          }
        }
      }
    }
  }
}
