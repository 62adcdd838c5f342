/*
 * Shows the Compose pendant selector and closes the activity either from the screen's back action
 * or when the view model emits an EmptyCallback event.
 */
package com.quavovo.solrivo.function.pendant

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.stub.EmptyCallback
import com.km.core.base.BasicActivity
import kotlinx.coroutines.launch

class PendantActivity : BasicActivity() {
    private val viewModel by viewModels<PendantViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts before setContent and runs in lifecycleScope, so it is cancelled when
        // the activity is destroyed; events other than EmptyCallback are ignored.
        lifecycleScope.launch {
            viewModel.eventFlow
                .collect {
                    when (it) {
                        is EmptyCallback -> finish()
                        else -> {}
                    }
                }
        }
        setContent {
            PendantSelector.ScreenContent(
                onClickBack = { finish() },
            )
        }
    }
}
