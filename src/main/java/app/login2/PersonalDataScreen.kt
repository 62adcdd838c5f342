/*
 * Builds the personal-data step of sign-up as a Compose screen, where a user sets an avatar, a
 * nickname, a type, height and weight, and a birthday. Screen reads the view model and turns each
 * user action into a view-model call or a navigation, then hands everything to MainContent.
 * MainContent only reads values from the register state and reports changes through callbacks, so
 * every edit returns to the view model and comes back as new state. Each picker is a dialog driven
 * by a local boolean flag; the flag opens it, and confirming or dismissing clears it.
 */
package app.login2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import app.userhead.UserHeadByUrl
import app.media.ui.ToggleSwitch
import com.km.core.composewidget.edit.SelectionDialogs
import com.km.login.R
import app.photos.ItemCache
import app.photos.UserApi
import app.dialog3.LoadingDialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.config.LocalNicknameMaxLength
import app.measure.DatePickerDialog
import app.measure.HeightWeightPicker
import app.navigation.limitLength
import app.screen.BackNavButton
import app.account.LoginViewModel
import app.search2.InputDialog
import app.edit.EditItemRow
import app.edit.EditRowTitle
import androidx.compose.foundation.layout.statusBarsPadding

/**
 * Plain object used as a namespace, so the composables are called as PersonalDataScreen.Screen and
 * PersonalDataScreen.MainContent and hold no state of their own.
 */
object PersonalDataScreen {

    /**
     * Entry composable that binds LoginViewModel to MainContent; the sign-up route for the next
     * page is fixed here rather than passed in by the caller.
     */
    @Composable
    fun Screen(
        modifier: Modifier = Modifier,
        viewModel: LoginViewModel,
        navController: NavHostController
    ) {
        val context = LocalContext.current
        // The Unit key makes the session check run once when Screen enters composition, not on
        // every recomposition; it leaves only if Screen leaves and then returns.
        LaunchedEffect(Unit) { viewModel.checkSessionAndSync() }

        // remember keeps the options across recompositions, and derivedStateOf reruns
        // getTypeSelectionOptions only when snapshot state read inside it changes.
        val typeSelectionList by remember { derivedStateOf { getTypeSelectionOptions() } }

        // Back does not pop the navigation stack here; it only asks the view model to emit a
        // refresh event. Tapping the avatar loads the user profile, and the retry tap reruns the
        // same session check as on entry.
        MainContent(
            modifier = modifier.statusBarsPadding(),
            state = viewModel.registerState,
            typeSelectionList = typeSelectionList,
            onChangeNick = { viewModel.updateNickname(it) },
            onChangeType = { viewModel.updateFeatureOption(it) },
            onChangeHeightAndWeight = { h, w -> viewModel.updateHeightWeight(h, w) },
            onChangeBirthday = { viewModel.updateBirthday(it) },
            onClickBack = { viewModel.emitRefreshEvent() },
            onClickEditHead = { viewModel.loadUserProfile() },
            onReloadConfig = { viewModel.checkSessionAndSync() },
            onClickNext = { navController.navigate("完善资料页之一") }
        )
    }

