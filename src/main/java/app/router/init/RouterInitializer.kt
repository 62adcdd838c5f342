/*
 * Registers route maps, flow tasks and interceptors with TheRouter by calling each listed class in
 * turn. Each of the three methods walks its own fixed list, and every call sits in its own
 * try/catch, so a Throwable from one class never stops the calls after it. Callers decide when
 * each method runs.
 */
package app.router.init

import a.RouterMap__TheRouter__1290849501
import a.RouterMap__TheRouter__1352016
import a.RouterMap__TheRouter__1671634992
import a.RouterMap__TheRouter__641321921
import a.RouterMap__TheRouter__682686727
import a.ServiceProvider__TheRouter__1377808861
import a.ServiceProvider__TheRouter__1743931636
import a.ServiceProvider__TheRouter__682870228
import a.ServiceProvider__TheRouter__698330275
import android.content.Context
import com.therouter.TheRouter
import com.therouter.flow.Digraph

object RouterInitializer {

    @JvmStatic
    fun addFlowTasks(context: Context, state: Digraph) {
        try {
            ServiceProvider__TheRouter__1377808861.addFlowTask(context, state)
        } catch (e: Throwable) {
        }
        try {
            ServiceProvider__TheRouter__1743931636.addFlowTask(context, state)
        } catch (e: Throwable) {
        }
        try {
            ServiceProvider__TheRouter__682870228.addFlowTask(context, state)
        } catch (e: Throwable) {
        }
        try {
            ServiceProvider__TheRouter__698330275.addFlowTask(context, state)
        } catch (e: Throwable) {
        }
    }

    // Does nothing with its argument.
    @JvmStatic
    fun ignore(any: Any?) {
    }

    @JvmStatic
    fun addRoutes() {
        // A Throwable from one map is caught and printed, and this includes Errors such as a class
        // that fails to load. The next line still runs, so the other maps are registered.
        try { RouterMap__TheRouter__1290849501.addRoute() } catch (e: Throwable) { e.printStackTrace() }
        try { RouterMap__TheRouter__1352016.addRoute() } catch (e: Throwable) { e.printStackTrace() }
        try { RouterMap__TheRouter__1671634992.addRoute() } catch (e: Throwable) { e.printStackTrace() }
        try { RouterMap__TheRouter__641321921.addRoute() } catch (e: Throwable) { e.printStackTrace() }
        try { RouterMap__TheRouter__682686727.addRoute() } catch (e: Throwable) { e.printStackTrace() }
    }

    @JvmStatic
    fun addInterceptors() {
        // Each line passes a new instance to routerInject.privateAddInterceptor, and the
        // interceptors are added in the order of these lines.
        try { TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__1377808861()) } catch (e: Throwable) { e.printStackTrace() }
        try { TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__1743931636()) } catch (e: Throwable) { e.printStackTrace() }
        try { TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228()) } catch (e: Throwable) { e.printStackTrace() }
        try { TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__698330275()) } catch (e: Throwable) { e.printStackTrace() }
    }
}
