/*
 * Pairs a panel view with its id and the state that shows it.
 */
package com.km.core.view.input

import android.view.View

data class ChatInputItem(val id: Int, val status: Int, val extraView: View) {
    fun hide() {
        extraView.visibility = View.GONE
    }
    fun show() {
        extraView.visibility = View.VISIBLE
    }
}
