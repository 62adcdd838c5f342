/*
 * Turns upload progress values into screen actions. 100 signals the event flow and closes with
 * RESULT_OK, -1 closes without setting a result, and any other value updates the progress display.
 */
package com.quavovo.solrivo.function.moment.publish

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 上传动态结果处理
 */

internal class UploadResultHandler(private val activity: CirclePublishActivity) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when (value) {
            100 -> {
                // Launched separately, so setting the result and finishing do not wait for the
                // emission.
                activity.lifecycleScope.launch { EventEmitter().run()}
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            -1 -> {
                activity.finish()
            }

            else -> {
                activity.showProgress(value)
            }
        }
    }
}
