package com.quavovo.solrivo.function.topic

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TopicDetailActivity : Hilt_TopicDetailActivity() {

    private val viewModel by viewModels<TopicDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any EmptyCallback event from the view model finishes this activity. The collection runs in
        // lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            val flow = UpstreamFlow(viewModel.events)
            flow.collect(TopicDetailEventCollector(this@TopicDetailActivity))
        }

        setContent {
            TopicPage.topicScreen(onClickBack = { finish() })
        }

    }
}
