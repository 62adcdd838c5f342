/*
 * Builds a bottom-style option list inside ListDialog.showDialog, which controls visibility and
 * dismissal, with rows in a fixed order: an optional sticky row, a report-or-delete row, a share
 * row and a cancel row. Each row is a 61.dp tall renderListContent or renderContent block wrapped
 * in throttledClickable, and renderPreview() is called after every row except the last. All
 * behaviour comes from the callbacks passed in; the only state kept here is the measured badge
 * width inside the sticky row.
 */
package app.ui.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ab.isAudioEnabled
import app.dialog2.ListDialog
import app.design.Theme
import app.media.ui.AppFonts
import app.media.ui.throttledClickable
import com.km.solrivo.R

object OptionDialog {
    /**
     * The reportOrDeleteText default is read with stringResource at call time, so callers change
     * only the label, while the action is always onReportOrDelete.
     */
    @Composable
    fun showOptionDialog(
        isVisible: Boolean,
        onDismissRequest: () -> Unit,
        reportOrDeleteText: String = stringResource(R.string.report),
        onReportOrDelete: () -> Unit,
        onShare: () -> Unit,
        onStickyTop: (() -> Unit)? = null,
        isSticky: Boolean = false
    ) {
        ListDialog.showDialog(
            isVisible = isVisible,
            onDismiss = onDismissRequest,
        ) {
            // 置顶选项（如果有）
            if (onStickyTop != null && isAudioEnabled()) {
                // Shown only when a sticky callback is passed and isAudioEnabled() is true.
                // Otherwise both this item and the renderPreview() after it are skipped.
                renderListContent(
                    modifier = Modifier
                        .throttledClickable { onStickyTop() }
                        .height(61.dp)
                ) {
                    // Starts at 0.dp, so on the first frame the leading spacer has no width. It is
                    // then set from the badge's measured size, which triggers a recomposition; for
                    // example, a 45 px badge at density 1.5 gives 30.dp.
                    var vipWidth by remember { mutableStateOf(0.dp) }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same width as the VIP badge so the label stays centred
                        Box(modifier = Modifier.width(vipWidth))
                        // isSticky true selects R.string.sticky_on_top and false selects
                        // R.string.cancel_sticky_on_top; the click always calls the same
                        // onStickyTop.
                        Text(
                            text = stringResource(
                                if (isSticky) R.string.sticky_on_top else R.string.cancel_sticky_on_top
                            ),
                            modifier = Modifier
                                .padding(horizontal = 6.dp)
                        )
                        // The density is read during composition so the onSizeChanged lambda,
                        // which runs outside composition, can convert pixels to dp.
                        val density = LocalDensity.current
                        // The height is fixed at 16.dp, while the width comes from the text plus
                        // 6.dp of padding on each side; that width is what vipWidth copies.
                        Box(
                            modifier = Modifier
                                .onSizeChanged { vipWidth = with(density) { it.width.toDp() } }
                                .height(16.dp)
                                .background(Theme.colors.badgeBackground, RoundedCornerShape(5.dp))
                                .padding(horizontal = 6.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "VIP", style = TextStyle(
                                    color = Color.White,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFonts.dinFontFamily
                                )
                            )
                        }
                    }
                }
                // Because this call sits inside the if, hiding the sticky row also removes its
                // trailing renderPreview().
                renderPreview()
            }

            // 举报/删除选项
            renderListContent(
                modifier = Modifier
                    .throttledClickable { onReportOrDelete() }
                    .height(61.dp)
            ) {
                Text(reportOrDeleteText)
            }
            renderPreview()
            // 分享选项
            renderListContent(
                modifier = Modifier
                    .throttledClickable { onShare() }
                    .height(61.dp),
                content = OptionItems.getShareItemContent(),
            )
            // The cancel row uses renderContent instead of renderListContent and calls
            // onDismissRequest, the same callback the dialog uses for outside dismissal.
            renderPreview()
            // 取消选项
            renderContent(
                modifier = Modifier
                    .throttledClickable { onDismissRequest() }
                    .height(61.dp),
                content = OptionItems.getCancelItemContent(),
            )
        }
    }

}
