/*
 * Bottom-bar button whose icon, visibility and unread count stay mutable; the count defaults to 0.
 */
package com.quavovo.solrivo.live.bean

data class LiveBottomBtnBean(val id:Int,
                             var drawableResId:Int,
                             var isShow:Boolean,
                             var unreadCount:Int = 0)
