package com.quavovo.solrivo

import com.km.solrivo.R
import com.therouter.router.RouteItem
import common.AppContextHolder
import app.fans2.RoomNavigator
import route.RouteCallback
import route.RouteInterceptor
import routing.RouteManager
import util.getString
import util.showToast

object RouteInterceptorInstaller {
    @JvmStatic
    fun install() {
        // Every route passes through here and goes ahead only when callback.onRoute is called, so
        // a blocked route ends with just a toast.
        RouteManager.addInterceptor(object : RouteInterceptor {
            override fun dispatch(routeItem: RouteItem, callback: RouteCallback) {

                // Publishing and video routes are blocked while the user is inside a room
                when (routeItem.path) {
                    "/circle/publish" -> {
                        val room = RoomNavigator.instance.currentRoomType
                        // A non-null room type means the user is in a room; the route is dropped,
                        // not deferred.
                        if (room != null) {
                            showToast(AppContextHolder.getContext(), getString(R.string.in_room_can_not_execute))
                        } else {
                            callback.onRoute(routeItem)
                        }
                    }
                    "/moment/video" -> {
                        val room = RoomNavigator.instance.currentRoomType
                        if (room != null) {
                            showToast(AppContextHolder.getContext(), getString(R.string.in_room_can_not_execute))
                        } else {
                            callback.onRoute(routeItem)
                        }
                    }
                    else -> callback.onRoute(routeItem)
                }
            }
        })

    }
}
