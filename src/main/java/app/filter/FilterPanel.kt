/*
 * Draws a Compose filter form with a header and close icon, an on/off switch, three chip groups,
 * three range sliders and a confirm button, and can host that form in a dialog. All values live in
 * the caller's EditState. The form reads them and writes each change back through its setters and
 * mutable lists, so whoever owns the state decides what to keep. The switch state picks one of two
 * FilterStyle instances and publishes it through the composition local returned by getSettings().
 * Every chip row and slider in the form reads that style for its colors and for whether input is
 * enabled. The label helpers turn a chosen integer range into text, showing a no-limit string when
 * the range equals the full slider bounds.
 */
package app.filter

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.media.ui.ActionButton
import app.media.ui.ToggleSwitch
import app.photos.UserApi.ProfileSessionOption
import com.km.solrivo.R
import dialog.Dialog

/**
 * Holds no mutable state of its own; every composable here reads and writes the EditState it is
 * given, so two panels sharing one state stay in step.
 */
object FilterPanel {

    /**
     * Style provided while the filter switch is on; its isEnable flag lets chips and sliders
     * accept input.
     */
    val enabledStyle: FilterStyle = FilterStyle(
        isEnable = true,
        titleTextColor = Color(4279309600L),
        selectedContainerColor = Color(4293927990L),
        selectedContainerTextColor = Color.White,
        borderColor = Color(4279309600L),
        slideBarBackgroundColor = Color(4292927712L),
        slideBarForegroundColor = Color(4279309600L)
    )

    /**
     * Style provided while the switch is off; isEnable is false, so chips stop reacting to clicks
     * and sliders stop reacting to drags, while their values stay visible.
     */
    private val disabledStyle: FilterStyle = FilterStyle(
        isEnable = false,
        titleTextColor = Color(4286940819L),
        selectedContainerColor = Color(4286940819L),
        selectedContainerTextColor = Color(4279309600L),
        borderColor = Color(4286940819L),
        slideBarBackgroundColor = Color(4292927712L),
        slideBarForegroundColor = Color(4286940819L)
    )

