/*
 * Draws a topic entry for the publish screen: a divider line above a TopicRow, inset 15dp on each
 * side.
 */
package com.quavovo.solrivo.function.moment.publish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.moment.MomentItemState.MomentTopic
import app.topic.ui.TopicRow

@Composable
fun MomentTopicItem(
    modifier: Modifier = Modifier,
    topic: MomentTopic? = null,
    onClickDelete: () -> Unit
) {
    // A null topic emits nothing, so the composable takes up no space at all.
    if (topic != null) {
        // The caller's modifier is applied only to the Column. The divider builds its own from a
        // plain Modifier.
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Padding comes before height and background, so only the 1dp line is painted, with
            // 20dp of empty space above and below it.
            Box(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFF5F5F5))
            )

            TopicRow(
                topic = topic,
                onClickDelete = onClickDelete,
            )
        }
    }
}