    /**
     * Stateless body of the screen; the opt-in is needed for FlowRow, which lays out the type
     * choices.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun MainContent(
        modifier: Modifier = Modifier,
        state: LoginViewModel.RegisterState,
        typeSelectionList: ImmutableList<UserApi.ProfileSessionOption>,
        onChangeNick: (String) -> Unit,
        onChangeType: (UserApi.ProfileSessionOption) -> Unit,
        onChangeHeightAndWeight: (Int, Int) -> Unit,
        onChangeBirthday: (Triple<Int, Int, Int>) -> Unit,
        onClickBack: () -> Unit,
        onClickEditHead: () -> Unit,
        onReloadConfig: () -> Unit,
        onClickNext: () -> Unit
    ) {
        // While the state reports loading text, a blocking dialog shows it. Its empty
        // onDismissRequest means back or outside taps cannot close it, so it goes away only when a
        // later state returns null.
        val loadingText = state.getLoadingText()
        if (loadingText != null) {
            LoadingDialog(onDismissRequest = {}, text = loadingText)
        }

        Column(modifier = modifier) {
            BackNavButton(onClickBack = onClickBack)
            // weight(1f) gives the scrolling area all the height left after the back button and
            // the bottom button, so the Next button stays pinned below the scrolled fields.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.login_input_personal_data),
                    modifier = Modifier.padding(horizontal = 25.dp),
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 25.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                // The interaction source is remembered so the ripple state survives recomposition
                // of the avatar row.
                val headInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = headInteractionSource,
                            indication = ripple(),
                            onClick = { onClickEditHead() }
                        )
                        .padding(top = 20.dp, bottom = 15.dp)
                        .padding(horizontal = 25.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    EditRowTitle {
                        Text(
                            text = stringResource(R.string.login_upload_personal_head),
                            modifier = Modifier.fillMaxWidth().weight(1f)
                        )
                    }
                    Box {
                        // The avatar name from the state is passed straight in as the image url.
                        UserHeadByUrl(modifier = Modifier.size(90.dp), url = state.getAvatarName())
                        // Small circular edit badge drawn over the avatar's bottom-left corner,
                        // pulled 6.5dp left so it sticks out past the edge.
                        Surface(
                            modifier = Modifier.align(Alignment.BottomStart).offset(x = (-6.5).dp),
                            shape = CircleShape,
                            shadowElevation = 1.dp
                        ) {
                            Icon(Icons.Filled.Edit, contentDescription = null)
                        }
                    }
                }

                // Plain remember, not rememberSaveable, so an open nickname dialog is lost when
                // the activity is recreated.
                var isShowEditNick by remember { mutableStateOf(false) }
                if (isShowEditNick) {
                    // Remembered inside the if block, so the field is created each time the dialog
                    // opens and starts from the current nickname, or from empty text when there is
                    // none.
                    var inputNick by remember {
                        mutableStateOf(
                            TextFieldValue(
                                state.getNickValue() ?: "",
                                TextRange(((state.getNickValue() ?: "").length - 1).coerceAtLeast(0))
                            )
                        )
                    }
                    // The length limit comes from a composition local, so callers higher in the
                    // tree set it, and the same value feeds both the truncation and the hint text.
                    val maxLength = LocalNicknameMaxLength.current
                    // Each keystroke is cut down by limitLength before it is stored, so the field
                    // can never hold more than maxLength characters. copy keeps the selection and
                    // composition of the incoming value.
                    InputDialog.Show(
                        inputNick,
                        { inputNick = it.copy(text = limitLength(it.text, maxLength)) },
                        { Text("修改昵称") },
                        { Text(stringResource(R.string.core_please_input_nick_d, maxLength)) },
                        { isShowEditNick = false },
                        { nick ->
                            if (state.getNickValue() != nick) {
                                onChangeNick(nick)
                            }
                            isShowEditNick = false
                        }
                    )
                }

                // When there is no nickname the value slot is null, so the row shows only its
                // title and arrow.
                val nickValue = state.getNickValue()
                EditItemRow(
                    Modifier.height(40.dp),
                    { Text("昵称") },
                    { Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null) },
                    if (nickValue == null) null else {
                        { Text(nickValue) }
                    },
                    { isShowEditNick = true }
                )
                Spacer(Modifier.height(24.dp))

                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp)) {
                    EditRowTitle { Text("类型") }
                    Spacer(Modifier.height(10.dp))
                    // The retry prompt appears only once loading has finished and the list is
                    // still empty. During loading an empty list falls through to the FlowRow with
                    // no items and no placeholders, so nothing shows beneath the title.
                    if (state.getLoadingText() == null && typeSelectionList.isEmpty()) {
                        // Loading finished without any types: tapping retries the config request
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 10.dp, bottom = 76.dp)
                                .height(45.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onReloadConfig() }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Two resource strings are joined into one Text, the first in grey and
                            // the second in red, and the whole Box is the tap target for the
                            // retry.
                            val failureText = stringResource(R.string.core_type_get_failure)
                            val retryText = stringResource(R.string.core_type_get_failure_2)
                            Text(
                                buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            color = Color(0xFF858693).copy(alpha = 0.7f),
                                            fontSize = 15.sp
                                        )
                                    ) {
                                        append(failureText)
                                    }
                                    withStyle(SpanStyle(color = Color(0xFFF02436), fontSize = 15.sp)) {
                                        append(retryText)
                                    }
                                }
                            )
                        }
                    } else {
                        // Empty cells that pad the last row of three
                        val placeholderCount by remember { derivedStateOf { (3 - typeSelectionList.size % 3) % 3 } }
                        // At most three toggles per row; the spacedBy arrangements give 10dp gaps
                        // both across and down.
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            maxItemsInEachRow = 3
                        ) {
                            // A toggle is checked when its id equals the state's type id, so at
                            // most one shows as selected if ids are unique. onChangeType fires
                            // only when the callback's argument is false, so tapping the current
                            // choice does not clear it.
                            typeSelectionList.forEach { option ->
                                SelectionDialogs.SelectionToggle(
                                    modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                                    title = { Text(option.name, overflow = TextOverflow.Ellipsis) },
                                    checked = state.getTypeId() == option.id,
                                    onClick = { checked -> if (!checked) onChangeType(option) }
                                )
                            }
                            // Weighted spacers fill the open slots so the last row keeps three
                            // columns. For 7 options, 7 % 3 = 1, so (3 − 1) % 3 = 2 spacers; for 6
                            // options, (3 − 0) % 3 = 0.
                            repeat(placeholderCount) {
                                Spacer(Modifier.fillMaxSize().weight(1f))
                            }
                        }
                    }
                }

                Spacer(Modifier.height(15.dp))

                // Same open/close pattern as the nickname dialog: the flag sets whether the dialog
                // is in the composition at all.
                var isShowSelectHeightWeight by remember { mutableStateOf(false) }
                if (isShowSelectHeightWeight) {
                    // usePlatformDefaultWidth = false lets the picker set its own width instead of
                    // the platform's narrow default dialog width.
                    Dialog(
                        onDismissRequest = { isShowSelectHeightWeight = false },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        // The first value of the confirmed pair goes to the height argument and
                        // the second to the weight argument, in the order Screen passes them to
                        // updateHeightWeight.
                        HeightWeightPicker.DialogWithClose(
                            onConfirm = { pair ->
                                onChangeHeightAndWeight(pair.first, pair.second)
                                isShowSelectHeightWeight = false
                            },
                            onDismiss = { isShowSelectHeightWeight = false }
                        )
                    }
                }

                var isShowSelectBirthday by remember { mutableStateOf(false) }
                if (isShowSelectBirthday) {
                    Dialog(
                        onDismissRequest = { isShowSelectBirthday = false },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        // The picked date comes back as a Triple of three Ints and is passed
                        // through unchanged; the dialog closes only after the callback has run.
                        DatePickerDialog.showDatePicker(
                            onDismiss = { isShowSelectBirthday = false },
                            onConfirm = { birthday ->
                                onChangeBirthday(birthday)
                                isShowSelectBirthday = false
                            }
                        )
                    }
                }

                // The row shows a value only when the state holds a height-and-weight pair;
                // otherwise the slot is null and just the title and arrow show.
                val heightWeight = state.getHeightWeight()
                EditItemRow(
                    Modifier.height(53.dp),
                    { Text("身高体重") },
                    { Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null) },
                    if (heightWeight == null) null else {
                        { Text("${heightWeight.first}${heightWeight.second}") }
                    },
                    { isShowSelectHeightWeight = true }
                )

                // The birthday arrives from the state already formatted as text, so this row does
                // no date formatting.
                val birthday = state.getBirthday()
                EditItemRow(
                    Modifier.height(53.dp),
                    { Text("生日") },
                    { Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null) },
                    if (birthday == null) null else {
                        { Text(birthday) }
                    },
                    { isShowSelectBirthday = true }
                )
            }

            // Outside the scrolling column, so it always sits at the bottom. Its click goes
            // straight to onClickNext, with no check here on which fields are filled.
            ToggleSwitch(
                modifier = Modifier.padding(horizontal = 25.dp).padding(bottom = 60.dp),
                content = { Text("下一步") },
                onClick = { onClickNext() }
            )
        }
    }

    // The group with type 1 holds the selectable types
    private fun getTypeSelectionOptions(): ImmutableList<UserApi.ProfileSessionOption> {
        // Reads the cached items for group 1 and copies them into an ImmutableList, the type
        // MainContent takes for its options.
        return ItemCache.getItemsForGroup(1).toImmutableList()
    }
}
