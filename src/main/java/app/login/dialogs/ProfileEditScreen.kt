/*
 * Builds the Compose screens for editing a user profile: an edit page that lists profile fields,
 * and a hobby page, both hosted in a NavHost. All field values and dialog visibility flags live in
 * one EditState, read from viewModel.state. Tapping a row sets a show flag, and editContent then
 * composes the matching dialog. The dialog clears its flag and passes the chosen value to a
 * callback, which editRoute forwards to a ProfileEditViewModel update method. The hobby page seeds
 * a multi-select grid from myHobbies, hands the chosen options to a save callback, and pops itself
 * when the view model's flow emits a ProfileRefreshSignal. resetSelections fills the option lists
 * that the pickers choose from, taking them from ItemCache.
 */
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
import app.account.LoginViewModel.UiState.Homeland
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
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.context.AppContextHolder
import app.config.LocalNicknameMaxLength
import app.config.LocalSignatureMaxLength
import app.edit.EditItemRow
import app.edit.EditRowTitle
import app.search2.InputDialog
import app.measure.SelectHomeLandDialog
import app.dialog3.LoadingDialog
import app.photos.ItemCache
import app.photos.UserApi
import app.report.SensorsTracker
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import app.media.ui.TopBar
import toast.ToastUtil
import app.userhead.UserHead
import app.userhead.UserHeadState
import app.userhead.defaultProperties
import app.navigation.limitLength
import app.navigation.openItemPackage
import app.navigation.showToast
import com.km.core.composewidget.edit.SelectionDialogs
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.item_package.ItemPackageComposables2
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Groups the screen's composables, content wrapper classes and EditState under one namespace, so
 * they are reached as ProfileEditScreen members.
 */
object ProfileEditScreen {
    /**
     * Route names shared by the NavHost in profileContent and the navigate call in editRoute;
     * renaming one without the other breaks navigation to that page.
     */
    private const val EDIT_ROUTE = "edit"
    private const val HOBBY_ROUTE = "hobby"

    @Composable
    private fun StringText(value: String) {
        // Right alignment keeps the value flush with the trailing edge of an edit row.
        Text(text = value, textAlign = TextAlign.Right)
    }

