/*
 * Runs a two-page profile completion flow in Compose on top of one shared LoginViewModel.UiState.
 * The route functions read the view model's uiState, forward field changes to view model methods
 * and turn back, next and skip into navigation or a save. The first page shows one row per field;
 * tapping a row sets a show flag on the state, and FirstPageDialogs, composed alongside the page,
 * reads those flags, shows the matching selection or input dialog, clears the flag on close and
 * passes the chosen value on. The second page shows three tag groups whose selected collections
 * the route's callbacks change directly, keeping single choice or a cap. Both pages show a loading
 * dialog whenever loadingText is non-null.
 */
package app.login2

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.km.core.composewidget.edit.SelectionDialogs
import com.km.login.R
import app.photos.UserApi
import app.media.ui.SwitchButton
import app.media.ui.ToggleSwitch
import app.context.AppContextHolder
import toast.ToastUtil
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.config.LocalSignatureMaxLength
import app.screen.BackNavButton
import app.search2.InputDialog
import app.edit.EditItemRow
import app.account.LoginViewModel
import app.measure.SelectHomeLandDialog
import app.dialog3.LoadingDialog
import app.navigation.limitLength

/**
 * The two pages of the "complete profile" flow: the first page edits the basic
 * profile fields through dialogs, the second page selects tags.
 */
object CompleteProfileScreen {

    /**
     * Connects the first page to the view model and the nav controller. Each field change goes to
     * its own view model method. Next only navigates to the route named by the string literal, so
     * that string must match a destination registered on the same NavHost. Skip calls saveProfile
     * straight away, so the second page is never shown.
     */
    @Composable
    fun FirstPageRoute(
        modifier: Modifier = Modifier,
        viewModel: LoginViewModel,
        navController: NavHostController,
    ) {
        val state = viewModel.uiState
        FirstPage(
            modifier = modifier.systemBarsPadding(),
            state = state,
            onChangeLoveStatus = { viewModel.changeLoveStatus(it) },
            onChangeOutStatus = { viewModel.changeOutStatus(it) },
            onChangeWantType = { viewModel.changeWantType(it) },
            onChangeHometown = { viewModel.changeHometown(it) },
            onChangeCareer = { viewModel.changeCareer(it) },
            onChangeSign = { viewModel.changeSign(it) },
            onChangeInviteCode = { viewModel.changeInviteCode(it) },
            onTryOpenSelectHometownDialog = { viewModel.tryOpenSelectHometownDialog() },
            onClickBack = { navController.popBackStack() },
            onClickNext = { navController.navigate("完善资料页之二") },
            onClickSkip = { viewModel.saveProfile() },
        )
    }

    /**
     * Connects the second page to the view model. The selection rules for the tag groups live here
     * and not in the view model: each callback changes the selected collection of a TagGroup
     * inside viewModel.uiState in place, and TagSelectSection reads that collection to colour each
     * cell.
     */
    @Composable
    fun SecondPageRoute(
        modifier: Modifier = Modifier,
        viewModel: LoginViewModel,
        navController: NavHostController,
    ) {
        val state = viewModel.uiState
        SecondPage(
            modifier = modifier.systemBarsPadding(),
            state = state,
            // body type is a single choice
            onSelectBodyType = { option ->
                val selected = viewModel.uiState.bodyTypes.selected
                selected.clear()
                selected.add(option)
            },
            // at most 3 features may be selected
            onSelectFeature = { option ->
                val selected = viewModel.uiState.features.selected
                if (selected.contains(option)) {
                    // Tapping an option that is already selected always removes it, even when the
                    // cap is reached. This lets the user free a slot and then pick another option.
                    selected.remove(option)
                } else if (selected.size < 3) {
                    // The cap check runs before the add. With 2 features selected a third is
                    // added; with 3 selected the add is refused.
                    selected.add(option)
                } else {
                    // At the cap the selection is left as it is and only a toast is shown.
                    ToastUtil.show(AppContextHolder.get(), R.string.max_feature_hint)
                }
            },
            // at most 2 liked types may be selected
            onSelectLikeType = { option ->
                val selected = viewModel.uiState.likeTypes.selected
                if (selected.contains(option)) {
                    // Liked types use the same toggle rule as features, but the cap is 2.
                    selected.remove(option)
                } else if (selected.size < 2) {
                    // With 1 liked type selected a second is added; with 2 selected the add is
                    // refused.
                    selected.add(option)
                } else {
                    // A third liked type is refused with a toast, and the selection stays
                    // unchanged.
                    ToastUtil.show(AppContextHolder.get(), R.string.max_type_hint)
                }
            },
            onClickBack = { navController.popBackStack() },
            onClickComplete = { viewModel.saveProfile() },
        )
    }

