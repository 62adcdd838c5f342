package com.quavovo.solrivo.widgets.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** The wealth page's level progress bar: a plain seek bar (max and progress). */
class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs)