    /**
     * Lays out the whole form top to bottom. onDismissRequest fires from the close icon and
     * onConfirm from the bottom button; both default to no-ops, so the form can be shown without a
     * host that handles them.
     */
    @Composable
    fun drawFilterContent(
        modifier: Modifier = Modifier,
        state: EditState,
        onDismissRequest: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        // Only the top corners are rounded, and the background is applied after the clip so the
        // white fill follows the rounded outline.
        Column(
            modifier = modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .background(Color.White)
        ) {
            Row(
                modifier = Modifier
                    .height(55.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.custom_filter),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // The weighted spacer takes all free width and pushes the close icon to the row's
                // end.
                Spacer(Modifier.fillMaxWidth().weight(1f))
                // The icon has no content description and uses an unbounded ripple, so the press
                // feedback can spread past its 22dp box.
                Image(
                    painter = painterResource(R.drawable.comm_icon_close_black_h66),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(3.dp)
                        .size(22.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onDismissRequest() }
                        )
                )
            }
            Spacer(Modifier.height(2.5.dp))
            Row(
                modifier = Modifier
                    .height(53.dp)
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 22.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.filter_switcher),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(Modifier.fillMaxWidth().weight(1f))
                // The on/off switch of the whole filter.
                ActionButton(Modifier.size(40.dp, 20.dp), state.isVisible()) {
                    state.setVisible(!it)
                }
            }
            // Every composable below reads the style through getSettings().current, so flipping
            // the switch recolors and enables or disables all chips and sliders at once, without
            // passing the style as a parameter.
            CompositionLocalProvider(
                getSettings() provides if (state.isVisible()) enabledStyle else disabledStyle
            ) {
                // weight(1f) gives the scrolling body only the height left after the header,
                // switch row and bottom button, so the confirm button stays on screen however long
                // the list grows.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Options come from getStarsSecond and the selection lives in getStarsFirst. A
                    // click toggles membership: when an entry with the clicked id is already
                    // selected it is removed, otherwise it is added.
                    buildChipRow(
                        modifier = Modifier.padding(start = 25.dp, top = 15.dp, end = 25.dp),
                        title = FilterItems.heIsLabel,
                        list = state.getStarsSecond(),
                        selected = state.getStarsFirst(),
                        onSelected = { selected ->
                            if (state.getStarsFirst().any { it.id == selected.id }) {
                                state.getStarsFirst().remove(selected)
                            } else {
                                state.getStarsFirst().add(selected)
                            }
                        }
                    )
                    // Material's steps counts the stops between the two ends. With 18..80 there
                    // are 62 whole-number gaps, so 61 steps snaps each thumb to whole years.
                    buildSlider(
                        modifier = Modifier.padding(start = 25.dp, top = 28.dp, end = 20.dp),
                        title = FilterItems.ageLabel,
                        valueTitle = FilterItems.ageRangeSlider,
                        sliderPosition = state.getWidthRange(),
                        onValueChange = { state.setWidthRange(it) },
                        valueRange = 18.0f..80.0f,
                        steps = 61
                    )
                    Spacer(Modifier.height(24.dp))
                    // Same rule as above: 140..220 spans 80 units, and 79 steps gives one stop per
                    // unit.
                    buildSlider(
                        modifier = Modifier.padding(start = 25.dp, end = 20.dp),
                        title = FilterItems.heightLabel,
                        valueTitle = FilterItems.heightRangeSlider,
                        sliderPosition = state.getHeightRange(),
                        onValueChange = { state.setHeightRange(it) },
                        valueRange = 140.0f..220.0f,
                        steps = 79
                    )
                    Spacer(Modifier.height(24.dp))
                    // 30..150 spans 120 units, and 119 steps keeps each thumb on whole numbers.
                    buildSlider(
                        modifier = Modifier.padding(start = 25.dp, end = 20.dp),
                        title = FilterItems.weightLabel,
                        valueTitle = FilterItems.weightRangeSlider,
                        sliderPosition = state.getRadiusRange(),
                        onValueChange = { state.setRadiusRange(it) },
                        valueRange = 30.0f..150.0f,
                        steps = 119
                    )
                    // Same toggle pattern as the first chip row, here with getStarsThird as the
                    // options and getStarsFourth as the selection.
                    buildChipRow(
                        modifier = Modifier.padding(start = 25.dp, top = 28.dp, end = 25.dp),
                        title = FilterItems.bodyTypeLabel,
                        list = state.getStarsThird(),
                        selected = state.getStarsFourth(),
                        onSelected = { selected ->
                            if (state.getStarsFourth().any { it.id == selected.id }) {
                                state.getStarsFourth().remove(selected)
                            } else {
                                state.getStarsFourth().add(selected)
                            }
                        }
                    )
                    // The context resolves the resource ids from getStarLabels into display names
                    // for the chips.
                    val context = LocalContext.current
                    // Option ids are 1-based positions in the resource list.
                    val labelOptions = remember(context) {
                        state.getStarLabels().mapIndexed { index, resId ->
                            ProfileSessionOption(index + 1, context.getString(resId))
                        }
                    }
                    // Selection is matched by id only, so the names stay empty.
                    val selectedLabels = remember(state) {
                        derivedStateOf {
                            state.getStarIds().map { ProfileSessionOption(it, "") }
                        }
                    }.value
                    // These chips are highlighted by comparing the ids in getStarIds with the
                    // positional ids of labelOptions, and a click adds or removes that id in the
                    // same list.
                    buildChipRow(
                        modifier = Modifier.padding(start = 25.dp, top = 28.dp, end = 25.dp, bottom = 30.dp),
                        title = FilterItems.starLabel,
                        list = labelOptions,
                        selected = selectedLabels,
                        onSelected = { selected ->
                            if (state.getStarIds().any { it == selected.id }) {
                                state.getStarIds().remove(selected.id)
                            } else {
                                state.getStarIds().add(selected.id)
                            }
                        }
                    )
                }
            }
            Spacer(Modifier.height(18.5.dp))
            // Sits outside the scrolling body, so it stays at the bottom of the panel; its click
            // calls onConfirm only.
            ToggleSwitch(
                modifier = Modifier
                    .padding(horizontal = 32.5.dp)
                    .padding(top = 10.dp, bottom = 30.dp),
                content = FilterItems.filterNowButton,
                onClick = { onConfirm() }
            )
        }
    }

    /**
     * Shows the same form inside a dialog; visibility and dismissal are left to the caller through
     * visible and the two callbacks.
     */
    @Composable
    fun drawConfirmDialog(
        visible: Boolean,
        state: EditState,
        onDismissRequest: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // usePlatformDefaultWidth = false drops the platform's default dialog width, so
        // fillMaxWidth below can span the screen.
        Dialog(
            visible = visible,
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The height cap is three quarters of the screen height; on an 800dp tall screen the
            // form may grow to at most 600dp, and its inner body then scrolls.
            drawFilterContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = LocalConfiguration.current.screenHeightDp.dp * 3 / 4),
                state = state,
                onDismissRequest = { onDismissRequest() },
                onConfirm = { onConfirm() }
            )
        }
    }

    /**
     * Draws a two-thumb RangeSlider with custom thumbs and a custom track, colored by the style in
     * the composition local.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun drawValueSlider(
        modifier: Modifier = Modifier,
        sliderPosition: ClosedFloatingPointRange<Float>,
        onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
        valueRange: ClosedFloatingPointRange<Float>,
        steps: Int
    ) {
        // The style is read here so that enabled, the thumb color and both track colors follow the
        // filter switch.
        val style = getSettings().current
        // Animating the foreground color makes the thumbs and active segment fade, instead of
        // jump, when the switch changes the style.
        val foreColor by animateColorAsState(style.slideBarForegroundColor, label = "")
        // The slider is 17dp tall, and each thumb is centered in a full-height box, so the
        // 13dp-high thumbs sit on the track's vertical middle.
        RangeSlider(
            value = sliderPosition,
            onValueChange = onValueChange,
            modifier = modifier.height(17.dp),
            enabled = style.isEnable,
            valueRange = valueRange,
            startThumb = {
                Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    Box(
                        Modifier
                            .size(20.dp, 13.dp)
                            .background(foreColor, RoundedCornerShape(6.5.dp))
                    )
                }
            },
            endThumb = {
                Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    Box(
                        Modifier
                            .size(20.dp, 13.dp)
                            .background(foreColor, RoundedCornerShape(6.5.dp))
                    )
                }
            },
            track = { rangeSliderState ->
                Canvas(modifier = Modifier.fillMaxWidth().height(3.dp)) {
                    // center.y is the vertical middle of the 3dp canvas, so both lines run through
                    // the track's center.
                    val start = Offset(0.0f, center.y)
                    val end = Offset(size.width, center.y)
                    // The inactive track is drawn first across the full width, so the active
                    // segment drawn next paints over it.
                    drawLine(
                        color = style.slideBarBackgroundColor,
                        start = start,
                        end = end,
                        strokeWidth = 3.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                    // The two fractions place the active segment. With valueRange 18..80, an
                    // active range of 30..50 and a 620px track, the start is 12/62 of the width
                    // (120px) and the end 32/62 (320px).
                    val activeStart = Offset(start.x + (end.x - start.x) * ageProgress(rangeSliderState), center.y)
                    val activeEnd = Offset(start.x + (end.x - start.x) * heightProgress(rangeSliderState), center.y)
                    // Drawing from the end point to the start point covers the same pixels as the
                    // reverse, since a round-capped line has no direction.
                    drawLine(
                        color = foreColor,
                        start = activeEnd,
                        end = activeStart,
                        strokeWidth = 3.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                }
            },
            steps = steps
        )
    }

    /**
     * Pairs a title row with a range slider. The caller supplies the title and a value text that
     * is rebuilt from the current position on each recomposition.
     */
    @Composable
    private fun buildSlider(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        valueTitle: @Composable (ClosedFloatingPointRange<Float>) -> Unit,
        sliderPosition: ClosedFloatingPointRange<Float>,
        onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
        valueRange: ClosedFloatingPointRange<Float>,
        steps: Int
    ) {
        Column(modifier = modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Text composables that use the default style pick up this LocalTextStyle, so
                // title and valueTitle take the style's title color without being given it.
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(
                        color = getSettings().current.titleTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    title()
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Receives the slider's current range, so the value text changes while a thumb
                    // is dragged.
                    valueTitle(sliderPosition)
                }
            }
            Spacer(Modifier.height(20.dp))
            // Reuses drawValueSlider; position and changes pass straight through, and this
            // composable keeps no state of its own.
            drawValueSlider(
                modifier = Modifier.fillMaxWidth(),
                sliderPosition = sliderPosition,
                onValueChange = onValueChange,
                valueRange = valueRange,
                steps = steps
            )
        }
    }

    /**
     * Draws a titled grid of toggle chips, three per row, and reports clicks through onSelected
     * without changing any list itself.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun buildChipRow(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        list: List<ProfileSessionOption>,
        selected: List<ProfileSessionOption>,
        onSelected: (ProfileSessionOption) -> Unit
    ) {
        // Read once per composition and shared by the title, chip backgrounds, borders, text
        // colors and click enabling.
        val style = getSettings().current
        Column(modifier = modifier) {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = animateColorAsState(style.titleTextColor, label = "").value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                title()
            }
            Spacer(Modifier.height(10.dp))
            // At most three items sit in a row, and each has weight(1f), so the items in a row
            // split its width evenly.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 3
            ) {
                // Chips follow the order of list; duplicates in list would be drawn as separate
                // chips.
                for (option in list) {
                    // Selection is decided by id alone, so a selected entry whose name differs
                    // from the option's name still highlights the chip.
                    val isSelected = selected.any { it.id == option.id }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                            .weight(1f)
                            .clip(RoundedCornerShape(50))
                            .then(
                                if (isSelected) {
                                    // A selected chip gets a filled background, while an
                                    // unselected one gets only a 0.5dp outline; both colors come
                                    // from the current style.
                                    Modifier.background(
                                        animateColorAsState(style.selectedContainerColor, label = "").value
                                    )
                                } else {
                                    // The border shape matches the clip's 50 percent rounding, so
                                    // the outline follows the pill shape.
                                    Modifier.border(
                                        0.5.dp,
                                        animateColorAsState(style.borderColor, label = "").value,
                                        RoundedCornerShape(50)
                                    )
                                }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                enabled = style.isEnable,
                                onClick = { onSelected(option) }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Text color switches between the contrast color for a selected chip and
                        // the title color for an unselected one, and is animated between them.
                        Text(
                            text = option.name,
                            style = TextStyle(
                                color = animateColorAsState(
                                    if (isSelected) style.selectedContainerTextColor else style.titleTextColor,
                                    label = ""
                                ).value,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
                // Empty cells after the chips so every cell keeps a third of the row width.
                val placeholders = (3 - list.size % 3) % 3
                // For example, four chips give (3 - 1) % 3 = 2 empty cells, six chips give 0, and
                // an empty list also gives 0.
                for (index in 0 until placeholders) {
                    Box(Modifier.fillMaxWidth().weight(1f))
                }
            }
        }
    }

    /**
     * Holds the colors and the enabled flag for one look of the form. equals, hashCode and
     * toString are written out by hand over all seven properties, which gives the class value
     * equality.
     */
    class FilterStyle(
        val isEnable: Boolean,
        val titleTextColor: Color,
        val selectedContainerColor: Color,
        val selectedContainerTextColor: Color,
        val borderColor: Color,
        val slideBarBackgroundColor: Color,
        val slideBarForegroundColor: Color
    ) {
        /**
         * Two styles are equal only when the flag and all six colors match. Identity is checked
         * first as a shortcut.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FilterStyle) return false
            if (isEnable != other.isEnable) return false
            if (titleTextColor != other.titleTextColor) return false
            if (selectedContainerColor != other.selectedContainerColor) return false
            if (selectedContainerTextColor != other.selectedContainerTextColor) return false
            if (borderColor != other.borderColor) return false
            if (slideBarBackgroundColor != other.slideBarBackgroundColor) return false
            return slideBarForegroundColor == other.slideBarForegroundColor
        }

        /**
         * Folds the seven property hashes with the multiplier 31, so styles that are equal under
         * equals always hash alike.
         */
        override fun hashCode(): Int {
            return ((((((((((isEnable.hashCode() * 31) + titleTextColor.hashCode()) * 31) +
                selectedContainerColor.hashCode()) * 31) + selectedContainerTextColor.hashCode()) * 31) +
                borderColor.hashCode()) * 31) + slideBarBackgroundColor.hashCode()) * 31 +
                slideBarForegroundColor.hashCode()
        }

        /**
         * Lists every property by name, which helps when a style is logged or inspected.
         */
        override fun toString(): String {
            return "CustomFilterStyle(isEnable=${isEnable}, titleTextColor=${titleTextColor}, " +
                "selectedContainerColor=${selectedContainerColor}, " +
                "selectedContainerTextColor=${selectedContainerTextColor}, " +
                "borderColor=${borderColor}, " +
                "slideBarBackgroundColor=${slideBarBackgroundColor}, " +
                "slideBarForegroundColor=${slideBarForegroundColor})"
        }
    }

    // Position of value between start and end, clamped to 0..1.
    private fun normalize(start: Float, end: Float, value: Float): Float {
        // Used by the slider track to turn a thumb value into a fraction of the track width.
        val range = end - start
        // A zero-width range yields 0 instead of dividing by zero. For example, start 18, end 80
        // and value 49 give 31/62 = 0.5.
        val position = if (range == 0f) 0f else (value - start) / range
        return position.coerceIn(0f, 1f)
    }

    /**
     * The 18 and 80 in the check match the age slider's bounds, so a fully open range reads as no
     * limit. 25 and 40 are formatted into the age string as "25-40".
     */
    @Composable
    internal fun ageLabel(start: Int, end: Int): String {
        return if (start == 18 && end == 80) {
            stringResource(R.string.no_limit)
        } else {
            stringResource(R.string.s_age, "$start-$end")
        }
    }

    // Track fraction at the start of the active range.
    @OptIn(ExperimentalMaterial3Api::class)
    private fun ageProgress(state: RangeSliderState): Float {
        // Measures the active range's start against the slider's own valueRange, so it works for
        // any bounds, not only the ones the name suggests.
        return normalize(
            start = state.valueRange.start,
            end = state.valueRange.endInclusive,
            value = state.activeRangeStart
        )
    }

    // Track fraction at the end of the active range.
    @OptIn(ExperimentalMaterial3Api::class)
    private fun heightProgress(state: RangeSliderState): Float {
        // Same as ageProgress but for activeRangeEnd, which gives the right end of the highlighted
        // segment.
        return normalize(
            start = state.valueRange.start,
            end = state.valueRange.endInclusive,
            value = state.activeRangeEnd
        )
    }

    /**
     * 140 and 220 match the height slider's bounds; any narrower range, such as 150 and 180,
     * becomes "150-180" inside the height string.
     */
    @Composable
    internal fun heightLabel(start: Int, end: Int): String {
        return if (start == 140 && end == 220) {
            stringResource(R.string.no_limit)
        } else {
            stringResource(R.string.s_height, "$start-$end")
        }
    }

    /**
     * 30 and 150 match the weight slider's bounds. A full range reads as no limit; otherwise the
     * two ends are joined with a dash and inserted into the weight string.
     */
    @Composable
    internal fun weightLabel(start: Int, end: Int): String {
        return if (start == 30 && end == 150) {
            stringResource(R.string.no_limit)
        } else {
            stringResource(R.string.s_weight, "$start-$end")
        }
    }
}
