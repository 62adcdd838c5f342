package app.login.dialogs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.d_2
import androidx.compose.ui.text.style.TextAlign
import com.km.core.composewidget.edit.SelectionDialogs.SelectionState
import com.km.solrivo.R
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.photos.ProfileSession.ProfileSessionOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import app.profile.edit.ProfileEditViewModel
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.navigation.NavController

internal object ProfileEditScreen {
    /**
     * Yields a composable only when featureList has entries, so an empty list gives null and no
     * summary is drawn.
     */
    class OptionsSummaryProvider(private val state: EditState) : () -> (@Composable (() -> Unit))? {
        override fun invoke(): (@Composable (() -> Unit))? {
            val options = state.featureList
            return if (options.isNotEmpty()) {
                { OptionsSummary(options = options).renderOptions() }
            } else {
                null
            }
        }

        private class OptionsSummary(
            private val options: SnapshotStateList<ProfileSessionOption>,
        ) {
            private fun optionLabel(option: ProfileSessionOption): CharSequence {
                return option.optionName
            }

            @Composable
            fun renderOptions() {
                // Names are joined with "/", so options named "A" and "B" show as "A/B", in list
                // order.
                Text(
                    text = options.joinToString(separator = "/", transform = ::optionLabel),
                    textAlign = TextAlign.End,
                )
            }
        }
    }

    /**
     * Same contract as OptionsSummaryProvider but reads lifeList: null on an empty list, otherwise
     * one joined line.
     */
    class SecondaryOptionsSummaryProvider(private val state: EditState) : () -> (@Composable (() -> Unit))? {
        override fun invoke(): (@Composable (() -> Unit))? {
            val options = state.lifeList
            return if (options.isNotEmpty()) {
                { SecondaryOptionsSummary(options = options).renderSecondaryOptions() }
            } else {
                null
            }
        }

        private class SecondaryOptionsSummary(
            private val options: SnapshotStateList<ProfileSessionOption>,
        ) {
            private fun secondaryOptionLabel(option: ProfileSessionOption): CharSequence {
                return option.optionName
            }

            @Composable
            fun renderSecondaryOptions() {
                // Two options "A" and "B" render as "A/B".
                Text(
                    text = options.joinToString(separator = "/", transform = ::secondaryOptionLabel),
                    textAlign = TextAlign.End,
                )
            }
        }
    }

    class DetailScreenDestination(
        private val viewModel: ProfileEditViewModel,
        private val settings: NavController,
        private val onBack: () -> Unit,
        private val onSave: () -> Unit,
        private val onCancel: () -> Unit,
    ) {
        @Composable
        fun renderDetail(
            scope: AnimatedContentScope,
            @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
        ) {
            EditRoute(
                viewModel = viewModel,
                settings = settings,
                onBack = onBack,
                onSave = onSave,
                onCancel = onCancel,
            )
        }
    }

    class SelectionScreenDestination(
        private val viewModel: ProfileEditViewModel,
        private val settings: NavController,
    ) {
        /**
         * Every change reported by the route goes straight to updateHobbies, with no batching or
         * deduplication here.
         */
        private fun onSelectionChanged(viewModel: ProfileEditViewModel, options: List<ProfileSessionOption>) {
            viewModel.updateHobbies(options)
        }

        @Composable
        fun renderSelection(
            scope: AnimatedContentScope,
            @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
        ) {
            ProfileEditRoute(
                viewModel = viewModel,
                settings = settings,
                onSelectionChanged = { options -> onSelectionChanged(viewModel, options) },
            )
        }
    }

    private class SaveButtonContent(
        private val onClickSave: (List<ProfileSessionOption>) -> Unit,
        private val multiSelectState: SelectionState,
        private val state: EditState,
    ) {
        /**
         * Each selected index is looked up in countrySelections, so every index must be in range
         * there or the lookup throws. The list keeps selectedIndices order, and an empty selection
         * saves an empty list.
         */
        private fun saveSelection() {
            onClickSave(
                multiSelectState.selectedIndices.map { index ->
                    state.countrySelections[index]
                },
            )
        }

        @Composable
        fun renderSaveButton() {
            // The remembered interaction source stays the same across recompositions, so the
            // ripple keeps its state.
            Text(
                text = stringResource(R.string.save),
                modifier = Modifier
                    .padding(end = 14.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = ::saveSelection,
                    ),
                style = TextStyle(
                    color = Color(4293927990L),
                    fontSize = 15.sp,
                ),
            )
        }
    }

    class EventCollectingLambda(
        private val viewModel: ProfileEditViewModel,
        private val navController: d_2,
    ) {
        suspend fun collectEvents() {
            // Suspends until the source flow completes; only refresh signals reach the collector.
            FilteredFlow(viewModel.stateFlow).collect(EventCollector(navController = navController))
        }

        /**
         * Each refresh signal causes one navController call, so repeated signals repeat the call.
         */
        private class EventCollector(private val navController: d_2) : FlowCollector<Any> {
            suspend fun onEvent(@Suppress("UNUSED_PARAMETER") event: ProfileEditViewModel.ProfileRefreshSignal) {
                navController.V()
            }

            override suspend fun emit(value: Any) {
                // The cast relies on FilteredFlow upstream. Fed any other value, it throws
                // ClassCastException.
                onEvent(event = value as ProfileEditViewModel.ProfileRefreshSignal)
            }
        }

        /**
         * Drops every value that is not a ProfileRefreshSignal, so downstream collectors may cast
         * without checking.
         */
        private class FilteredFlow(private val source: Flow<Any>) : Flow<Any> {
            override suspend fun collect(collector: FlowCollector<Any>) {
                source.collect(
                    object : FlowCollector<Any> {
                        override suspend fun emit(value: Any) {
                            // Only refresh signals are passed on.
                            if (value is ProfileEditViewModel.ProfileRefreshSignal) {
                                collector.emit(value)
                            }
                        }
                    },
                )
            }
        }
    }
}
