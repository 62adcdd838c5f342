/*
 * Fills a FlowRow with one toggle for each option in the box's second list, then adds count blank
 * cells. A toggle is checked when its option also appears in the first list. Toggling an option
 * only hands it to onSelected, so the caller owns the selection and must rebuild this content for
 * the check marks to change.
 */
package app.login2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.photos.UserApi.ProfileSessionOption
import app.account.LoginViewModel.UiState
import androidx.compose.ui.text.style.TextOverflow
import com.km.core.composewidget.edit.SelectionDialogs
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text

internal class SelectionFlowRowContent(
    private val option: UiState.OptionBox,
    private val count: Int,
    private val onSelected: (ProfileSessionOption) -> Unit
) {
    @Composable
    fun FlowRowContent(flowRow: FlowRowScope) {
        // Toggles appear in the order of secondList, and the check state comes from list
        // containment.
        option.secondList.forEach { value ->
            SelectionDialogs.SelectionToggle(
                modifier = with(flowRow) { Modifier.fillMaxWidth().weight(1F) },
                content = {
                    Text(
                        text = value.optionName,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                checked = value in option.firstList,
                onCheckedChange = { selectAndNotify(
                    onSelected = onSelected,
                    selection = value,
                    selected = it
                ) }
            )
        }

        // Empty cells that pad out the last row
        repeat(count) {
            // These cells use the same weight as the toggles, so each blank takes the same share
            // of its row as a toggle would.
            Box(modifier = with(flowRow) { Modifier.fillMaxWidth().weight(1F) })
        }
    }

    private fun selectAndNotify(
        onSelected: (ProfileSessionOption) -> Unit,
        selection: ProfileSessionOption,
        selected: Boolean
    ) {
        onSelected.invoke(selection)
    }
}
