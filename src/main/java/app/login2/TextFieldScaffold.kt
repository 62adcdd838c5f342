/*
 * Single-line text field built on BasicTextField that takes its look and behaviour from
 * constructor values. Because it is a composable function value, it can be passed wherever a
 * composable lambda is expected.
 */
package app.login2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldScaffold(
    private val modifier: Modifier,
    private val textFieldValue: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val keyboardOptions: KeyboardOptions,
    private val visualTransformation: VisualTransformation,
    private val leadingContent: (@Composable () -> Unit)?,
    private val trailingContent: (@Composable () -> Unit)?,
    private val placeholderText: String?
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // fillMaxWidth is chained after the caller's modifier. The decoration box builds a fresh
        // TextFieldContent on each call and passes it the same textFieldValue the field shows, so
        // the placeholder hides as soon as that value has text.
        BasicTextField(
            value = textFieldValue,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth(),
            textStyle = LoginScreen.getInputTextStyle(),
            keyboardOptions = keyboardOptions,
            singleLine = true,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                TextFieldContent(
                    leadingContent = leadingContent,
                    trailingContent = trailingContent,
                    placeholder = placeholderText,
                    textFieldValue = textFieldValue
                ).decorate(innerTextField)
            }
        )
    }
}
