/*
 * Builds a bottom-sheet dialog for buying a map service: a tinted header band with an image, a 2×2
 * grid of privilege tiles, a horizontally scrolling row of product cards and a toggle that reports
 * the chosen product. MapServiceDialog holds the selected card index as remembered state.
 * ProductSelector is stateless: it draws cards from that index and reports taps through
 * onSelected, and the dialog turns the index back into a product from state.products. The style
 * helpers and the border modifier pick primary or secondary theme colors depending on whether a
 * card is selected.
 */
package app.mapservice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.dialog3.TextDialog
import app.navigation.stringResource
import app.navigation.stringResourceFormat
import app.media.ui.ToggleSwitch
import app.media.ui.throttledClickable

@Composable
private fun createCaptionPrimaryStyle() = TextStyle(
    color = Theme.colors.primary,
    fontSize = 12.sp,
)

@Composable
private fun createCaptionStyle() = TextStyle(
    color = Theme.colors.onSurface,
    fontSize = 12.sp,
)

@Composable
private fun createHeadlineStyle() = TextStyle(
    color = Theme.colors.primary,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold
)

@Composable
private fun createHeadlineAltStyle() = TextStyle(
    color = Theme.colors.secondary,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold
)

@Composable
private fun createBodyBoldStyle() = TextStyle(
    color = Theme.colors.primary,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold
)

@Composable
private fun createBodyBoldAltStyle() = TextStyle(
    color = Theme.colors.secondary,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold
)

/**
 * Wrapped in composed because Theme.colors can only be read inside composition, which a plain
 * Modifier extension is not. Both branches keep the same 10dp corner radius, so switching
 * selection only changes stroke width and color.
 */
private fun Modifier.applyBorderModifier(isSelected: Boolean): Modifier {
    return composed {
        if (isSelected) {
            border(1.5.dp, Theme.colors.primary, RoundedCornerShape(10.dp))
        } else {
            border(0.5.dp, Theme.colors.onSurface.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
        }
    }
}

/**
 * Lays the four privilege tiles out as two rows of two. Within each row, weight(1f) splits the
 * width equally after the 6dp gap, and the rows are 14dp apart.
 */
@Composable
private fun PrivilegeSection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            PrivilegeItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                iconRes = R.drawable.dt_qybg_locate_01,
                textRes = R.string.map_service_privilege_01,
            )
            PrivilegeItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                iconRes = R.drawable.dt_qybg_find_02,
                textRes = R.string.map_service_privilege_02,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            PrivilegeItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                iconRes = R.drawable.dt_qybg_yctx_03,
                textRes = R.string.map_service_privilege_03,
            )
            PrivilegeItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                iconRes = R.drawable.dt_qybg_fjcj_04,
                textRes = R.string.map_service_privilege_04,
            )
        }
    }
}

/**
 * The icon fills the tile width, and its height follows from the width/height ratio of 2.1265824.
 * For example, a 160dp wide tile gets an icon about 75dp tall. The label is limited to one line,
 * so long translations are cut off rather than making tiles uneven.
 */
@Composable
private fun PrivilegeItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    textRes: Int,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.1265824f, true),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = stringResource(textRes),
            style = TextStyle(
                color = Theme.colors.secondary,
                fontSize = 14.sp
            ),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Keeps no selection state of its own: the highlighted card comes only from selectedIndex, and a
 * tap just reports the card's position through onSelected. If selectedIndex is outside the list,
 * no card is highlighted.
 */
