/*
 * Router callback that runs the given function when navigation reports arrival at its target.
 */
package com.quavovo.solrivo.function.fullscreen_banner

import com.therouter.router.Navigator
import com.therouter.router.interceptor.NavigationCallback

class MainNavigationAction(private val function: () -> Unit) : NavigationCallback() {

    override fun onArrival(navigator: Navigator) {
        function()
    }
}
