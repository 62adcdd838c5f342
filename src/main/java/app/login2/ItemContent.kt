/*
 * Renders one row of the country list: a 52dp-tall clickable row with the entry's country text,
 * then its fsName in parentheses in a grey span, and its code at the right end. Tapping anywhere
 * on the row shows a ripple and passes the row's SmsCountry to the onSelect callback given at
 * construction.
 */
package app.login2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.photos.UserApi

internal class ItemContent(
    private val onSelect: (UserApi.SmsCountry) -> Unit,
) {

    @Composable
    fun renderItem(itemScope: LazyItemScope, item: UserApi.SmsCountry) {
        // Each lazy item remembers its own interaction source, so press state is kept per row
        // across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // clickable comes before padding, so the 20dp side insets are part of the tap and ripple
        // area, not just the text.
        Row(
            modifier = Modifier
                .height(52.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple()
                ) {
                    invokeSelect(onSelect, item)
                }
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives this text all the width left after the code text is measured,
            // pushing the code to the right end. A long name wraps inside that space instead of
            // overlapping the code.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF272133),
                            fontSize = 15.sp
                        )
                    ) {
                        append(item.country)
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF858693),
                            fontSize = 15.sp
                        )
                    ) {
                        // The parentheses are full-width characters, not ASCII ones. They share
                        // the grey style with fsName, so only the country text above is drawn in
                        // the darker colour.
                        append("（" + item.fsName + "）")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
            // Unweighted, so it is measured first at its natural width and always keeps the room
            // it needs beside the name.
            Text(
                item.code,
                style = TextStyle(
                    color = Color(0xFF858693),
                    fontSize = 15.sp,
                ),
            )
        }
    }

    private fun invokeSelect(onSelect: (UserApi.SmsCountry) -> Unit, item: UserApi.SmsCountry) {
        onSelect(item)
    }

}
