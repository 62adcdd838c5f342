package com.quavovo.solrivo.widgets.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of the red-packet sheet: a plain [ViewPager] that layouts name by its class. */
open class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
