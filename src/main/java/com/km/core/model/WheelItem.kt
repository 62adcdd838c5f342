package com.km.core.model

import com.km.core.R
import com.km.core.view.HSingTextXView
import java.io.Serializable
import kf.c_2
import navigation.ViewExtKt

/**
 * Default textColor is resolved anew for each instance built without one. Equality covers
 * selected, so toggling it changes equals and hashCode.
 */
data class WheelItem(
    @c_2("id")
    var id: Int = -1,
    @c_2("text")
    var text: String = "",
    @c_2("textSize")
    var textSize: Float = 16f,
    @c_2("textColor")
    var textColor: Int = ViewExtKt.resolveIntRes(R.color.color_2A2A2A),
    @c_2("textWeight")
    var textWeight: HSingTextXView.TextWeight = HSingTextXView.TextWeight.MEDIUM,
    @c_2("selected")
    var selected: Boolean = false,
    @c_2("hasSpace")
    var hasSpace: Boolean = false,
): Serializable
