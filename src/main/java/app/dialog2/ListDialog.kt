/*
 * Builds a modal list in Compose: showDialog wraps renderList in Dialog, and renderList paints a
 * white column with rounded top corners. It then runs the caller's listContent lambda with a
 * private ListSlots object as receiver. Inside that lambda the caller uses renderPreview for
 * separators, renderContent for grey-styled rows and renderListContent for rows coloured by
 * Theme.colors.text. Both content slots set a Material 3 text style and copy it into the Material
 * 2 local, so Text from either library inherits it. The slot object holds no state and is shared
 * by every list.
 */
package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material.LocalTextStyle as Material2TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import dialog.Dialog

// ============================================================================
// LIST DIALOG - Modal list dialog with slot-based items
// ============================================================================

object ListDialog {

    // ============ SLOT INTERFACE ============

    interface ListSlots {
        /**
         * Takes no modifier, so the 15.dp side inset and 1.dp height cannot be changed by the
         * caller.
         */
        @Composable
        fun renderPreview()

        /**
         * Slot for a row whose text uses a fixed grey colour; the caller's modifier is extended,
         * not replaced.
         */
        @Composable
        fun renderContent(
            modifier: Modifier,
            content: @Composable ColumnScope.() -> Unit
        )

        /**
         * Same layout as renderContent, but the text colour comes from Theme.colors.text rather
         * than a fixed value.
         */
        @Composable
        fun renderListContent(
            modifier: Modifier,
            content: @Composable ColumnScope.() -> Unit
        )
    }

    // ============ DEFAULT SLOTS ============

    private val slots = object : ListSlots {
        // Thin separator line between items
        @Composable
        override fun renderPreview() {
            // The 0.06 alpha leaves the grey line only faintly visible against the white list
            // background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(1.dp)
                    .background(Color(0xFF858593).copy(alpha = 0.06f))
            )
        }

        @Composable
        override fun renderContent(
            modifier: Modifier,
            content: @Composable ColumnScope.() -> Unit
        ) {
            // fillMaxWidth is chained after the caller's modifier, so each row spans the list
            // width and its children are centred on both axes.
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Material 3 Text that passes no explicit style picks up this grey, 16sp,
                // medium-weight style.
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(
                        color = Color(0xFF858693),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    // Material 2 Text reads its own local, so it is given the same style.
                    CompositionLocalProvider(Material2TextStyle provides LocalTextStyle.current) { content() }
                }
            }
        }

        @Composable
        override fun renderListContent(
            modifier: Modifier,
            content: @Composable ColumnScope.() -> Unit
        ) {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unlike renderContent, the colour is read from Theme.colors.text each time this
                // composes.
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(
                        color = Theme.colors.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    // LocalTextStyle.current is read inside the outer provider, so the Material 2
                    // local receives the themed style set just above; reversing the nesting would
                    // pass the enclosing style instead.
                    CompositionLocalProvider(Material2TextStyle provides LocalTextStyle.current) { content() }
                }
            }
        }
    }

    // ============ LIST ============

    @Composable
    fun renderList(
        modifier: Modifier = Modifier,
        listContent: @Composable ListSlots.() -> Unit
    ) {
        // The white background is drawn in a shape with only the top corners rounded, so the
        // bottom corners stay square.
        Column(
            modifier = modifier.background(
                Color.White,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With slots as receiver, calls like renderPreview() inside the caller's lambda
            // resolve to the defaults defined above.
            listContent(slots)
        }
    }

    // ============ SHOW DIALOG ============

    @Composable
    fun showDialog(
        isVisible: Boolean,
        onDismiss: () -> Unit,
        listContent: @Composable ListSlots.() -> Unit
    ) {
        // Visibility and dismissal go straight to Dialog; this function keeps no state, so
        // isVisible is the caller's to change.
        Dialog(
            visible = isVisible,
            onDismissRequest = onDismiss
        ) {
            // Passes no modifier, so the list gets no extra size or padding here.
            renderList(listContent = listContent)
        }
    }
}
