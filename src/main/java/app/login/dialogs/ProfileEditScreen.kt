package app.login.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.measure.DatePickerDialog
import app.measure.HeightWeightPicker
import app.photos.UserApi.ProfileSessionOption
import app.region.RegionData.Selection.Homeland
import com.km.solrivo.R
import kotlin.Pair
import kotlin.Triple
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.km.core.composewidget.edit.SelectionDialogs.SelectionState
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import app.profile.edit.ProfileEditViewModel
import androidx.compose.material3.ripple
import androidx.navigation.NavController

object ProfileEditScreen {
    @Composable
    private fun StringText(value: String) {
        Text(text = value, textAlign = TextAlign.Right)
    }

    @Composable
    private fun PairText(pair: kotlin.Pair<Int, Int?>) {
        Text(text = "${pair.first}${pair.second}", textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionText(option: ProfileSessionOption) {
        Text(text = option.name, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionSummary(state: Homeland) {
        val text = buildString {
            append(state.homelandProfile.homeland)
            state.city?.let { append(" ${it.tag}") }
        }
        Text(text = text, textAlign = TextAlign.Right)
    }

    @Composable
    private fun SubtitleText(value: String) {
        Text(
            text = value,
            modifier = Modifier.widthIn(max = 155.dp),
            textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    @Composable
    private fun TitleText(value: String) {
        Text(
            text = value, modifier = Modifier.widthIn(
                max = 155.dp
            ), textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    @Composable
    private fun RowScope.HeadImage() {
        Text(
            text = stringResource(R.string.login_upload_personal_head),
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
    }

    @Composable
    private fun OptionTitle(option: ProfileSessionOption) {
        Text(text = option.name, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionHint(option: ProfileSessionOption) {
        Text(text = option.name, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionValue(option: ProfileSessionOption) {
        Text(text = option.name, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionSubtitle(option: ProfileSessionOption) {
        Text(text = option.name, textAlign = TextAlign.Right)
    }

    @Composable
    private fun TokenLimitHint(keyword: String, tokenLimit: Int) {
        // Resolved without format arguments.
        Text(text = stringResource(R.string.core_please_input_s_with_max_d_token, *arrayOf<Any>()))
    }

    @Composable
    private fun NickHint(requiredLength: Int) {
        // Resolved without format arguments.
        val hint =
            stringResource(R.string.core_please_input_nick_d, *arrayOf<Any>())
        Text(text = hint)
    }

    @Composable
    private fun ShowTripleDialog(
        state: EditState,
        onTripleSelected: (Triple<Int, Int, Int>) -> Unit
    ) {
        DatePickerDialog.showDatePicker(onDismiss = {
                    state.showDatePicker(false)
                }, onTripleSelected = { triple ->
                    onTripleSelected(triple)
                    state.showDatePicker(false)
                })
    }

    @Composable
    private fun ShowPickerDialog(
        addData: (kotlin.Pair<Int, Int?>) -> Unit,
        state: EditState,
    ) {
        HeightWeightPicker.PickerDialog(
            onConfirmClick = { pair ->
                    addData(pair)
                    state.showHeightWeightPicker(false)
                },
            onDismiss = {
                    state.showHeightWeightPicker(false)
                }
        )
    }

    class TextContent {
        private val value: String
        constructor(value: String) {
            this.value = value
        }

        @Composable
        operator fun invoke() {
            Text(text = value)
        }
    }

    class PairTextContent {
        private val pair: kotlin.Pair<Int, Int?>
        constructor(pair: kotlin.Pair<Int, Int?>) {
            this.pair = pair
        }

        @Composable
        operator fun invoke() {
            PairText(pair = pair)
        }
    }

    class OptionTextContent {
        private val option: ProfileSessionOption
        constructor(option: ProfileSessionOption) {
            this.option = option
        }

        @Composable
        operator fun invoke() {
            OptionText(option = option)
        }
    }

    class OptionsBarProvider {
        private val state: EditState
        constructor(state: EditState) {
            this.state = state
        }

        operator fun invoke(): (@Composable () -> Unit)? {
            val options = state.primaryOptions
            return if (options.isNotEmpty()) {
                { OptionsJoinedContent(options)() }
            } else {
                null
            }
        }
    }

    class SecondOptionsBarProvider {
        private val state: EditState
        constructor(state: EditState) {
            this.state = state
        }

        operator fun invoke(): (@Composable () -> Unit)? {
            val options = state.secondaryOptions
            return if (options.isNotEmpty()) {
                { SecondOptionsJoinedContent(options)() }
            } else {
                null
            }
        }
    }

    class ThirdOptionsBarProvider {
        private val state: EditState
        constructor(state: EditState) {
            this.state = state
        }

        operator fun invoke(): (@Composable () -> Unit)? {
            val options = state.tertiaryOptions
            return if (options.isNotEmpty()) {
                { ThirdOptionsJoinedContent(options)() }
            } else {
                null
            }
        }
    }

    class OptionSummaryContent {
        private val state: Homeland
        constructor(state: Homeland) {
            this.state = state
        }

        @Composable
        operator fun invoke() {
            OptionSummary(state = state)
        }
    }

    class SubtitleTextContent {
        private val value: String
        constructor(value: String) {
            this.value = value
        }

        @Composable
        operator fun invoke() {
            SubtitleText(value = value)
        }
    }

    class TitleTextContent {
        private val value: String
        constructor(value: String) {
            this.value = value
        }

        @Composable
        operator fun invoke() {
            TitleText(value = value)
        }
    }

    class HeadImageContent {
        private val rowScope: RowScope
        constructor(rowScope: RowScope) {
            this.rowScope = rowScope
        }

        @Composable
        operator fun invoke() {
            rowScope.HeadImage()
        }
    }

    class OptionTitleContent {
        private val option: ProfileSessionOption
        constructor(option: ProfileSessionOption) {
            this.option = option
        }

        @Composable
        operator fun invoke() {
            OptionTitle(option = option)
        }
    }

    class OptionHintContent {
        private val option: ProfileSessionOption
        constructor(option: ProfileSessionOption) {
            this.option = option
        }

        @Composable
        operator fun invoke() {
            OptionHint(option = option)
        }
    }

    class OptionValueContent {
        private val option: ProfileSessionOption
        constructor(option: ProfileSessionOption) {
            this.option = option
        }

        @Composable
        operator fun invoke() {
            OptionValue(option = option)
        }
    }

    class OptionSubtitleContent {
        private val option: ProfileSessionOption
        constructor(option: ProfileSessionOption) {
            this.option = option
        }

        @Composable
        operator fun invoke() {
            OptionSubtitle(option = option)
        }
    }

    class TokenLimitHintContent {
        private val keyword: String
        private val tokenLimit: Int
        constructor(keyword: String, tokenLimit: Int) {
            this.keyword = keyword
            this.tokenLimit = tokenLimit
        }

        @Composable
        operator fun invoke() {
            TokenLimitHint(keyword = keyword,tokenLimit=tokenLimit)
        }
    }

    class NickHintContent {
        private val requiredLength: Int
        constructor(requiredLength: Int) {
            this.requiredLength = requiredLength
        }

        @Composable
        operator fun invoke() {
            NickHint(requiredLength = requiredLength)
        }
    }

    class StringTextContent {
        private val value: String
        constructor(value: String) {
            this.value = value
        }

        @Composable
        operator fun invoke() {
            StringText(value = value)
        }
    }

    class OptionsJoinedContent {
        private val options: SnapshotStateList<ProfileSessionOption>

        constructor(options: SnapshotStateList<ProfileSessionOption>) {
            this.options = options
        }

        @Composable
        operator fun invoke() {
            Text(
                text = options.joinToString(separator = "/") { option -> option.name },
                textAlign = TextAlign.Right
            )
        }
    }

    class SecondOptionsJoinedContent {
        private val options: SnapshotStateList<ProfileSessionOption>

        constructor(options: SnapshotStateList<ProfileSessionOption>) {
            this.options = options
        }

        @Composable
        operator fun invoke() {
            Text(
                text = options.joinToString(separator = "/") { option -> option.name },
                textAlign = TextAlign.Right
            )
        }
    }

    class ThirdOptionsJoinedContent {
        private val options: SnapshotStateList<ProfileSessionOption>

        constructor(options: SnapshotStateList<ProfileSessionOption>) {
            this.options = options
        }

        @Composable
        operator fun invoke() {
            Text(
                text = options.joinToString(separator = "/") { option -> option.name },
                textAlign = TextAlign.Right
            )
        }
    }

    class PickerDialogContent {
        private val addData: (kotlin.Pair<Int, Int?>) -> Unit
        private val state: EditState
        constructor(
            addData: (kotlin.Pair<Int, Int?>) -> Unit,
            state: EditState
        ) {
            this.addData = addData
            this.state = state
        }

        @Composable
        operator fun invoke() {
            ShowPickerDialog(
                addData = addData,
                state = state
            )
        }
    }

    class TripleDialogContent {
        private val state: EditState
        private val onTripleSelected: (Triple<Int, Int, Int>) -> Unit
        constructor(
            state: EditState,
            onTripleSelected: (Triple<Int, Int, Int>) -> Unit
        ) {
            this.state = state
            this.onTripleSelected = onTripleSelected
        }

        @Composable
        operator fun invoke() {
            ShowTripleDialog(
                state = state,
                onTripleSelected = onTripleSelected
            )
        }
    }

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
                return option.name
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
                return option.name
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
        private val navController: NavController,
    ) {
        suspend fun collectEvents() {
            // Suspends until the source flow completes; only refresh signals reach the collector.
            FilteredFlow(viewModel.stateFlow).collect(EventCollector(navController = navController))
        }

        /**
         * Each refresh signal causes one navController call, so repeated signals repeat the call.
         */
        private class EventCollector(private val navController: NavController) : FlowCollector<Any> {
            suspend fun onEvent(@Suppress("UNUSED_PARAMETER") event: ProfileEditViewModel.ProfileRefreshSignal) {
                navController.popBackStack()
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
