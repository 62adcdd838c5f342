/*
 * Shows a bottom-sheet style dialog in which the user picks one or more labels from a grid of pill
 * toggles and confirms the choice. SelectionState keeps the labels and the chosen positions in
 * Compose snapshot lists, so any change to them recomposes the grid and the confirm control.
 * SelectDialog puts SelectionDialog inside a full-screen Dialog. SelectionDialog stacks a header,
 * a scrollable SelectionGrid and the confirm control. Each tap on a SelectionToggle goes to
 * onSelected, which by default calls toggleIndex. Confirming passes the selected positions to
 * onConfirm, or shows a toast when nothing is picked.
 */
package com.km.core.composewidget.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.media.ui.ToggleSwitch
import com.km.core.R
import app.measure.DialogWithClose
import app.navigation.showToast

object SelectionDialogs {
    /**
     * Label styles for the toggles: white text on the filled red chip when selected, black text on
     * the outlined chip otherwise.
     */
    private val selectedTextStyle = TextStyle(
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
    private val unselectedTextStyle = TextStyle(
        color = Color.Black,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )

    /**
     * Both constructor lists are copied into snapshot lists. Initial indices are not checked
     * against the label count or for duplicates. maxSelections caps how many positions can be
     * selected at once.
     */
    class SelectionState(
        selections: List<String> = emptyList(),
        selectedIndexList: List<Int> = emptyList(),
        val itemCount: Int = 3,
        private val maxSelections: Int = 1,
    ) {
        // Public and mutable. Selection is stored by position, so an index points at whatever
        // label sits at that position when the grid is drawn.
        val selections: SnapshotStateList<String> = mutableStateListOf<String>().apply { addAll(selections) }
        private val selectedIndexStates = mutableStateListOf<Int>().apply { addAll(selectedIndexList) }

        // Returns the live snapshot list itself as a read-only view. Callers that keep it will see
        // later toggles.
        val selectedIndices: List<Int>
            get() = selectedIndexStates

        // With maxSelections 1 and [0] selected, toggling 2 clears the list and then adds 2,
        // giving [2]. Toggling 2 again removes it, giving []. With maxSelections 2 and [0, 1]
        // selected, toggling 3 changes nothing and calls onNumberOverflow.
        fun toggleIndex(index: Int, onNumberOverflow: () -> Unit = {}) {
            // Single choice: picking another item replaces the current one
            if (maxSelections == 1) {
                // The list is cleared only for a new index, so tapping the already selected item
                // falls through to the removal below and deselects it.
                if (!selectedIndexStates.contains(index)) {
                    clearSelections()
                }
            }
            if (selectedIndexStates.contains(index)) {
                selectedIndexStates.remove(index)
            } else {
                // Only the multi-choice case can reach the overflow callback here, because single
                // choice has already emptied the list.
                if (selectedIndexStates.size < maxSelections) {
                    selectedIndexStates.add(index)
                } else {
                    onNumberOverflow()
                }
            }
        }

        fun clearSelections() {
            selectedIndexStates.clear()
        }
    }

    @Composable
    fun SelectDialog(
        title: @Composable () -> Unit,
        state: SelectionState,
        onConfirm: (List<Int>) -> Unit,
        onDismissRequest: () -> Unit,
        onSelected: (Int) -> Unit = { state.toggleIndex(it) },
    ) {
        // Turning off the platform default width lets the column span the whole window instead of
        // a centred dialog box.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Tapping the empty area above the sheet dismisses the dialog
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onDismissRequest()
                        }
                )
                // Because the Box above takes all spare height through its weight, this sheet is
                // pushed to the bottom of the window.
                SelectionDialog(
                    modifier = Modifier.fillMaxWidth(),
                    title = title,
                    state = state,
                    onClose = onDismissRequest,
                    onSelected = onSelected,
                    onConfirm = onConfirm
                )
            }
        }
    }

    /**
     * The sheet's height is capped at two thirds of the screen height. On an 800 dp screen this
     * gives 800 / 3 × 2 ≈ 533 dp.
     */
    @Composable
    fun SelectionDialog(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        state: SelectionState,
        onClose: () -> Unit,
        onSelected: (Int) -> Unit,
        onConfirm: (List<Int>) -> Unit,
    ) {
        val localConfiguration = LocalConfiguration.current
        Column(
            modifier = modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
                )
                .fillMaxWidth()
                .heightIn(max = localConfiguration.screenHeightDp.dp / 3 * 2),
        ) {
            DialogWithClose.Dialog(title = { title() }, onClose = onClose)
            Spacer(modifier = Modifier.height(25.dp))
            // weight(1f, fill = false) lets the grid shrink to fit under the height cap without
            // being stretched. verticalScroll then reveals any rows that no longer fit, and the
            // grid never gets shorter than 183 dp.
            SelectionGrid(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .heightIn(min = 183.dp)
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                state = state,
                onSelected = onSelected
            )
            val localContext = LocalContext.current
            // derivedStateOf makes isEnable change only when the selection flips between empty and
            // non-empty, not on every toggle. The remember key builds a new one if a different
            // state object is passed.
            val isEnable = remember(state) { derivedStateOf { state.selectedIndices.isNotEmpty() } }
            Spacer(modifier = Modifier.height(20.dp))
            // The label, the enabled flag and the click handler are passed to ToggleSwitch. The
            // handler ignores its argument and checks the selection again itself.
            ToggleSwitch(
                Modifier
                    .padding(bottom = 30.dp)
                    .padding(horizontal = 25.dp),
                { Text(text = stringResource(android.R.string.ok)) },
                isEnable.value
            ) { _ ->
                if (state.selectedIndices.isNotEmpty()) {
                    // Hands over the live selectedIndices list, not a snapshot of it.
                    onConfirm(state.selectedIndices)
                } else {
                    showToast(localContext, R.string.core_must_select_one_more_status)
                }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun SelectionGrid(
        modifier: Modifier = Modifier,
        state: SelectionState,
        onSelected: (Int) -> Unit,
    ) {
        // This pads the last row with empty cells. With itemCount 3 and 7 labels, 7 % 3 = 1, so
        // emptyCount = 2 and remaining = 2, which fills the last row to three cells. With 6
        // labels, emptyCount = 3 and the second modulo turns it into 0.
        val emptyCount = state.itemCount - state.selections.size % state.itemCount
        val remaining = emptyCount % state.itemCount
        FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxItemsInEachRow = state.itemCount,
        ) {
            state.selections.forEachIndexed { index, item ->
                val isSelected = state.selectedIndices.contains(index)
                // Every cell uses fillMaxWidth with weight 1f, so the cells in a row share its
                // width equally.
                SelectionToggle(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    title = {
                        Text(
                            text = item,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    },
                    checked = isSelected,
                    onClick = { onSelected(index) })
            }
            repeat(remaining) {
                // 空白块占位, 校准最后一行的格子宽度
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            }
        }
    }

    /**
     * A pill-shaped chip. Clipping to the rounded shape keeps both the red fill and the ripple
     * inside the pill. onClick receives the checked value from before the tap, which SelectionGrid
     * ignores.
     */
    @Composable
    fun SelectionToggle(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        checked: Boolean,
        onClick: (Boolean) -> Unit,
    ) {
        Box(
            modifier = modifier
                .height(35.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(27.5.dp))
                .then(
                    if (checked) {
                        Modifier.background(Color(0xFFF02436))
                    } else {
                        Modifier.border(0.5.dp, Color.Black, RoundedCornerShape(27.5.dp))
                    }
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple()
                ) {
                    onClick(checked)
                },
            contentAlignment = Alignment.Center,
        ) {
            // A Text inside title that has no explicit style picks up this style from
            // LocalTextStyle, so the same title lambda is drawn white or black to match the chip's
            // state.
            CompositionLocalProvider(
                LocalTextStyle provides if (checked) selectedTextStyle else unselectedTextStyle
            ) {
                title()
            }
        }
    }
}
