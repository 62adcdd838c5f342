/*
 * Shows a bottom sheet in which the user picks a height in centimetres and a weight in kilograms
 * from two scrolling lists, then reports both values. Each list is driven by its own pager state,
 * and the current page of that state is the selected index into the matching option list. Pressing
 * OK reads both current pages, turns them back into numbers and passes them to onConfirm. Tapping
 * the empty area above the sheet or the close control calls onDismiss. The pager states are
 * remembered only inside this composable, so a newly shown sheet starts again at its default
 * values.
 */
package app.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.media.ui.LabelList
import app.media.ui.ToggleSwitch

object HeightWeightPicker {
    /**
     * There are 81 entries, "140" through "220", and page i stands for 140 + i, so changing this
     * range also means changing the initialPage offset below.
     */
    private val heightOptions = (140..220).map { it.toString() }
    /**
     * There are 121 entries, "30" through "150", and page i stands for 30 + i.
     */
    private val weightOptions = (30..150).map { it.toString() }

    @Composable
    fun DialogWithClose(
        modifier: Modifier = Modifier,
        onConfirm: (Pair<Int, Int>) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // The start page is 170 - 140 = 30, which selects "170"; it must stay within 0..80 to be a
        // valid index.
        val pagerStateHeight = rememberPagerState(
            pageCount = { heightOptions.size },
            initialPage = 170 - 140,
        )
        // The start page is 65 - 30 = 35, which selects "65".
        val pagerStateWeight = rememberPagerState(
            pageCount = { weightOptions.size },
            initialPage = 65 - 30,
        )
        // The weighted top Box takes all height the sheet does not need, which keeps the sheet
        // pinned to the bottom.
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            // Tapping the area above the sheet dismisses it
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onDismiss() },
                    )
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(Color.White)
            ) {
                // onClose goes to the same onDismiss as the backdrop tap, so both ways out behave
                // alike and neither reports a value.
                DialogWithClose.Dialog(
                    title = { Text(text = "Height & Weight") },
                    onClose = { onDismiss() },
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The band is declared first, so it is drawn beneath the pickers. Because padding
                // comes before height, the band takes 25 + 30 + 25 = 80dp in total, and its grey
                // fill covers only the inner 30dp strip, inset 25dp on each side.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Highlight band behind the selected row of both pickers
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(25.dp)
                            .height(30.dp)
                            .background(Color(0xFFF0F2F5), RoundedCornerShape(10.dp))
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // This is the same pagerStateHeight object that the OK handler reads,
                            // so whichever page it sits on is the height that gets submitted.
                            LabelList(
                                Modifier.width(65.dp),
                                pagerStateHeight,
                                heightOptions,
                            )
                            Text(
                                text = "cm",
                                style = TextStyle(
                                    color = Color(0xFF111520),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                        }
                        // This fixed 55dp gap separates the centimetre group from the kilogram
                        // group inside the centered row.
                        Spacer(modifier = Modifier.width(55.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            LabelList(
                                Modifier.width(65.dp),
                                pagerStateWeight,
                                weightOptions,
                            )
                            Text(
                                text = "kg",
                                style = TextStyle(
                                    color = Color(0xFF111520),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(35.dp))
                // The click argument is ignored. Each currentPage is used as an index into its
                // option list, and toInt cannot fail because every option was built from an Int.
                // For example, weight page 40 gives "70", which becomes 70. The pair always puts
                // height first and weight second.
                ToggleSwitch(
                    Modifier
                        .padding(horizontal = 32.5.dp)
                        .padding(bottom = 30.dp),
                    {
                        // The label is white and sits inside the switch.
                        Text("OK", color = Color.White)
                    },
                    onClick = { _ ->
                        onConfirm(
                            heightOptions[pagerStateHeight.currentPage].toInt() to
                                weightOptions[pagerStateWeight.currentPage].toInt()
                        )
                    },
                )
            }
        }
    }
}
