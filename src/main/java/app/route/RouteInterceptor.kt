/*
 * Open base whose Navigator hooks all do nothing, so subclasses override only those they need.
 */
package app.route

import android.app.Activity
import com.therouter.router.Navigator

open class RouteInterceptor {

    open fun onAttach(navigator: Navigator, activity: Activity) {}


    open fun onEnter(navigator: Navigator) { }

    open fun onLeave(navigator: Navigator) { }

    open fun onStateChanged(navigator: Navigator, newState: Int) { }
}