@Composable
private fun ProductSelector(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    products: List<ProductUiBean>,
    onSelected: (Int) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier
    ) {
        // For a 360dp wide container, each card is (360 − 20) / 3 ≈ 113.3dp. With more than three
        // products, the row is wider than the container and scrolls horizontally.
        val cardHorizontalPadding = 10.dp
        // Three cards share the visible width, minus the two gaps between them.
        val itemWidth = (maxWidth - cardHorizontalPadding * 2) / 3
        Row(
            modifier = Modifier
                .height(110.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(cardHorizontalPadding),
        ) {
            products.forEachIndexed { index, product ->
                val isSelected = selectedIndex == index
                // Order matters here. The border comes before width and padding, so it encloses
                // the whole card including its 20dp inner padding. The click handler is also
                // placed before the padding, so the padded area is tappable too.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .applyBorderModifier(isSelected)
                        .width(itemWidth)
                        .throttledClickable { onSelected(index) }
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null tag draws no badge. The badge is aligned to the top center of the
                    // card on top of the centered column, so it does not push the name and price
                    // down.
                    product.tag?.let {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .background(
                                    color = Theme.colors.primary,
                                    shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
                                )
                                .padding(horizontal = 12.dp, vertical = 2.dp)
                        ) {
                            Text(
                                text = it,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = product.name,
                            style = if (isSelected) createBodyBoldStyle() else createBodyBoldAltStyle(),
                        )
                        Spacer(modifier = Modifier.height(9.dp))
                        // The price is shown as the value's toString() with the currency label
                        // underneath. The dialog uses the same price value in the buying prompt.
                        Text(
                            text = product.price.toString(),
                            style = if (isSelected) createHeadlineStyle() else createHeadlineAltStyle(),
                        )
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = stringResource(R.string.rainbow_coin),
                            style = if (isSelected) createCaptionPrimaryStyle() else createCaptionStyle(),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

/**
 * onDismiss is called both from the close icon and when the loading dialog is dismissed.
 * onProductSelected is only called when the toggle is clicked while a product is resolved.
 */
@Composable
fun MapServiceDialog(
    modifier: Modifier = Modifier,
    state: ProductState,
    onDismiss: (() -> Unit)? = null,
    onProductSelected: ((ProductUiBean?) -> Unit)? = null,
) {
    // Starts at the first card. It is not keyed to state.products, so the index stays the same
    // when the list changes; if the new list is shorter, the lookup below yields null.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // derivedStateOf re-reads selectedIndex whenever it changes. remember(state.products) rebuilds
    // the derivation when a different list instance arrives. An empty list, or an index past the
    // end, gives a null product.
    val product by remember(state.products) { derivedStateOf {
        state.products.getOrNull(selectedIndex)
    } }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    ) {
        // The waiting dialog is composed alongside the sheet content for as long as loading is
        // true.
        if (state.loading) {
            TextDialog(
                onDismissRequest = { onDismiss?.invoke() },
                text = stringResource(R.string.wait_a_moment),
            )
        }
        // A 105dp light band behind the header image. The white sheet below starts at 72dp, so
        // only the top 72dp of the band stays visible.
        Box(
            modifier = Modifier
                .background(Color(0xFFF4FBFF))
                .fillMaxWidth()
                .height(105.dp)
        )
        Image(
            painter = painterResource(R.drawable.dt_bgtc_dwhg_def),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .height(100.dp)
                .align(Alignment.TopEnd),
        )
        // White sheet that overlaps the lower part of the header image.
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(top = 72.dp)
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        )
        // Composed last, so it draws above the backgrounds. It is also the child that sets the
        // outer Box's height; the matchParentSize sheet simply takes that size.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.open_map_service_title),
                        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    )
                    // Takes the width left over in the row, pushing the close icon to the right
                    // edge.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    // The −4dp offset moves the icon up visually without changing how the row
                    // measures it.
                    Image(
                        painter = painterResource(R.drawable.common_icon_dialog_close_h66),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(y = -4.dp)
                            .size(20.dp)
                            .throttledClickable { onDismiss?.invoke() },
                        colorFilter = ColorFilter.tint(Theme.colors.onSurface),
                    )
                }
                Text(
                    text = stringResource(R.string.open_map_service_subtitle),
                    style = TextStyle(
                        color = Theme.colors.secondary.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                    ),
                )
                Spacer(modifier = Modifier.height(24.dp))
                PrivilegeSection()
            }
            Spacer(modifier = Modifier.height(15.dp))
            ProductSelector(
                selectedIndex = selectedIndex,
                products = state.products,
                onSelected = { index -> selectedIndex = index }
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Null when no product is resolved; otherwise the format string is filled in with the
            // selected product's price.
            val buyingPrompt = product?.let { stringResourceFormat(R.string.buy_with_d_coin, it.price) }
            // checked is not stored in the toggle. It is on exactly when a product is resolved,
            // and clicking it forwards that product to onProductSelected. With no product,
            // clicking does nothing and the label is empty.
            ToggleSwitch(
                checked = buyingPrompt != null,
                onClick = {
                    product?.also {
                        onProductSelected?.invoke(it)
                    }
                },
                content = { Text(text = buyingPrompt.orEmpty()) }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // A fixed centered footnote under the toggle; it does not depend on the selection.
            Text(
                text = stringResource(R.string.repeat_buying_add_day),
                style = TextStyle(
                    fontSize = 12.sp,
                    color = Theme.colors.onSurface,
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
