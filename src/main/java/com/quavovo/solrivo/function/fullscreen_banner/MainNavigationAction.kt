package com.quavovo.solrivo.function.fullscreen_banner

import navigation.Navigator
import app.route.RouteInterceptor

class MainNavigationAction(private val function: () -> Unit) : RouteInterceptor() {

    /**
     * Runs the caller's action when the route is entered.
     */
    override fun onEnter(navigator: Navigator) {
        function()
    }
}
