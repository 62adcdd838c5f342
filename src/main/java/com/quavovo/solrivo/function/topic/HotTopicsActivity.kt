/*
 * Hosts the topic search screen. Choosing a topic opens the topic page with that topic's id and
 * then records a click event carrying the same id, while back finishes the activity.
 */
package com.quavovo.solrivo.function.topic

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.report.SensorsTracker
import app.navigation.openPageWithDefaults

@AndroidEntryPoint
class HotTopicsActivity : Hilt_HotTopicsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TopicSearchScreen(
                onSelected = { topic ->
                    openPageWithDefaults(path = "/moment/topic") {
                        // The topic id is passed to the opened page under this key.
                        withString("topic_id_key", topic.id)
                    }
                    SensorsTracker.trackEventPairs(
                        "click_topic",
                        "topicId" to topic.id,
                    )
                },
                onClickBack = { finish() },
            )
        }
    }
}
