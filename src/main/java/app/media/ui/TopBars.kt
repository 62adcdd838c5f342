package app.media.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.screen.BackNavButton

/** Top bars of the Compose pages. */
object TopBars {

    /** A bar of [backgroundColor] holding only actions, laid out from its end. */
    @Composable
    fun ActionBar(
        modifier: Modifier = Modifier,
        backgroundColor: Color = Color.Transparent,
        actions: @Composable RowScope.() -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .height(44.dp)
                .then(modifier),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            content = actions,
        )
    }

    /** A 44 dp bar with the back button at its start, followed by [title]. */
    @Composable
    fun TopBar(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        onNavigate: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackNavButton(onClickBack = onNavigate)
            title()
        }
    }
}
