/*
 * Opens http links in the in-app web page, choosing panel mode from the options or from the URL
 * itself.
 */
package app.deeplink2

import app.context.AppContextHolder
import app.navigation.openWebPageWithDefaults
import navigation.deeplink.DeepLinkHandler.HttpLinkHandler
import navigation.deeplink.UriOptions

/**
 * 直接跳转WebPage页面
 */
class WebPageRoute : HttpLinkHandler() {

    override fun handleUrl(url: String, options: UriOptions?) {
        val context = AppContextHolder.getContext()
        // Panel mode is on if the options are a PanelFlag reporting true, or if the URL text
        // contains panel=1 anywhere; null or other options count as false.
        val isPanel = (options as? PanelFlag)?.isPanel() == true || url.contains("panel=1")
        openWebPageWithDefaults(context, url, enablePanel = isPanel)
    }
}
