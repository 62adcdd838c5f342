/*
 * Keeps one deep link URI that matches the configured scheme until dispatchPending routes it
 * through UriDispatcher.
 */
package app.deeplink

import android.net.Uri
import app.context.AppContextHolder
import com.km.core.R

object DeepLinkManager {
    private var pendingUri: Uri? = null

    fun dispatchPending() {
        pendingUri?.let {
            UriDispatcher.route(it.toString())
            pendingUri = null
        }
    }

    fun savePending(uri: Uri) {
        // Case-sensitive check; a later matching URI replaces an unsent one, and other URIs are
        // dropped.
        if (AppContextHolder.getContext().getString(R.string.scheme).equals(uri.scheme, false)) {
            pendingUri = uri.buildUpon().scheme("app").build()
        }
    }
}