    @Composable
    private fun PairText(pair: kotlin.Pair<Int, Int?>) {
        // Builds the label with a string template and no separator, so a null second part prints
        // as the text null.
        Text(text = "${pair.first}${pair.second}", textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionText(option: ProfileSessionOption) {
        Text(text = option.name, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionSummary(state: Homeland) {
        // Shows the country name, followed by a space and the city name only when a city is set; a
        // Homeland with no city shows the country alone.
        val text = buildString {
            append(state.country.name)
            state.city?.let { append(" ${it.name}") }
        }
        Text(text = text, textAlign = TextAlign.Right)
    }

    @Composable
    private fun SubtitleText(value: String) {
        // Caps the width at 155dp and keeps the text to one line, so a long value ends in an
        // ellipsis instead of pushing the row wider.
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
        // Declared on RowScope because weight(1f) is only available inside a Row; the label takes
        // all leftover width, which pushes the next child of the row to its end.
        Text(
            text = stringResource(R.string.login_upload_personal_head),
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
    }

    @Composable
    private fun OptionTitle(option: ProfileSessionOption) {
        // OptionTitle, OptionHint, OptionValue, OptionSubtitle and OptionText share this body:
        // each shows the option's name, right-aligned.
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
        // Formats the string resource with the keyword and the limit as its two arguments, in that
        // order.
        Text(text = stringResource(R.string.core_please_input_s_with_max_d_token, keyword, tokenLimit))
    }

    @Composable
    private fun NickHint(requiredLength: Int) {
        // The required length is passed as the single format argument of the resource.
        val hint =
            stringResource(R.string.core_please_input_nick_d, requiredLength)
        Text(text = hint)
    }

    @Composable
    private fun ShowTripleDialog(
        state: EditState,
        onTripleSelected: (Triple<Int, Int, Int>) -> Unit
    ) {
        // Both paths close the picker by clearing showBirthdayPicker; on confirm the chosen triple
        // is forwarded before the flag is cleared.
        DatePickerDialog.showDatePicker(onDismiss = {
                    state.showBirthdayPicker = false
                }, onConfirm = { triple ->
                    onTripleSelected(triple)
                    state.showBirthdayPicker = false
                })
    }

    @Composable
    private fun ShowPickerDialog(
        addData: (kotlin.Pair<Int, Int?>) -> Unit,
        state: EditState,
    ) {
        // The confirm path passes the pair to addData and then clears showPairPicker; dismissing
        // only clears the flag, so nothing is stored.
        HeightWeightPicker.DialogWithClose(
            onConfirm = { pair ->
                    addData(pair)
                    state.showPairPicker = false
                },
            onDismiss = {
                    state.showPairPicker = false
                }
        )
    }

    /**
     * This wrapper and the ones that follow store their constructor arguments and compose the
     * matching private composable from invoke(), so an instance can stand in wherever content is
     * called like a function.
     */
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

        /**
         * Reads myFeatures when invoke runs and returns null for an empty list, so a caller can
         * tell "no content" apart from empty content. The returned lambda holds the live list, so
         * it shows the list as it is at composition time.
         */
        operator fun invoke(): (@Composable () -> Unit)? {
            val options = state.myFeatures
            // For example, with options named A and B, the content shows "A/B".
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

        /**
         * Same as OptionsBarProvider, but for myHobbies.
         */
        operator fun invoke(): (@Composable () -> Unit)? {
            val options = state.myHobbies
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

        /**
         * Same as OptionsBarProvider, but for wantBodyTypes.
         */
        operator fun invoke(): (@Composable () -> Unit)? {
            val options = state.wantBodyTypes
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

    /**
     * Keeps a RowScope because HeadImage is a RowScope extension and needs a receiver to compose.
     */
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
            // Joins the names with "/"; reading the SnapshotStateList here means the text
            // recomposes when the list changes.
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

    /**
     * Wraps ShowPickerDialog, so the dialog uses the stored addData callback and clears
     * showPairPicker on the stored state.
     */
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

    /**
     * Wraps ShowTripleDialog with the stored state and selection callback.
     */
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
     * Implements the function type itself, so an instance can be passed wherever a () ->
     * content-or-null lambda is expected. It returns null when wantFeatures is empty.
     */
    class OptionsSummaryProvider(private val state: EditState) : () -> (@Composable (() -> Unit))? {
        override fun invoke(): (@Composable (() -> Unit))? {
            val options = state.wantFeatures
            return if (options.isNotEmpty()) {
                { OptionsSummary(options = options).renderOptions() }
            } else {
                null
            }
        }

        private class OptionsSummary(
            private val options: SnapshotStateList<ProfileSessionOption>,
        ) {
            /**
             * Returns CharSequence to match the transform parameter of joinToString, so it can be
             * passed as a function reference.
             */
            private fun optionLabel(option: ProfileSessionOption): CharSequence {
                return option.name
            }

            @Composable
            fun renderOptions() {
                Text(
                    text = options.joinToString(separator = "/", transform = ::optionLabel),
                    textAlign = TextAlign.End,
                )
            }
        }
    }

    /**
     * Same pattern as OptionsSummaryProvider, but for wantTypes.
     */
    class SecondaryOptionsSummaryProvider(private val state: EditState) : () -> (@Composable (() -> Unit))? {
        override fun invoke(): (@Composable (() -> Unit))? {
            val options = state.wantTypes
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
                Text(
                    text = options.joinToString(separator = "/", transform = ::secondaryOptionLabel),
                    textAlign = TextAlign.End,
                )
            }
        }
    }

    /**
     * Adapts the edit page to the NavHost composable signature; scope and entry are accepted but
     * not used.
     */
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
            // onSave is passed as the album callback and onCancel as the head callback, so those
            // rows call these functions.
            editRoute(
                viewModel = viewModel,
                navController = settings,
                onClickBack = onBack,
                onClickAlbum = onSave,
                onClickHead = onCancel,
            )
        }
    }

    class SelectionScreenDestination(
        private val viewModel: ProfileEditViewModel,
        private val settings: NavController,
    ) {
        /**
         * Forwards the saved hobby list to the view model's updateHobbies.
         */
        private fun onSelectionChanged(viewModel: ProfileEditViewModel, options: List<ProfileSessionOption>) {
            viewModel.updateHobbies(options)
        }

        @Composable
        fun renderSelection(
            scope: AnimatedContentScope,
            @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
        ) {
            // Sends the hobby page's save result through onSelectionChanged.
            hobbyRoute(
                viewModel = viewModel,
                navController = settings,
                onClickSave = { options -> onSelectionChanged(viewModel, options) },
            )
        }
    }

    /**
     * Builds the Save action of the hobby top bar from the grid's selection state and the full
     * hobby list.
     */
    private class SaveButtonContent(
        private val onClickSave: (List<ProfileSessionOption>) -> Unit,
        private val multiSelectState: SelectionState,
        private val state: EditState,
    ) {
        /**
         * Maps each selected index back to its option, in the order selectedIndices holds them.
         * For example, indices [2, 0] yield [hobbies[2], hobbies[0]]. Every index must be within
         * hobbies.
         */
        private fun saveSelection() {
            onClickSave(
                multiSelectState.selectedIndices.map { index ->
                    state.hobbies[index]
                },
            )
        }

        @Composable
        fun renderSaveButton() {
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

    /**
     * Pops the hobby page from the back stack when the view model's stateFlow emits a
     * ProfileRefreshSignal.
     */
    class EventCollectingLambda(
        private val viewModel: ProfileEditViewModel,
        private val navController: NavController,
    ) {
        /**
         * Suspends for as long as the collecting coroutine runs; hobbyRoute launches it in a
         * LaunchedEffect, so leaving that composition cancels it.
         */
        suspend fun collectEvents() {
            FilteredFlow(viewModel.stateFlow).collect(EventCollector(navController = navController))
        }

        private class EventCollector(private val navController: NavController) : FlowCollector<Any> {
            /**
             * The signal's contents are ignored: each signal pops one back-stack entry.
             */
            suspend fun onEvent(@Suppress("UNUSED_PARAMETER") event: ProfileEditViewModel.ProfileRefreshSignal) {
                navController.popBackStack()
            }

            /**
             * The cast depends on FilteredFlow passing on only ProfileRefreshSignal values; a
             * value of any other type reaching this collector would throw ClassCastException.
             */
            override suspend fun emit(value: Any) {
                onEvent(event = value as ProfileEditViewModel.ProfileRefreshSignal)
            }
        }

        /**
         * A hand-written filter over the source flow: values of other types are dropped silently,
         * and the source is collected anew for each collect call.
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


    /**
     * Entry composable. It owns a NavController for the edit and hobby pages and shows the loading
     * dialog above them while state.loading is true.
     */
    @Composable
    fun profileContent(
        modifier: Modifier = Modifier,
        viewModel: ProfileEditViewModel,
        onClickAlbum: () -> Unit,
        onClickHead: () -> Unit,
        onBack: () -> Unit,
    ) {
        // rememberNavController keeps the back stack across recompositions; if profileContent
        // leaves composition, the stack starts again at EDIT_ROUTE.
        val navController = rememberNavController()
        if (viewModel.state.loading) {
            // The dismiss handler is empty, so a dismiss request does nothing; the dialog goes
            // away only when state.loading turns false.
            LoadingDialog(onDismissRequest = {}, content = ProfileComposables.SavingText)
        }
        // Forward navigation slides content to the left and back navigation slides it to the
        // right, so the hobby page enters from the right and leaves the same way.
        NavHost(
            navController = navController,
            startDestination = EDIT_ROUTE,
            modifier = modifier
                .fillMaxSize()
                .background(Color.White),
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        ) {
            composable(EDIT_ROUTE) {
                editRoute(
                    viewModel = viewModel,
                    navController = navController,
                    onClickBack = onBack,
                    onClickAlbum = onClickAlbum,
                    onClickHead = onClickHead,
                )
            }
            composable(HOBBY_ROUTE) {
                hobbyRoute(
                    viewModel = viewModel,
                    navController = navController,
                    onClickSave = { viewModel.updateHobbies(it) },
                )
            }
        }
    }

    @Composable
    fun editRoute(
        modifier: Modifier = Modifier,
        viewModel: ProfileEditViewModel,
        navController: NavController,
        onClickBack: () -> Unit,
        onClickAlbum: () -> Unit,
        onClickHead: () -> Unit,
    ) {
        // The context is read during composition because openItemPackage runs later, inside a
        // click handler, where LocalContext cannot be read.
        val context = LocalContext.current
        val state = viewModel.state
        editContent(
            modifier = modifier,
            state = state,
            onClickHead = onClickHead,
            onClickPendant = {
                SensorsTracker.trackEvent("enter_avatar_pendant", mapOf("avatarPendantSource" to 0))
                BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.EDIT_USER_PAGE)
                context.openItemPackage(ItemPackageComposables2.ItemPackageType.PENDANT)
            },
            onClickAlbum = onClickAlbum,
            onNicknameChange = { viewModel.updateNick(it) },
            onSignatureChange = { viewModel.updateSign(it) },
            onSecondCategoryChange = { viewModel.updateLoveStatus(it) },
            onFirstCategoryChange = { viewModel.updateAttribution(it) },
            onPairValueChange = { viewModel.updateHeightWeight(it.first, it.second) },
            onBirthdayChange = { viewModel.updateBirthday(it) },
            onFourthCategoryChange = { viewModel.updateCareer(it) },
            onThirdCategoryChange = { viewModel.updateOutStatus(it) },
            onHometownChange = { viewModel.updateHomeland(it) },
            onMyFeaturesChange = { viewModel.updateFeatures(it) },
            onClickHobbies = { navController.navigate(HOBBY_ROUTE) },
            onBodyTypeChange = { viewModel.updateBodyType(it) },
            onWantTypesChange = { viewModel.updateWantTypes(it) },
            onWantFeaturesChange = { viewModel.updateWantFeatures(it) },
            onWantBodyTypesChange = { viewModel.updateWantBodyTypes(it) },
            onClickBack = onClickBack,
        )
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun editContent(
        modifier: Modifier = Modifier,
        state: EditState,
        onClickHead: () -> Unit = {},
        onClickPendant: () -> Unit = {},
        onClickAlbum: () -> Unit = {},
        onNicknameChange: (String) -> Unit = {},
        onSignatureChange: (String) -> Unit = {},
        onSecondCategoryChange: (UserApi.ProfileSessionOption) -> Unit = {},
        onFirstCategoryChange: (UserApi.ProfileSessionOption) -> Unit = {},
        onPairValueChange: (Pair<Int, Int>) -> Unit = {},
        onBirthdayChange: (Triple<Int, Int, Int>) -> Unit = {},
        onFourthCategoryChange: (UserApi.ProfileSessionOption) -> Unit = {},
        onThirdCategoryChange: (UserApi.ProfileSessionOption) -> Unit = {},
        onHometownChange: (Homeland) -> Unit = {},
        onMyFeaturesChange: (List<UserApi.ProfileSessionOption>) -> Unit = {},
        onClickHobbies: () -> Unit = {},
        onBodyTypeChange: (UserApi.ProfileSessionOption) -> Unit = {},
        onWantTypesChange: (List<UserApi.ProfileSessionOption>) -> Unit = {},
        onWantFeaturesChange: (List<UserApi.ProfileSessionOption>) -> Unit = {},
        onWantBodyTypesChange: (List<UserApi.ProfileSessionOption>) -> Unit = {},
        onClickBack: () -> Unit,
    ) {
        // Each dialog below is composed only while its show flag is true, so its remembered state
        // is created fresh on every opening and discarded on close.
        if (state.showNicknameDialog) {
            // Seeds the field from the current nickname, with null treated as empty, and places
            // the cursor at the end. For example, "abc" gives TextRange(3).
            var inputNick by remember {
                mutableStateOf(
                    TextFieldValue(
                        state.nickname ?: "",
                        TextRange((state.nickname ?: "").length),
                    )
                )
            }
            val maxLength = LocalNicknameMaxLength.current
            InputDialog.Show(
                value = inputNick,
                onValueChange = { inputNick = it.copy(text = limitLength(it.text, maxLength)) },
                title = ProfileComposables.CoreNick,
                hint = { Text(text = maxLength.toString()) },
                onDismiss = { state.showNicknameDialog = false },
                onConfirm = {
                    if (state.nickname != it) {
                        onNicknameChange(it)
                    }
                    state.showNicknameDialog = false
                },
            )
        }
        if (state.showSignatureDialog) {
            // stringResource is composable, so the title is resolved here during composition and
            // then captured by the title and hint lambdas.
            val signatureTitle = stringResource(R.string.core_signature)
            var signInput by remember {
                mutableStateOf(
                    TextFieldValue(
                        state.signature ?: "",
                        TextRange((state.signature ?: "").length),
                    )
                )
            }
            val maxLength = LocalSignatureMaxLength.current
            InputDialog.Show(
                value = signInput,
                onValueChange = { signInput = it.copy(text = limitLength(it.text, maxLength)) },
                title = { Text(text = signatureTitle) },
                hint = {
                    Text(text = signatureTitle)
                    Text(text = maxLength.toString())
                },
                onDismiss = { state.showSignatureDialog = false },
                onConfirm = {
                    state.showSignatureDialog = false
                    onSignatureChange(it)
                },
            )
        }
        if (state.showSecondCategoryPicker) {
            // A single-choice picker: finds the index of the option whose id matches
            // secondCategory. No match, or no selection, gives -1, which becomes an empty
            // preselection. For example, a selected id matching the third option preselects index
            // 2.
            val selectState = remember(state) {
                val selectedIndex = state.secondCategoryOptions.indexOfFirst { option ->
                    val selected = state.secondCategory
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.secondCategoryOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.CoreLoveStatusAlt,
                state = selectState,
                onConfirm = {
                    state.showSecondCategoryPicker = false
                    onSecondCategoryChange(state.secondCategoryOptions[it.first()])
                },
                onDismissRequest = { state.showSecondCategoryPicker = false },
            )
        }
        if (state.showFirstCategoryPicker) {
            // The same single-choice setup as the second-category picker, built over
            // firstCategoryOptions and firstCategory.
            val selectState = remember(state) {
                val selectedIndex = state.firstCategoryOptions.indexOfFirst { option ->
                    val selected = state.firstCategory
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.firstCategoryOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.MyAttributesAlt,
                state = selectState,
                onConfirm = {
                    state.showFirstCategoryPicker = false
                    onFirstCategoryChange(state.firstCategoryOptions[it.first()])
                },
                onDismissRequest = { state.showFirstCategoryPicker = false },
            )
        }
        if (state.showPairPicker) {
            // usePlatformDefaultWidth = false lets the picker set its own width instead of the
            // platform's default dialog width.
            Dialog(
                onDismissRequest = { state.showPairPicker = false },
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                // Confirm closes the dialog and then passes the picked pair to onPairValueChange;
                // dismiss only closes it.
                HeightWeightPicker.DialogWithClose(
                    onDismiss = { state.showPairPicker = false },
                    onConfirm = {
                        state.showPairPicker = false
                        onPairValueChange(it)
                    },
                )
            }
        }
        if (state.showBirthdayPicker) {
            Dialog(
                onDismissRequest = { state.showBirthdayPicker = false },
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                // The picked date arrives as a Triple and goes to onBirthdayChange after the
                // dialog closes.
                DatePickerDialog.showDatePicker(
                    onDismiss = { state.showBirthdayPicker = false },
                    onConfirm = {
                        state.showBirthdayPicker = false
                        onBirthdayChange(it)
                    },
                )
            }
        }
        if (state.showFourthCategoryPicker) {
            // The same single-choice setup over fourthCategoryOptions, except that SelectionState
            // is given a third argument, 2, which the other single-choice pickers do not pass.
            val selectState = remember(state) {
                val selectedIndex = state.fourthCategoryOptions.indexOfFirst { option ->
                    val selected = state.fourthCategory
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.fourthCategoryOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                    2,
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.CoreCareer,
                state = selectState,
                onConfirm = {
                    state.showFourthCategoryPicker = false
                    onFourthCategoryChange(state.fourthCategoryOptions[it.first()])
                },
                onDismissRequest = { state.showFourthCategoryPicker = false },
            )
        }
        if (state.showThirdCategoryPicker) {
            // The same single-choice setup over thirdCategoryOptions and thirdCategory.
            val selectState = remember(state) {
                val selectedIndex = state.thirdCategoryOptions.indexOfFirst { option ->
                    val selected = state.thirdCategory
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.thirdCategoryOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.CoreOutStatusHint,
                state = selectState,
                onConfirm = {
                    state.showThirdCategoryPicker = false
                    onThirdCategoryChange(state.thirdCategoryOptions[it.first()])
                },
                onDismissRequest = { state.showThirdCategoryPicker = false },
            )
        }
        if (state.showHometownPicker) {
            // Keyed on nothing, so the country list is copied once each time the dialog opens;
            // countries added while it is open are not shown.
            val pickerState = remember { SelectHomeLandDialog.SelectHomeLandState(state.countries.toImmutableList()) }
            SelectHomeLandDialog.Show(
                state = pickerState,
                onDismissRequest = { state.showHometownPicker = false },
                onConfirm = { country, city ->
                    state.showHometownPicker = false
                    onHometownChange(Homeland(country, city))
                },
            )
        }
        if (state.showBodyTypePicker) {
            // The same single-choice setup over bodyTypes and bodyType.
            val selectState = remember(state) {
                val selectedIndex = state.bodyTypes.indexOfFirst { option ->
                    val selected = state.bodyType
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.bodyTypes.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.MyBodyShapeAlt,
                state = selectState,
                onConfirm = {
                    state.showBodyTypePicker = false
                    onBodyTypeChange(state.bodyTypes[it.first()])
                },
                onDismissRequest = { state.showBodyTypePicker = false },
            )
        }
        if (state.showFeaturesPicker) {
            // Selected entries are passed as their indices in the full option list (-1 if missing).
            val selectState = remember(state) {
                // The preselection holds one index per entry in myFeatures, in myFeatures order,
                // and at most 3 entries can be selected.
                SelectionDialogs.SelectionState(
                    state.features.map { it.name }.toImmutableList(),
                    state.myFeatures.map { feature ->
                        state.features.indexOfFirst { it.id == feature.id }
                    }.toImmutableList(),
                    maxSelections = 3,
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.MyFeaturesAlt,
                state = selectState,
                onConfirm = {
                    state.showFeaturesPicker = false
                    onMyFeaturesChange(it.map { index -> state.features[index] })
                },
                onDismissRequest = { state.showFeaturesPicker = false },
                onSelected = { index ->
                    selectState.toggleIndex(index) {
                        ToastUtil.show(AppContextHolder.get(), R.string.max_feature_hint)
                    }
                },
            )
        }
        if (state.showWantTypesPicker) {
            // Int.MAX_VALUE sets no practical limit on selections, so this picker passes
            // toggleIndex no hint lambda.
            val selectState = remember(state) {
                SelectionDialogs.SelectionState(
                    state.types.map { it.name }.toImmutableList(),
                    state.wantTypes.map { type ->
                        state.types.indexOfFirst { it.id == type.id }
                    }.toImmutableList(),
                    maxSelections = Int.MAX_VALUE,
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.MyLikeTypeAlt,
                state = selectState,
                onConfirm = {
                    state.showWantTypesPicker = false
                    onWantTypesChange(it.map { index -> state.types[index] })
                },
                onDismissRequest = { state.showWantTypesPicker = false },
                onSelected = { index -> selectState.toggleIndex(index) },
            )
        }
        if (state.showWantBodyTypesPicker) {
            // Draws its choices from the same bodyTypes list as the single body-type picker, but
            // allows up to 2 selections and stores them in wantBodyTypes.
            val selectState = remember(state) {
                SelectionDialogs.SelectionState(
                    state.bodyTypes.map { it.name }.toImmutableList(),
                    state.wantBodyTypes.map { bodyType ->
                        state.bodyTypes.indexOfFirst { it.id == bodyType.id }
                    }.toImmutableList(),
                    maxSelections = 2,
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.LikeTypeAlt,
                state = selectState,
                onConfirm = {
                    state.showWantBodyTypesPicker = false
                    onWantBodyTypesChange(it.map { index -> state.bodyTypes[index] })
                },
                onDismissRequest = { state.showWantBodyTypesPicker = false },
                onSelected = { index ->
                    selectState.toggleIndex(index) {
                        ToastUtil.show(AppContextHolder.get(), R.string.max_type_hint)
                    }
                },
            )
        }
        if (state.showWantFeaturesPicker) {
            // Uses the same features list as the myFeatures picker, with the same limit of 3, but
            // reads and writes wantFeatures.
            val selectState = remember(state) {
                SelectionDialogs.SelectionState(
                    state.features.map { it.name }.toImmutableList(),
                    state.wantFeatures.map { feature ->
                        state.features.indexOfFirst { it.id == feature.id }
                    }.toImmutableList(),
                    maxSelections = 3,
                )
            }
            SelectionDialogs.SelectDialog(
                title = ProfileComposables.LikeFeaturesAlt,
                state = selectState,
                onConfirm = {
                    state.showWantFeaturesPicker = false
                    onWantFeaturesChange(it.map { index -> state.features[index] })
                },
                onDismissRequest = { state.showWantFeaturesPicker = false },
                onSelected = { index ->
                    selectState.toggleIndex(index) {
                        ToastUtil.show(AppContextHolder.get(), R.string.max_feature_hint)
                    }
                },
            )
        }

        // The page itself: a fixed top bar above a scrolling column of edit rows grouped under
        // section titles.
        Column(modifier = modifier.fillMaxSize()) {
            TopBar.WithNavigation(
                content = ProfileComposables.UserPageEditData,
                onClickBack = { onClickBack() },
            )
            // weight(1f, false) lets the column take at most the space left under the top bar
            // without forcing it to fill that space; verticalScroll then scrolls any overflow.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false)
                    .verticalScroll(rememberScrollState())
            ) {
                // Shared by every field row so that all rows get the same minimum height and
                // vertical padding.
                val rowModifier = Modifier
                    .heightIn(min = 50.dp)
                    .padding(vertical = 10.dp)
                val interactionSource = remember { MutableInteractionSource() }
                // clickable comes before padding, so the clickable area and the ripple cover the
                // padded bounds, not just the content.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(),
                            onClick = { onClickHead() },
                        )
                        .padding(vertical = 20.dp)
                        .padding(horizontal = 25.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    EditRowTitle {
                        HeadImage()
                    }
                    // The avatar is drawn at 80dp with the pendant shown, from the avatar held in
                    // EditState.
                    UserHead(
                        Modifier.size(80.dp),
                        defaultProperties.copy(showPendant = true),
                        state.avatar,
                    )
                }
                EditItemRow(rowModifier, ProfileComposables.ContentSlot, ProfileComposables.EmptySlot, onClick = { onClickPendant() })
                EditItemRow(
                    rowModifier,
                    ProfileComposables.UserPageMyPhoto,
                    ProfileComposables.EmptySlot,
                    onClick = { onClickAlbum() },
                )

                sectionTitle(Modifier.padding(vertical = 8.dp), stringResource(R.string.basic_info))
                // Passes null as the value content while the nickname is unset, and a Text lambda
                // once it has a value; tapping opens the nickname dialog.
                EditItemRow(
                    rowModifier,
                    ProfileComposables.MyNick,
                    ProfileComposables.LoginNickInput,
                    state.nickname?.let { nickname -> { Text(text = nickname) } },
                    onClick = { state.showNicknameDialog = true },
                )
                EditItemRow(
                    rowModifier,
                    ProfileComposables.CoreSignature,
                    ProfileComposables.CoreInputSignature,
                    state.signature?.let { signature -> { Text(text = signature) } },
                    onClick = { state.showSignatureDialog = true },
                )
                EditItemRow(
                    rowModifier,
                    ProfileComposables.MyAttributes,
                    ProfileComposables.HintMyAttributes,
                    state.firstCategory?.let { option -> { Text(text = option.name) } },
                    onClick = { state.showFirstCategoryPicker = true },
                )
                // Shows the pair as first/second; for example, (170, 60) shows "170/60".
                EditItemRow(
                    rowModifier,
                    ProfileComposables.LoginHeightAndWeight,
                    ProfileComposables.LoginHeightAndWeightInput,
                    state.pairValue?.let { pair -> { Text(text = "${pair.first}/${pair.second}") } },
                    onClick = { state.showPairPicker = true },
                )
                EditItemRow(
                    rowModifier,
                    ProfileComposables.LoginBirthdayTitle,
                    ProfileComposables.BirthdayInput,
                    state.birthday?.let { birthday -> { Text(text = birthday) } },
                    onClick = { state.showBirthdayPicker = true },
                )
                // Only the country name is shown here, even when a city is set.
                EditItemRow(
                    rowModifier,
                    ProfileComposables.CoreMyHomeland,
                    ProfileComposables.CoreSelectMyHomeland,
                    state.hometown?.let { hometown -> { Text(text = hometown.country.name) } },
                    onClick = { state.showHometownPicker = true },
                )
                // The explicit type makes the lambda inside let a composable function type, which
                // EditItemRow's content parameter expects.
                val fourthCategoryValue: (@Composable () -> Unit)? =
                    state.fourthCategory?.let { option -> { Text(text = option.name) } }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.CoreMyCareer,
                    ProfileComposables.CoreSelectMyCareer,
                    fourthCategoryValue,
                    onClick = { state.showFourthCategoryPicker = true },
                )
                val secondCategoryValue: (@Composable () -> Unit)? =
                    state.secondCategory?.let { option -> { Text(text = option.name) } }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.CoreLoveStatus,
                    ProfileComposables.CoreSelectLoveStatus,
                    secondCategoryValue,
                    onClick = { state.showSecondCategoryPicker = true },
                )
                val thirdCategoryValue: (@Composable () -> Unit)? =
                    state.thirdCategory?.let { option -> { Text(text = option.name) } }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.CoreOutStatus,
                    ProfileComposables.CoreHintOutStatus,
                    thirdCategoryValue,
                    onClick = { state.showThirdCategoryPicker = true },
                )

                sectionTitle(Modifier.padding(vertical = 8.dp), stringResource(R.string.user_label))
                val bodyTypeValue: (@Composable () -> Unit)? =
                    state.bodyType?.let { option -> { Text(text = option.name) } }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.MyBodyShape,
                    ProfileComposables.HintMyBodyShape,
                    bodyTypeValue,
                    onClick = { state.showBodyTypePicker = true },
                )
                // derivedStateOf reads myFeatures, so the joined text is rebuilt only when that
                // list changes. The result is never null, so the row gets content even when the
                // list is empty. For example, names A and B give "A B".
                val myFeaturesValue by remember(state) {
                    derivedStateOf {
                        val text = state.myFeatures.joinToString(" ") { it.name }
                        val content: @Composable () -> Unit = { Text(text = text) }
                        content
                    }
                }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.MyFeatures,
                    ProfileComposables.HintMyFeatures,
                    myFeaturesValue,
                    onClick = { state.showFeaturesPicker = true },
                )
                // Same derived text for myHobbies; tapping this row navigates to the hobby page
                // instead of opening a dialog.
                val hobbiesValue by remember(state) {
                    derivedStateOf {
                        val text = state.myHobbies.joinToString(" ") { it.name }
                        val content: @Composable () -> Unit = { Text(text = text) }
                        content
                    }
                }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.MyHobby,
                    ProfileComposables.HintMyHobby,
                    hobbiesValue,
                    onClick = { onClickHobbies() },
                )

                sectionTitle(Modifier.padding(vertical = 8.dp), stringResource(R.string.like_preferences))
                // The wantTypes, wantBodyTypes and wantFeatures rows below build their text the
                // same way, with space-joined names rebuilt when their lists change.
                val wantTypesValue by remember(state) {
                    derivedStateOf {
                        val text = state.wantTypes.joinToString(" ") { it.name }
                        val content: @Composable () -> Unit = { Text(text = text) }
                        content
                    }
                }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.MyLikeType,
                    ProfileComposables.HintMyLikeType,
                    wantTypesValue,
                    onClick = { state.showWantTypesPicker = true },
                )
                val wantBodyTypesValue by remember(state) {
                    derivedStateOf {
                        val text = state.wantBodyTypes.joinToString(" ") { it.name }
                        val content: @Composable () -> Unit = { Text(text = text) }
                        content
                    }
                }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.LikeType,
                    ProfileComposables.HintMyLikeType2,
                    wantBodyTypesValue,
                    onClick = { state.showWantBodyTypesPicker = true },
                )
                val wantFeaturesValue by remember(state) {
                    derivedStateOf {
                        val text = state.wantFeatures.joinToString(" ") { it.name }
                        val content: @Composable () -> Unit = { Text(text = text) }
                        content
                    }
                }
                EditItemRow(
                    rowModifier,
                    ProfileComposables.LikeFeatures,
                    ProfileComposables.HintMyLikeTypeAlt,
                    wantFeaturesValue,
                    onClick = { state.showWantFeaturesPicker = true },
                )
                // A 50dp strip in the section background color ends the scrolling list.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(Color(0xFFFBFBFB))
                )
            }
        }
    }

    @Composable
    private fun sectionTitle(modifier: Modifier = Modifier, title: String) {
        Row(
            modifier = modifier
                .height(40.dp)
                .fillMaxWidth()
                .background(Color(0xFFFBFBFB))
                .padding(start = 25.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                style = TextStyle(color = Color(0xFF6A6464), fontSize = 12.sp),
            )
        }
    }

    @Composable
    fun hobbySection(
        modifier: Modifier = Modifier,
        state: EditState,
        onClickBack: () -> Unit,
        onClickSave: (List<UserApi.ProfileSessionOption>) -> Unit,
    ) {
        Column(modifier = modifier.fillMaxSize()) {
            // Indices of the chosen hobbies inside the full hobby list (-1 if missing).
            val selectState = remember(state) {
                val selectedIndices = state.myHobbies.map { hobby ->
                    state.hobbies.indexOfFirst { hobby.id == it.id }
                }.toImmutableList()
                val names = state.hobbies.map { it.name }.toImmutableList()
                // At most 5 hobbies can be selected at once.
                SelectionDialogs.SelectionState(names, selectedIndices, maxSelections = 5)
            }
            TopBar.WithNavigation(
                content = ProfileComposables.MyHobbyAlt,
                actions = { SaveButtonContent(onClickSave, selectState, state).renderSaveButton() },
                onClickBack = { onClickBack() },
            )
            val context = LocalContext.current
            SelectionDialogs.SelectionGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(horizontal = 25.dp, vertical = 10.dp)
                    .verticalScroll(rememberScrollState()),
                state = selectState,
                onSelected = { index ->
                    selectState.toggleIndex(index) { showToast(context, R.string.max_hobbies_hint) }
                },
            )
        }
    }

    @Composable
    fun hobbyRoute(
        modifier: Modifier = Modifier,
        viewModel: ProfileEditViewModel,
        navController: NavController,
        onClickSave: (List<UserApi.ProfileSessionOption>) -> Unit,
    ) {
        // Keyed on viewModel, so collection restarts only if the view model instance changes, and
        // it is cancelled when the route leaves composition.
        LaunchedEffect(viewModel) {
            EventCollectingLambda(viewModel, navController).collectEvents()
        }
        val state = viewModel.state
        hobbySection(
            modifier = modifier,
            state = state,
            onClickBack = { navController.popBackStack() },
            onClickSave = onClickSave,
        )
    }

    /**
     * Refills the picker option lists from ItemCache. Countries are always replaced; each other
     * list is replaced only when ItemCache.groups holds an entry with its field name.
     */
    fun EditState.resetSelections() {
        countries.clear()
        countries.addAll(ItemCache.entries)
        // Each matching entry clears its list before adding, so if two groups share a field, the
        // later one wins. A list with no matching group keeps its previous contents.
        for (entry in ItemCache.groups) {
            // Each group is named by the updateUinfo field it fills.
            when (entry.field) {
                "attribute" -> {
                    firstCategoryOptions.clear()
                    firstCategoryOptions.addAll(entry.list)
                }
                "marital" -> {
                    secondCategoryOptions.clear()
                    secondCategoryOptions.addAll(entry.list)
                }
                "coutStatus" -> {
                    thirdCategoryOptions.clear()
                    thirdCategoryOptions.addAll(entry.list)
                }
                "work" -> {
                    fourthCategoryOptions.clear()
                    fourthCategoryOptions.addAll(entry.list)
                }
                "hobbies" -> {
                    hobbies.clear()
                    hobbies.addAll(entry.list)
                }
                "bodyShade" -> {
                    bodyTypes.clear()
                    bodyTypes.addAll(entry.list)
                }
                "features" -> {
                    features.clear()
                    features.addAll(entry.list)
                }
                "target" -> {
                    types.clear()
                    types.addAll(entry.list)
                }
                else -> {}
            }
        }
    }

    /**
     * Holds all of the edit page's Compose-observable state, so each write recomposes the readers.
     * Field values, the option lists they choose from, and one show flag per dialog live here side
     * by side.
     */
    class EditState {
        var loading by mutableStateOf(false)
        var avatar by mutableStateOf(UserHeadState(""))
        var nickname by mutableStateOf<String?>(null)
        var signature by mutableStateOf<String?>(null)
        /**
         * Each option list is paired with a nullable selected value; the pickers match the two by
         * id, not by object identity.
         */
        val firstCategoryOptions = mutableStateListOf<UserApi.ProfileSessionOption>()
        var firstCategory by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        val secondCategoryOptions = mutableStateListOf<UserApi.ProfileSessionOption>()
        var secondCategory by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        /**
         * Null until a height/weight pair is set; the row then shows first/second.
         */
        var pairValue by mutableStateOf<Pair<Int, Int>?>(null)
        var birthday by mutableStateOf<String?>(null)
        /**
         * Filled by resetSelections from ItemCache.entries and copied into the hometown picker
         * when it opens.
         */
        val countries = mutableStateListOf<UserApi.HometownCountry>()
        var hometown by mutableStateOf<Homeland?>(null)
        val fourthCategoryOptions = mutableStateListOf<UserApi.ProfileSessionOption>()
        var fourthCategory by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        val thirdCategoryOptions = mutableStateListOf<UserApi.ProfileSessionOption>()
        var thirdCategory by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        val bodyTypes = mutableStateListOf<UserApi.ProfileSessionOption>()
        var bodyType by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        /**
         * Shared by the myFeatures and wantFeatures pickers, so changing it affects both.
         */
        val features = mutableStateListOf<UserApi.ProfileSessionOption>()
        val myFeatures = mutableStateListOf<UserApi.ProfileSessionOption>()
        /**
         * The full choice list for the hobby grid; the indices saved from the grid refer to
         * positions in this list.
         */
        val hobbies = mutableStateListOf<UserApi.ProfileSessionOption>()
        val myHobbies = mutableStateListOf<UserApi.ProfileSessionOption>()
        /**
         * Choices for the wantTypes picker.
         */
        val types = mutableStateListOf<UserApi.ProfileSessionOption>()
        val wantTypes = mutableStateListOf<UserApi.ProfileSessionOption>()
        /**
         * The private setter stops code outside EditState from replacing the list instance; its
         * contents can still be changed through the list itself.
         */
        var wantBodyTypes = mutableStateListOf<UserApi.ProfileSessionOption>()
            private set
        var wantFeatures = mutableStateListOf<UserApi.ProfileSessionOption>()
            private set
        /**
         * Each flag below is set by tapping a row and cleared by its dialog on confirm or dismiss;
         * editContent composes a dialog only while its flag is true.
         */
        var showNicknameDialog by mutableStateOf(false)
        var showSignatureDialog by mutableStateOf(false)
        var showFirstCategoryPicker by mutableStateOf(false)
        var showPairPicker by mutableStateOf(false)
        var showBirthdayPicker by mutableStateOf(false)
        var showFourthCategoryPicker by mutableStateOf(false)
        var showSecondCategoryPicker by mutableStateOf(false)
        var showThirdCategoryPicker by mutableStateOf(false)
        var showBodyTypePicker by mutableStateOf(false)
        var showHometownPicker by mutableStateOf(false)
        var showFeaturesPicker by mutableStateOf(false)
        var showWantTypesPicker by mutableStateOf(false)
        var showWantBodyTypesPicker by mutableStateOf(false)
        var showWantFeaturesPicker by mutableStateOf(false)
    }
}
