/*
 * Draws a 26dp navigation icon that, on a throttled click, opens the share dialog through the
 * shared flag, but only once the state holds base info.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.media.ui.throttledClickable
import com.km.core.R

private class NavIconButton(
    private val state: FriendValueView.FriendValueState,
    private val isShowShareDialog: MutableState<Boolean>
) {
    private fun showShareIfReady() {
        // While baseInfo is still null the click does nothing, so the flag stays false until data
        // to share is present.
        if(state.baseInfo != null) isShowShareDialog.value = true
    }

    @Composable
    fun showNavIcon() {
        val icon = painterResource(R.drawable.nav_icon_fx_def)
        // Padding comes before size, so the 18dp end gap lies outside the 26dp icon area.
        val modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 18.dp, bottom = 0.dp).size(26.dp)

        Image(icon, null, modifier.throttledClickable(onClick = { showShareIfReady() }))
    }
}
