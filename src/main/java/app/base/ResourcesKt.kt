package app.base

import androidx.core.content.ContextCompat
import app.context.AppContextHolder

/** A colour resource as ARGB. */
fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), resId)
