/*
 * A transparent drawable with a fixed intrinsic size of 14 by 5, passed through toRoundedPx, so it
 * takes up space without drawing anything.
 */
package com.quavovo.solrivo.function.moment.publish

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.navigation.toRoundedPx

class IndicatorDrawable : ColorDrawable(Color.TRANSPARENT) {
    override fun getIntrinsicHeight(): Int {
        return 5.toRoundedPx()
    }

    override fun getIntrinsicWidth(): Int {
        return 14.toRoundedPx()
    }
}
