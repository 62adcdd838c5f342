/*
 * Keeps a PublishViewModel in a ViewModelStore owned by this object rather than by an activity, so
 * the same instance is shared until the store is cleared.
 */
package com.quavovo.solrivo.function.moment.publish

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.km.core.model.Community
import app.report.ReportConfig

object PublishViewModelProvider {
    private val viewModelStore = ViewModelStore()

    fun getCommunity(): Community {
        // Falls back to a new default Community when ReportConfig holds none.
        return ReportConfig.getInstance().community ?: Community()
    }

    fun getViewModel(clear: Boolean): PublishViewModel {
        if (clear) {
            // Clearing drops the held view model, so the provider below builds a fresh one.
            viewModelStore.clear()
        }
        return ViewModelProvider(
            viewModelStore,
            ViewModelProvider.NewInstanceFactory(),
        )[PublishViewModel::class.java]
    }
}
