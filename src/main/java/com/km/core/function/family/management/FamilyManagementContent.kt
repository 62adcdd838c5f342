/*
 * Renders the family-management user list as a lazy column. The caller supplies a SearchState,
 * callbacks and two MutableStates; renderContent builds the list, and populateUserList adds one
 * row per search result, followed by placeholder items. Each row can forward a user to onSelect
 * or, through the dialog callback, write the shared isShowDialog and selectedUser states that the
 * caller observes.
 */
package com.km.core.function.family.management

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.media.ui.addPlaceholderItems
import androidx.compose.foundation.layout.BoxScope
import com.km.core.function.family.management.FamilyManagementScreen.FamilyUserInManagement

internal class FamilyManagementContent(
    private val state: SearchState,
    private val onBack: (() -> Unit)?,
    private val onSelect: ((FamilyUserInManagement) -> Unit)?,
    private val isShowDialog: MutableState<Boolean>,
    private val selectedUser: MutableState<FamilyUserInManagement>
) {
    @Composable
    fun renderContent(containerScope: BoxScope) {
        // The content lambda is remembered with only state, onBack and onSelect as keys, so it is
        // rebuilt only when one of those changes; the MutableState holders are captured by
        // reference.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 0.dp,
                end = 0.dp,
                top = 10.dp,
                bottom = 40.dp
            ),
            content = remember<LazyListScope.() -> Unit>(state, onBack, onSelect) {
                {
                    populateUserList(state, onBack,
                        onSelect,
                        isShowDialog,
                        selectedUser
                    )
                }
            }
        )
    }

    private fun LazyListScope.populateUserList(
        state: SearchState,
        onBack: (() -> Unit)?,
        onSelect: ((FamilyUserInManagement) -> Unit)?,
        isShowDialog: MutableState<Boolean>,
        selectedUser: MutableState<FamilyUserInManagement>
    ) {
        // Every row reports content type 1, so all rows count as one type for item reuse. The row
        // count is passed as a lambda, so state.results.size is read when the lambda is invoked,
        // not when the row is built.
        itemsIndexed(
            items = state.results,
            contentType = { _, _ -> 1 }
        ) { index, item ->
            showMemberItemRow(
                item,
                index,
                { state.results.size },
                { onBack?.invoke() },
                { user ->
                    isShowDialog.value = true
                    selectedUser.value = user
                },
                { user -> onSelect?.invoke(user) }
            )
        }
        addPlaceholderItems(state)
    }
}
