package com.km.core.dialog.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import util.DensityUtils

/**
 * A dialog centred on the screen. Its width is [getDialogWidth], by default [dialogWidth]: the
 * screen width less [horizontalMargin] on each side (40dp unless overridden).
 *
 * After the view is created the hooks initView, applyStyles, setupViews and onViewReady run in
 * that order; each does nothing here.
 */
open class CenterDialogFragment : SuperDialogFragment() {

    override fun getGravity(): Int? = Gravity.CENTER

    override fun getDialogWidth(): Int = dialogWidth()

    /** Width of the dialog in px. */
    open fun dialogWidth(): Int = DensityUtils.getScreenWidth() - 2 * horizontalMargin()

    /** Space between the dialog and each side of the screen, in px. */
    open fun horizontalMargin(): Int = DensityUtils.dp2px(40f)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        applyStyles()
        setupViews()
        onViewReady()
    }

    /** Hook: set up the views. */
    open fun initView() = Unit

    /** Hook: style the views (backgrounds, colours). */
    open fun applyStyles() = Unit

    /** Hook: set up the views. */
    open fun setupViews() = Unit

    /** Hook: the dialog's view is set up. */
    open fun onViewReady() = Unit
}
