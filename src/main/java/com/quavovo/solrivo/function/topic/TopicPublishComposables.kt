package com.quavovo.solrivo.function.topic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.scrollable.Image
import com.km.solrivo.R
import d4.dp
import h1.Row
import h1.Spacer
import k1.m_2
import app.loadstate.ListFooters
import m2.Alignment
import n3.painterResource
import n3.stringResource
import w1.Text

object TopicPublishComposables {

    /**
     * Shows the shared end-of-list footer. It can only be invoked with an m_2 receiver.
     */
    val placeholderItem: @Composable m_2.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    /**
     * Shows the ListFooters loading indicator.
     */
    val dividerItem: @Composable m_2.() -> Unit = {
        ListFooters.LoadingIndicator()
    }

    /**
     * Blank 40dp row spanning the full width.
     */
    val spacerItem: @Composable m_2.() -> Unit = {
        Box(Modifier.fillMaxWidth().height(40.dp))
    }

    val publishMomentItem: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null because the icon is decorative; screen readers announce
            // the Text label beside it.
            Image(
                painter = painterResource(R.drawable.dai_icon_publish_def),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            // Leaves a 6dp gap between the 16dp icon and the label.
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = stringResource(R.string.publish_moment))
        }
    }
}
