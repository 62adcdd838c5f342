/*
 * Defines deep-link handlers that answer canHandle for a Uri and open it in handleUri. The
 * http/https variant forwards the link as a URL string. The app-scheme variant maps the host to a
 * route and the query parameters to extras, then navigates with new-task flags.
 */
package navigation.deeplink

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.context.AppContextHolder
import app.navigation.navTo
import app.navigation.withExtras

/**
 * Base class for handlers that open a deep link [Uri].
 */
abstract class DeepLinkHandler {

    abstract fun handleUri(uri: Uri, options: UriOptions?)

    abstract fun canHandle(uri: Uri): Boolean

    abstract class HttpLinkHandler : DeepLinkHandler() {

        public companion object

        final override fun handleUri(uri: Uri, options: UriOptions?) {
            handleUrl(uri.toString(), options)
        }

        override fun canHandle(uri: Uri): Boolean {
            return uri.scheme == "http" || uri.scheme == "https"
        }

        abstract fun handleUrl(url: String, options: UriOptions?)
    }

    abstract class AppSchemeLinkHandler : DeepLinkHandler() {

        public companion object {}

        abstract fun isHostSupported(host: String): Boolean
        protected abstract fun buildRoute(host: String): String
        protected abstract fun buildRouteParams(params: Map<String, String>): Map<String, Any?>

        override fun handleUri(uri: Uri, options: UriOptions?) {
            val context = AppContextHolder.getContext()
            // A link with no host, or a query parameter whose value getQueryParameter returns as
            // null, throws UnsupportedOperationException instead of navigating.
            val host = uri.host ?: throw UnsupportedOperationException()
            navTo(context, buildRoute(host)) {
                withExtras(bundleOf(*buildRouteParams(uri.queryParameterNames.associateWith {
                    uri.getQueryParameter(it) ?: throw UnsupportedOperationException()
                }).toList().toTypedArray()))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            }
        }

        override fun canHandle(uri: Uri): Boolean {
            // The host is null-checked first, so the !! cannot throw.
            return uri.scheme == "app" && uri.host != null && isHostSupported(uri.host!!)
        }
    }
}
