/*
 * Shows a text-entry sheet inside a dialog. The caller owns the TextFieldValue and gets each edit
 * through onValueChange; confirming hands the current text to onConfirm, and closing or tapping
 * outside calls onDismiss. Both Show overloads end in inputField, which stacks a titled header
 * with a close action, a text field with a faded hint, and a switch. The first overload uses a
 * dialog driven by a visible flag, while the second always shows a full-screen platform dialog
 * whose empty upper area dismisses. Whether the field is empty decides both whether the Done key
 * confirms and whether the switch is drawn checked.
 */
package app.search2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import dialog.Dialog
import app.measure.DialogWithClose
import app.design.Theme
import app.media.ui.ToggleSwitch

/**
 * Has no fields, so every piece of state arrives through parameters on each call.
 */
object InputDialog {
    /**
     * Shown or hidden by showDialog, and dismiss requests from the dialog go straight to
     * onDismiss.
     */
    @Composable
    fun Show(
        showDialog: Boolean,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        title: @Composable () -> Unit,
        hint: @Composable () -> Unit,
        onDismiss: () -> Unit,
        onConfirm: (String) -> Unit,
    ) = Dialog(
        visible = showDialog,
        onDismissRequest = onDismiss
    ) {
        // Passes every callback unchanged to the shared sheet layout.
        inputField(
            value = value,
            onValueChange = onValueChange,
            title = title,
            hint = hint,
            onDismiss = onDismiss,
            onConfirm = onConfirm
        )
    }

    /**
     * Passes value.text to onConfirm and is called from the switch's click with the Boolean the
     * switch supplies.
     */
    private fun submitValue(
        onConfirm: (String) -> Unit,
        value: TextFieldValue,
        fieldHasText: Boolean
    ) {
        onConfirm(value.text)
    }

    private fun dismissAction(onDismiss: () -> Unit) {
        onDismiss()
    }

    /**
     * Handles the Done key: with text "" nothing happens, and with "a" onConfirm receives "a".
     */
    private fun submitOnDone(
        fieldHasText: Boolean,
        onConfirm: (String) -> Unit,
        value: TextFieldValue,
        keyboardActions: KeyboardActionScope
    ) {
        if (fieldHasText) {
            onConfirm(value.text)
        }
    }

    /**
     * The field shows only what the caller passes back as value, so onValueChange must store the
     * edit or typing has no visible effect.
     */
    private fun forwardValueChange(onValueChange: (TextFieldValue) -> Unit, it: TextFieldValue) {
        onValueChange(it)
    }

    @Composable
    fun inputField(
        modifier: Modifier = Modifier,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        title: @Composable () -> Unit,
        hint: @Composable () -> Unit,
        onDismiss: () -> Unit,
        onConfirm: (String) -> Unit,
    ) {
        // Recomputed on each recomposition, so it follows the latest value the caller supplies; ""
        // gives false and " " gives true, since only emptiness is checked.
        val textFieldHasText = value.text.isNotEmpty()
        // Only the top corners are rounded, which gives a bottom-sheet look when the second Show
        // places this at the foot of its column.
        val fw = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .background(Color.White)
        Column(fw) {
            // The header's close action ends in onDismiss, the same path as a dismiss request from
            // the dialog.
            DialogWithClose.Dialog(title = title, onClose = { dismissAction(onDismiss) })
            Spacer(Modifier.height(10.dp))
            // heightIn keeps the field at least 110dp tall even when empty and lets it grow for
            // longer text.
            BasicTextField(
                value = value,
                onValueChange = { forwardValueChange(onValueChange, it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 110.dp)
                    .padding(horizontal = 25.dp),
                textStyle = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 15.sp,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    submitOnDone(
                        textFieldHasText,
                        onConfirm,
                        value,
                        this
                    )
                }),
                decorationBox = { innerTextField ->
                    val bg = Modifier.background(Color(0xFFF0F2F5), RoundedCornerShape(18.dp))
                    Box(bg.padding(horizontal = 20.dp, vertical = 15.dp)) {
                        // The hint is drawn in a faded text colour while the field is empty
                        if (value.text.isEmpty()) {
                            // Overrides LocalTextStyle so a hint built from Text picks up the 0.3
                            // alpha colour and the 15sp size without styling itself.
                            CompositionLocalProvider(
                                LocalTextStyle provides TextStyle(
                                    color = Color(0xFF111520).copy(alpha = 0.3f),
                                    fontSize = 15.sp,
                                )
                            ) {
                                hint()
                            }
                        }
                        // Drawn after the hint, so the typed text and cursor sit on top of it in
                        // the same Box.
                        innerTextField()
                    }
                },
            )

            // Fixed gap between the field and the switch; with the 10dp spacer above, it sets the
            // sheet's height apart from the field.
            Spacer(Modifier.height(107.dp))
            // checked mirrors whether the field has text, so the switch turns on in the theme's
            // primary colour once anything is typed.
            ToggleSwitch(
                modifier = Modifier
                    .padding(horizontal = 32.5.dp)
                    .padding(bottom = 30.dp),
                { Text("OK") },
                checked = textFieldHasText,
                checkedColor = { Theme.colors.primary },
                onClick = { submitValue(onConfirm, value, it) },
            )
        }
    }

    /**
     * Builds its own platform dialog that shows whenever it is composed, so the caller controls
     * visibility by composing it or not.
     */
    @Composable
    fun Show(
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        title: @Composable () -> Unit,
        hint: @Composable () -> Unit,
        onDismiss: () -> Unit,
        onConfirm: (String) -> Unit,
    ) {
        // usePlatformDefaultWidth = false lets the content span the full window width instead of
        // the platform's default dialog width.
        androidx.compose.ui.window.Dialog(
            onDismissRequest = { dismissCallback(onDismiss) },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // fillMaxSize gives the column the whole window, so the weighted Box can push the
            // sheet to the bottom.
            Column(Modifier.fillMaxSize()) {
                ColorLambdaBody(value, onValueChange, title, hint, onDismiss, onConfirm)
            }
        }
    }

    private fun dismissCallback(onDismiss: () -> Unit) {
        onDismiss()
    }

    /**
     * Column body for the second Show: a transparent tap target on top and the input sheet below
     * it.
     */
    @Composable
    private fun ColumnScope.ColorLambdaBody(
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        title: @Composable () -> Unit,
        hint: @Composable () -> Unit,
        onDismiss: () -> Unit,
        onConfirm: (String) -> Unit,
    ) {
        // Tapping the empty area above the sheet dismisses the dialog
        Box(
            Modifier
                .fillMaxSize()
                .weight(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { dismissAction(onDismiss) }
        )
        // Unweighted, so it is measured at its natural height first and the weighted Box above
        // takes the remaining space, keeping the sheet at the bottom edge.
        inputField(
            value = value,
            onValueChange = onValueChange,
            title = title,
            hint = hint,
            onDismiss = onDismiss,
            onConfirm = onConfirm
        )
    }
}
