/*
 * Provides two fixed-height list footers: one shows a loading animation while more rows load, and
 * one shows a gray end-of-list message. Both fill the width, are 46dp tall and center their
 * content, so swapping one for the other does not shift the list.
 */
package app.loadstate

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog3.LoadingDialog
import com.km.core.R

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(46.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingDialog()
    }
}

@Composable
fun EndOfListFooter(modifier: Modifier = Modifier, @StringRes messageId: Int = R.string.no_more_data) {
    Box(
        modifier
            .fillMaxWidth()
            .height(46.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text comes from the messageId resource, which defaults to R.string.no_more_data when
        // callers pass none.
        Text(
            text = stringResource(messageId), style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp
            )
        )
    }
}
