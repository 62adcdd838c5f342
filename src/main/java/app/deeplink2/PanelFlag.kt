/*
 * Lets link options report whether a page should open as a panel, which WebPageRoute reads.
 */
package app.deeplink2

import navigation.deeplink.UriOptions

interface PanelFlag : UriOptions {
    fun isPanel(): Boolean
}
