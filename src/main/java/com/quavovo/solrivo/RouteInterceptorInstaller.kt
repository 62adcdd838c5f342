package com.quavovo.solrivo

import com.km.solrivo.R
import com.therouter.router.RouteItem
import com.therouter.router.interceptor.InterceptorCallback
import com.therouter.router.interceptor.RouterInterceptor
import com.therouter.router.setRouterInterceptor
import app.context.AppContextHolder
import app.fans2.RoomNavigator
import app.navigation.getString
import app.navigation.showToast

object RouteInterceptorInstaller {
    @JvmStatic
    fun install() {
        // Every route passes through here and goes ahead only when callback.onContinue is called, so
        // a blocked route ends with just a toast.
        setRouterInterceptor(object : RouterInterceptor {
            override fun process(routeItem: RouteItem, callback: InterceptorCallback) {

                // Publishing and video routes are blocked while the user is inside a room
                when (routeItem.path) {
                    "/circle/publish" -> {
                        val room = RoomNavigator.getCurrentRoomType()
                        // A non-null room type means the user is in a room; the route is dropped,
                        // not deferred.
                        if (room != null) {
                            showToast(AppContextHolder.getContext(), getString(R.string.in_room_can_not_execute))
                        } else {
                            callback.onContinue(routeItem)
                        }
                    }
                    "/moment/video" -> {
                        val room = RoomNavigator.getCurrentRoomType()
                        if (room != null) {
                            showToast(AppContextHolder.getContext(), getString(R.string.in_room_can_not_execute))
                        } else {
                            callback.onContinue(routeItem)
                        }
                    }
                    else -> callback.onContinue(routeItem)
                }
            }
        })

    }
}
