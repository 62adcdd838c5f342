package util

import android.content.Context
import app.navigation.openPage
import app.navigation.openWebPage
import app.ui.ActivityTracker

/**
 * Opens a link that the server hands out (a banner's or an ad's app_url): an http(s) link in the
 * app's web page, any other link (a route or an app:// deep link) through the router. A blank link
 * opens nothing and answers false.
 */
object LinkOpener {

    @JvmStatic
    fun open(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrBlank()) return false
        if (url.startsWith("http://") || url.startsWith("https://")) {
            context.openWebPage(url)
        } else {
            context.openPage(url)
        }
        return true
    }

    /** Opens the link from the activity on top. */
    @JvmStatic
    fun openUrl(url: String?): Boolean = open(ActivityTracker.getTopActivity(), url)
}
