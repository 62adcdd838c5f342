/*
 * Single-method callback that is handed a RouteItem through onRoute.
 */
package app.route

import com.therouter.router.RouteItem

interface RouteCallback {
    fun onRoute(routeItem: RouteItem)
}
