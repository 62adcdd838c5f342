/*
 * Shows a panel where the user scrolls through sizes 1 to 30 in centimetres and reports the chosen
 * size through onConfirm. ShowSizeDialog wraps SizePickerContent in a Dialog whose visibility
 * follows isShow. SizePickerContent keeps the selection in a pager state, one page per entry in
 * sizeOptions. It moves that state to the incoming size and turns the current page back into a
 * size when the ToggleSwitch lambda runs.
 */
package app.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ui.LabelList
import app.media.ui.ToggleSwitch
import com.km.solrivo.R
import dialog.Dialog

internal object SizePickerDialog {

    @Composable
    fun ShowSizeDialog(isShow: Boolean, size: Int = 18, onDismissRequest: () -> Unit, onConfirm: (size: Int) -> Unit) {
        Dialog(visible = isShow, onDismissRequest = onDismissRequest){
            SizePickerContent(size = size, onConfirm = onConfirm)
        }
    }

    @Composable
    fun SizePickerContent(modifier: Modifier = Modifier, size: Int = 18, onConfirm: (size: Int) -> Unit) {
        // The page count is read from sizeOptions, which gives 30 pages, and page i shows the
        // label i + 1.
        val sizeState = rememberPagerState(pageCount = { sizeOptions.size })
        // Pages are zero-based, sizes start at 1
        LaunchedEffect(size) {
            // The effect is keyed on size, so recomposing with the same value keeps the user's
            // scroll position, while a new value jumps again (size 5 goes to page 4).
            sizeState.scrollToPage(size - 1)
        }

        // The clip comes before the background, so the white fill takes the rounded top corners
        // and the bottom stays square.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .background(color = Color.White),
        ) {
            Text(
                text = stringResource(R.string.select_size_title),
                style = TextStyle(color = Color(0xFF111520), fontSize = 20.sp, fontWeight = FontWeight.Bold),
                modifier = Modifier.padding(start = 25.dp, top = 25.dp),
            )

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = stringResource(R.string.select_size_subtitle),
                style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp),
                modifier = Modifier.padding(start = 25.dp)
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The children are stacked in drawing order: the grey highlight bar, the "Your size"
            // label, the "cm" unit, and LabelList last, on top of the rest.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Inside the full width, the 25dp padding insets this 38dp grey bar, which marks
                // the selection row behind the centered list.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(25.dp)
                        .height(38.dp)
                        .background(
                            color = Color(0xFFF0F2F5),
                            shape = RoundedCornerShape(10.dp)
                        )
                )

                Row(
                    modifier = Modifier
                        .padding(start = 40.5.dp)
                        .align(Alignment.CenterStart),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(R.string.your_size), style = TextStyle(color = Color(0xFF111520), fontSize = 16.sp, fontWeight = FontWeight.Bold))

                    Spacer(modifier = Modifier.width(7.5.dp))

                    Box(
                        modifier = Modifier
                            .size(width = 1.dp, height = 13.dp)
                            .background(Color(0xFFD9D9D9))
                    )
                }

                Text(
                    text = "cm",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 40.5.dp),
                    style = TextStyle(color = Color(0xFF111520), fontSize = 16.sp, fontWeight = FontWeight.Bold),
                )

                // LabelList shares sizeState, so whatever page it scrolls to is the page read on
                // confirm.
                LabelList(
                    modifier = Modifier,
                    state = sizeState,
                    data = sizeOptions,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            ToggleSwitch(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 30.dp)
                    .padding(horizontal = 32.5.dp),
            ) {
                // The page index is changed back to a one-based size, so page 17 reports 18.
                onConfirm(sizeState.currentPage + 1)
            }
        }
    }


    /**
     * The list holds "1" through "30", so entry i is the label for size i + 1.
     */
    private val sizeOptions = (1..30).map { it.toString() }.toMutableList()
}
