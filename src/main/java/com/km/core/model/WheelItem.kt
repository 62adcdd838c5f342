/*
 * Describes one wheel entry: its text, id and styling, plus selected and spacing flags, and gives
 * every field a default.
 */
package com.km.core.model

import com.km.core.R
import com.km.core.view.HSingTextXView
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.navigation.resolveIntRes

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and Gson then keeps these
 * defaults for absent keys; textColor's default is read from a color resource each time an
 * instance is built.
 */
data class WheelItem(
    @SerializedName("id")
    var id: Int = -1,
    @SerializedName("text")
    var text: String = "",
    @SerializedName("textSize")
    var textSize: Float = 16f,
    @SerializedName("textColor")
    var textColor: Int = resolveIntRes(R.color.color_2A2A2A),
    @SerializedName("textWeight")
    var textWeight: HSingTextXView.TextWeight = HSingTextXView.TextWeight.MEDIUM,
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("hasSpace")
    var hasSpace: Boolean = false,
): Serializable
