/*
 * Contract for dispatching a RouteItem, with a callback that may be null.
 */
package app.route

import com.therouter.router.RouteItem

interface RouteProcessor {

    fun dispatch(item: RouteItem, callback: RouteCallback?)
}
