package com.km.core.dialog.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.km.core.R

/**
 * A bottom sheet dialog: full width at the bottom of the screen, sliding in from the bottom
 * (showFromBottom). The height is [getDialogHeight], by default [getContentHeight] (wrap content);
 * the width is [getRealWidth] (full width unless overridden).
 *
 * After the view is created the set-up hooks run in this order: onViewCreated(), initView,
 * initViews, initObserver, initObservers, onBindData, initData, loadData, onBindDataDone,
 * onDialogReady. Each does nothing here; subclasses override the ones they use.
 */
open class BottomDialogFragment : SuperDialogFragment() {

    override fun getGravity(): Int? = Gravity.BOTTOM

    override fun getAnimationStyle(): Int = R.style.showFromBottom

    override fun getDialogWidth(): Int = getRealWidth()

    override fun getDialogHeight(): Int = getContentHeight()

    /** Height of the sheet's content in px (or a size constant). */
    open fun getContentHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /** Width of the sheet in px (or a size constant). */
    open fun getRealWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        onViewCreated()
        initView()
        initViews()
        initObserver()
        initObservers()
        onBindData()
        initData()
        loadData()
        onBindDataDone()
        onDialogReady()
    }

    /** Hook: reads the fragment's arguments (runs first). */
    open fun readArguments() = Unit

    /** Hook: the view exists (runs after readArguments). */
    open fun onViewCreated() = Unit

    /** Hook: set up the views. */
    open fun initView() = Unit

    /** Hook: set up the views. */
    open fun initViews() = Unit

    /** Hook: start observing events or view model state. */
    open fun initObserver() = Unit

    /** Hook: start observing view model state. */
    open fun initObservers() = Unit

    /** Hook: bind or request the data. */
    open fun onBindData() = Unit

    /** Hook: load the initial data. */
    open fun initData() = Unit

    /** Hook: load the data. */
    open fun loadData() = Unit

    /** Hook: runs after onBindData/initData/loadData. */
    open fun onBindDataDone() = Unit

    /** Hook: the dialog's view is fully set up. */
    open fun onDialogReady() = Unit
}
