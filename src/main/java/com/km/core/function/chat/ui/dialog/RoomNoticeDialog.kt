/*
 * Renders a dialog body in which the user types a room notice that goes to fans, sees how many
 * people the push will reach, and confirms the push with a toggle. The composable holds no state
 * of its own. The caller supplies text, count and loading. Every edit is passed back through
 * onTextChange and only appears once the caller feeds the new value in again as text. Tapping the
 * toggle hands the current text to onSwitchChange, and the close icon calls onClose.
 */
package com.km.core.function.chat.ui.dialog

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.dialog3.TextDialog
import app.navigation.limitLength
import com.km.core.R
import app.design.Theme
import app.media.ui.ToggleSwitch

/**
 * Stateless holder object, so callers use RoomNoticeDialog.showNotice directly and there is no
 * instance state.
 */
object RoomNoticeDialog {

    /**
     * maxCount sets both the input cap and the number shown after the slash in the counter. count
     * only feeds the reach line under the field.
     */
    @Composable
    fun showNotice(
        maxCount: Int = 30,
        modifier: Modifier = Modifier,
        text: String = "",
        count: Int = 0,
        loading: Boolean = false,
        onClose: () -> Unit = {},
        onTextChange: (String) -> Unit = {},
        onSwitchChange: (String) -> Unit = { _ -> },
    ) {
        // The submitting dialog is shown in addition to the form, not in place of it, so the card
        // below still composes while loading is true.
        if (loading)
            TextDialog({}, text = stringResource(R.string.submiting))
        Box(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 16.dp)){
                    Text(
                        text = stringResource(R.string.room_start_notify_to_fans),
                        modifier = Modifier.align(Alignment.CenterStart),
                        style = TextStyle(color = Theme.colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    )
                    // Only the icon is clickable. The 20dp size is the whole tap area.
                    Image(painter = painterResource(id = R.drawable.comm_icon_close_black_h66), contentDescription =  null, modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(20.dp)
                        .clickable {
                            onClose()
                        })
                }

                // The field is controlled by the text parameter. If the caller ignores
                // onTextChange, typing has no visible effect.
                BasicTextField(value = text,onValueChange = {
                    // keep the notice within maxCount characters
                    onTextChange(it.limitLength(maxCount))
                }, modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 110.dp)
                    .padding(horizontal = 16.dp),
                    textStyle = TextStyle(color = Color(0xFF111520), fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    decorationBox = { innerTextField ->

                    Box(Modifier.background(colorResource(id = R.color.color_f5f5f5), RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 8.dp)){
                        // Both the placeholder and the "/max" text take this 30% alpha style from
                        // LocalTextStyle, so they look faded next to the typed text.
                        CompositionLocalProvider(
                            LocalTextStyle provides TextStyle(color = Color(0xFF111520).copy(alpha = 0.3f), fontSize = 14.sp)
                        ) {
                            // The hint shows only for an empty string. Once the first character
                            // arrives through the caller, it disappears.
                            if(text.isEmpty())
                                Text(text = stringResource(id = R.string.set_room_notice_tip))
                            Row(modifier = Modifier.align(Alignment.BottomEnd)) {
                                // count() counts the characters of the current text. For "hello"
                                // with the default cap the counter reads 5/30.
                                Text(text = "${text.count()}", style = TextStyle(color = Theme.colors.accent))
                                Text(text = "/${maxCount}")
                            }
                        }
                        // innerTextField is called after the placeholder and counter, so the
                        // editable text is drawn on top of them inside the same grey box.
                        innerTextField()

                    }

                })

                Spacer(modifier = Modifier.height(5.dp))

                val context = LocalContext.current
                // The resource holds HTML, so it is parsed into a Spanned and shown in a platform
                // TextView. Material3 Text cannot render a Spanned. Keyed on count, remember
                // parses it again whenever the count changes.
                val spanneds = remember(count) {
                    HtmlCompat.fromHtml(context.getString(R.string.room_push_count, count), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                // factory builds the TextView once. update runs again on recomposition and pushes
                // the latest parsed Spanned, so a new count reaches the view without recreating
                // it.
                AndroidView(
                    factory = { context ->
                        TextView(context).apply {
                            textSize = 13f
                            setTextColor(context.resources.getColor(R.color.color_999999, null))
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.Start),
                    update = { view ->
                        view.text = spanneds
                    }
                )

                // The click passes the notice text, not a switch state. onSwitchChange therefore
                // receives the same string the field currently shows.
                ToggleSwitch(
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                        .padding(top = 24.dp, bottom = 30.dp),
                    content = PushDialogContent.pushContent,
                    onClick = {
                        onSwitchChange(text)
                    }
                )
            }
        }
    }

}