    /**
     * Stateless first page. Every value it shows comes from state, and every change goes out
     * through the callbacks. Most rows open their dialog by writing a show flag on state directly.
     * The hometown row instead asks the route through onTryOpenSelectHometownDialog, so the view
     * model decides whether that dialog opens.
     */
    @Composable
    fun FirstPage(
        modifier: Modifier = Modifier,
        state: LoginViewModel.UiState,
        onChangeLoveStatus: (UserApi.ProfileSessionOption) -> Unit,
        onChangeOutStatus: (UserApi.ProfileSessionOption) -> Unit,
        onChangeWantType: (List<UserApi.ProfileSessionOption>) -> Unit,
        onChangeHometown: (LoginViewModel.UiState.Homeland) -> Unit,
        onChangeCareer: (UserApi.ProfileSessionOption) -> Unit,
        onChangeSign: (String) -> Unit,
        onChangeInviteCode: (String) -> Unit,
        onTryOpenSelectHometownDialog: () -> Unit,
        onClickBack: () -> Unit,
        onClickNext: () -> Unit,
        onClickSkip: () -> Unit,
    ) {
        // The dialogs read the same show flags that the rows below set, so a row tap shows its
        // dialog on the next recomposition.
        FirstPageDialogs(
            state,
            onChangeLoveStatus,
            onChangeOutStatus,
            onChangeWantType,
            onChangeCareer,
            onChangeSign,
            onChangeInviteCode,
            onChangeHometown,
        )
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BackNavButton(onClickBack = onClickBack)
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.core_complete_other_data),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 25.dp),
                style = TextStyle(color = Color(0xFF111520), fontSize = 25.sp, fontWeight = FontWeight.Bold),
            )
            Spacer(Modifier.height(20.dp))
            // weight(1f) gives the scrolling list all the height left over after the header and
            // the bottom controls. This keeps the Next switch and the Skip text pinned at the
            // bottom however many rows there are.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Shared modifier for every row: at least 53dp tall, with 10dp of vertical
                // padding.
                val itemModifier = Modifier
                    .heightIn(min = 53.dp)
                    .padding(vertical = 10.dp)

                val loveStatus = state.loveStatus
                // The value slot gets null when nothing has been chosen, and a Text with the
                // chosen name otherwise. The "Please select" slot is passed next to it either way.
                EditItemRow(
                    itemModifier,
                    { Text("Relationship status") },
                    { Text("Please select") },
                    if (loveStatus == null) null else {
                        { Text(loveStatus.name) }
                    },
                    { state.showLoveStatusDialog = true },
                )

                val outStatus = state.outStatus
                EditItemRow(
                    itemModifier,
                    { Text("Outing status") },
                    { Text("Please select") },
                    if (outStatus == null) null else {
                        { Text(outStatus.name) }
                    },
                    { state.showOutStatusDialog = true },
                )

                // selected want types joined with "/", or null when none is selected
                val wantTypeText by remember {
                    // derivedStateOf recomputes the label only when selectedWantTypes changes. For
                    // example, selected options named A and B give "A/B".
                    derivedStateOf {
                        val selected = state.selectedWantTypes
                        if (selected.isEmpty()) null else selected.joinToString("/") { it.name }
                    }
                }
                // The delegated value is copied into a plain local so the null check below can
                // smart-cast it for use inside the lambda.
                val wantType = wantTypeText
                EditItemRow(
                    itemModifier,
                    { Text("Looking for") },
                    { Text("Please select") },
                    if (wantType == null) null else {
                        { Text(wantType) }
                    },
                    { state.showWantTypeDialog = true },
                )

                // The row shows the city name when a city is set, and otherwise the country name.
                val hometown = state.hometown
                EditItemRow(
                    itemModifier,
                    { Text("Hometown") },
                    { Text("Please select") },
                    if (hometown == null) null else {
                        { Text(hometown.city?.name ?: hometown.country.name) }
                    },
                    { onTryOpenSelectHometownDialog() },
                )

                val career = state.career
                EditItemRow(
                    itemModifier,
                    { Text("Career") },
                    { Text("Please select") },
                    if (career == null) null else {
                        { Text(career.name) }
                    },
                    { state.showCareerDialog = true },
                )

                // The signature and invite code rows open their dialogs through toggle methods on
                // state, not by setting a flag.
                val sign = state.sign
                EditItemRow(
                    itemModifier,
                    { Text(stringResource(R.string.core_signature)) },
                    { Text("Please enter") },
                    if (sign == null) null else {
                        { Text(sign) }
                    },
                    { state.toggleSignDialog() },
                )

                val inviteCode = state.inviteCode
                EditItemRow(
                    itemModifier,
                    { Text(stringResource(R.string.core_invite_code)) },
                    { Text("Please enter") },
                    if (inviteCode == null) null else {
                        { Text(inviteCode) }
                    },
                    { state.toggleInviteCodeDialog() },
                )
            }
            // Next does not save anything. The first page's values stay in the shared view model
            // state until saveProfile runs.
            SwitchButton(
                Modifier.padding(horizontal = 25.dp),
                { Text("Next") },
                onClick = { onClickNext() },
            )
            Spacer(Modifier.height(3.dp))
            // Fixed 200 by 40dp tap area for the skip text, with a ripple from its own remembered
            // interaction source.
            Box(
                modifier = Modifier
                    .size(200.dp, 40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { onClickSkip() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.login_skip),
                    style = TextStyle(color = Color(0xFF858693), fontSize = 15.sp),
                )
            }
            Spacer(Modifier.height(18.5.dp))
        }
    }

    /**
     * Stateless second page with three tag sections and a Complete switch. onClickComplete
     * receives the Boolean supplied by ToggleSwitch; the route passes saveProfile there and does
     * not use that value.
     */
    @Composable
    fun SecondPage(
        modifier: Modifier = Modifier,
        state: LoginViewModel.UiState,
        onSelectBodyType: (UserApi.ProfileSessionOption) -> Unit,
        onSelectFeature: (UserApi.ProfileSessionOption) -> Unit,
        onSelectLikeType: (UserApi.ProfileSessionOption) -> Unit,
        onClickBack: () -> Unit,
        onClickComplete: (Boolean) -> Unit,
    ) {
        // onDismissRequest is a no-op, so any dismiss request is ignored while loadingText is
        // non-null.
        state.loadingText?.let { text ->
            LoadingDialog(onDismissRequest = {}, text = text)
        }
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BackNavButton(onClickBack = onClickBack)
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.core_complete_other_data),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 25.dp),
                style = TextStyle(color = Color(0xFF111520), fontSize = 25.sp, fontWeight = FontWeight.Bold),
            )
            Spacer(Modifier.height(20.dp))
            // weight(1f, false) limits the tag area to the height left over without making it fill
            // that space. This keeps the Complete switch on screen, and the box also holds the
            // fade overlay drawn on top of the list.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 30.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    TagSelectSection(
                        title = { Text("Body type") },
                        state = state.bodyTypes,
                        onSelected = { onSelectBodyType(it) },
                    )
                    TagSelectSection(
                        title = { Text("Features") },
                        state = state.features,
                        onSelected = { onSelectFeature(it) },
                    )
                    TagSelectSection(
                        title = { Text("Preferred type") },
                        state = state.likeTypes,
                        onSelected = { onSelectLikeType(it) },
                    )
                    // Extra bottom space so the last section can be scrolled up past the 35dp
                    // fade.
                    Spacer(Modifier.height(30.dp))
                }
                // fade over the bottom edge of the scrolling list
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(35.dp)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color.White))),
                )
            }
            // Bottom padding of 60dp lifts the Complete switch clear of the screen edge. Its
            // Boolean click value goes straight to onClickComplete.
            ToggleSwitch(
                Modifier
                    .padding(bottom = 60.dp)
                    .padding(horizontal = 32.5.dp),
                { Text("Complete") },
                onClick = onClickComplete,
            )
        }
    }

    /**
     * Each dialog is composed only while its show flag is set. Closing clears that flag and, on
     * confirm, also forwards the value. Because a dialog leaves the composition when its flag is
     * cleared, the state it remembers is built again on each opening. That means the preselection
     * always reflects the current value.
     */
    @Composable
    private fun FirstPageDialogs(
        state: LoginViewModel.UiState,
        onChangeLoveStatus: (UserApi.ProfileSessionOption) -> Unit,
        onChangeOutStatus: (UserApi.ProfileSessionOption) -> Unit,
        onChangeWantType: (List<UserApi.ProfileSessionOption>) -> Unit,
        onChangeCareer: (UserApi.ProfileSessionOption) -> Unit,
        onChangeSign: (String) -> Unit,
        onChangeInviteCode: (String) -> Unit,
        onChangeHometown: (LoginViewModel.UiState.Homeland) -> Unit,
    ) {
        // Same undismissable loading overlay as on the second page, so it also covers the first
        // page while a save is in progress.
        state.loadingText?.let { text ->
            LoadingDialog(onDismissRequest = {}, text = text)
        }

        if (state.showLoveStatusDialog) {
            // Keyed on the state object: a new UiState instance rebuilds the dialog model even
            // while the dialog stays open.
            val dialogState = remember(state) {
                // The current value is matched to an option by id. For example, option ids 5, 7, 9
                // with current id 7 give index 1. No value, or an id missing from the options,
                // gives -1, which becomes an empty preselection.
                val selectedIndex = state.loveStatusOptions.indexOfFirst { option ->
                    val selected = state.loveStatus
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.loveStatusOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                )
            }
            SelectionDialogs.SelectDialog(
                { Text("Relationship status") },
                dialogState,
                { indexes ->
                    state.showLoveStatusDialog = false
                    // The flag is cleared first, then the first confirmed index is mapped back to
                    // its option object and forwarded.
                    onChangeLoveStatus(state.loveStatusOptions[indexes.first()])
                },
                { state.showLoveStatusDialog = false },
            )
        }

        // Same single-choice pattern as relationship status, applied to the outing options and the
        // outStatus value.
        if (state.showOutStatusDialog) {
            val dialogState = remember(state) {
                val selectedIndex = state.outStatusOptions.indexOfFirst { option ->
                    val selected = state.outStatus
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.outStatusOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                )
            }
            SelectionDialogs.SelectDialog(
                { Text("Outing status") },
                dialogState,
                { indexes ->
                    state.showOutStatusDialog = false
                    onChangeOutStatus(state.outStatusOptions[indexes.first()])
                },
                { state.showOutStatusDialog = false },
            )
        }

        // Want types allow several choices. Each currently selected type is matched by id, and any
        // that no longer appear in wantTypeOptions are dropped. maxSelections of Int.MAX_VALUE
        // puts no cap on the number chosen.
        if (state.showWantTypeDialog) {
            val dialogState = remember(state) {
                val selectedIndexes = ArrayList<Int>()
                for (selected in state.selectedWantTypes) {
                    val index = state.wantTypeOptions.indexOfFirst { it.id == selected.id }
                    if (index != -1) {
                        selectedIndexes.add(index)
                    }
                }
                SelectionDialogs.SelectionState(
                    state.wantTypeOptions.map { it.name }.toImmutableList(),
                    selectedIndexes.toImmutableList(),
                    maxSelections = Int.MAX_VALUE,
                )
            }
            SelectionDialogs.SelectDialog(
                { Text("Looking for") },
                dialogState,
                { indexes ->
                    state.showWantTypeDialog = false
                    // Every confirmed index is mapped back to its option, in the order the dialog
                    // returns them.
                    onChangeWantType(indexes.map { state.wantTypeOptions[it] })
                },
                { state.showWantTypeDialog = false },
            )
        }

        if (state.showHometownDialog) {
            // The dialog state is built from a snapshot of hometownOptions each time the dialog
            // opens. Confirming forwards the country together with the city, which may be null.
            val dialogState = remember {
                SelectHomeLandDialog.SelectHomeLandState(state.hometownOptions.toImmutableList())
            }
            SelectHomeLandDialog.Show(
                dialogState,
                { state.showHometownDialog = false },
                { country, city ->
                    state.showHometownDialog = false
                    onChangeHometown(LoginViewModel.UiState.Homeland(country, city))
                },
            )
        }

        // Career uses the same single-choice pattern, with an extra argument of 2 passed to
        // SelectionState.
        if (state.showCareerDialog) {
            val dialogState = remember(state) {
                val selectedIndex = state.careerOptions.indexOfFirst { option ->
                    val selected = state.career
                    selected != null && option.id == selected.id
                }
                SelectionDialogs.SelectionState(
                    state.careerOptions.map { it.name }.toImmutableList(),
                    if (selectedIndex == -1) persistentListOf() else persistentListOf(selectedIndex),
                    2,
                )
            }
            SelectionDialogs.SelectDialog(
                { Text("Career") },
                dialogState,
                { indexes ->
                    state.showCareerDialog = false
                    onChangeCareer(state.careerOptions[indexes.first()])
                },
                { state.showCareerDialog = false },
            )
        }

        // The text is edited in a local TextFieldValue, seeded from state.sign or an empty string,
        // with the cursor placed at the end. state.sign changes only when onChangeSign runs on
        // confirm, so dismissing throws the edit away.
        if (state.showSignDialog) {
            val signTitle = stringResource(R.string.core_signature)
            var inputSign by remember {
                val sign = state.sign ?: ""
                mutableStateOf(TextFieldValue(sign, TextRange(sign.length)))
            }
            val maxSignLength = LocalSignatureMaxLength.current
            // Each edit is passed through limitLength with the composition local maximum before it
            // is stored, and the edit's selection is kept. The hint shows that same maximum after
            // the title.
            InputDialog.Show(
                inputSign,
                { value -> inputSign = value.copy(text = value.text.limitLength(maxSignLength)) },
                { Text(signTitle) },
                { Text("$signTitle ($maxSignLength)") },
                { state.toggleSignDialog() },
                { text ->
                    state.toggleSignDialog()
                    onChangeSign(text)
                },
            )
        }

        if (state.showInviteCodeDialog) {
            val inviteCodeTitle = stringResource(R.string.core_invite_code)
            // Seeded the same way as the signature: the current invite code or an empty string,
            // with the cursor at the end.
            var inputInviteCode by remember {
                val inviteCode = state.inviteCode ?: ""
                mutableStateOf(TextFieldValue(inviteCode, TextRange(inviteCode.length)))
            }
            InputDialog.Show(
                inputInviteCode,
                // invite codes are digits only, at most 10 of them
                { value ->
                    if (value.text.all { it.isDigit() }) {
                        // An edit that contains any non-digit is rejected as a whole, so the field
                        // keeps its previous value. Pasting "12a" changes nothing. Digit-only text
                        // is passed through limitLength(10).
                        inputInviteCode = value.copy(text = value.text.limitLength(10))
                    }
                },
                { Text(inviteCodeTitle) },
                { Text(inviteCodeTitle) },
                { state.toggleInviteCodeDialog() },
                { text ->
                    state.toggleInviteCodeDialog()
                    onChangeInviteCode(text)
                },
            )
        }
    }

    /**
     * Shows one tag group: a bold title and a three-column grid of option cells. Tapping a cell
     * only calls onSelected; the callback decides how the selection changes.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun TagSelectSection(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        state: LoginViewModel.UiState.TagGroup,
        onSelected: (UserApi.ProfileSessionOption) -> Unit,
    ) {
        Column(modifier = modifier) {
            // Material3 Text reads LocalTextStyle, so the title slot takes on this bold 14sp style
            // without setting it itself.
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                title()
            }
            Spacer(Modifier.height(10.dp))
            // empty cells that fill up the last row of three
            val fillerCount = (3 - state.options.size % 3) % 3
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 3,
            ) {
                state.options.forEach { option ->
                    val selected = state.selected.contains(option)
                    // Each cell has weight 1 in a row of at most three, so cells split the width
                    // evenly. Selection is shown only by text colour: dark when state.selected
                    // contains the option and grey otherwise.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onSelected(option) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = option.name,
                            color = if (selected) Color(0xFF111520) else Color(0xFF858693),
                        )
                    }
                }
                // Filler spacers with the same weight keep the last row's cells as wide as those
                // in full rows. For example, 7 options give (3 - 1) % 3 = 2 fillers, and 6 options
                // give (3 - 0) % 3 = 0.
                repeat(fillerCount) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
