/*
 * Base filter whose accepts admits any item, even null; subclasses supply transform.
 */
package app.route

import com.therouter.router.RouteItem

abstract class RouteFilter {

    open fun accepts(item: RouteItem?): Boolean = true
    abstract fun transform(item: RouteItem): RouteItem
}
