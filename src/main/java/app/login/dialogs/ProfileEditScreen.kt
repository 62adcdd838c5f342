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
import app.profile.ProfileSession.ProfileSessionOption
import app.region.RegionData.Selection.Homeland
import com.km.solrivo.R
import kotlin.Pair
import kotlin.Triple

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
        Text(text = option.label, textAlign = TextAlign.Right)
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
        Text(text = option.label, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionHint(option: ProfileSessionOption) {
        Text(text = option.label, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionValue(option: ProfileSessionOption) {
        Text(text = option.label, textAlign = TextAlign.Right)
    }

    @Composable
    private fun OptionSubtitle(option: ProfileSessionOption) {
        Text(text = option.label, textAlign = TextAlign.Right)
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
                text = options.joinToString(separator = "/") { option -> option.label },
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
                text = options.joinToString(separator = "/") { option -> option.label },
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
                text = options.joinToString(separator = "/") { option -> option.label },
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
}
