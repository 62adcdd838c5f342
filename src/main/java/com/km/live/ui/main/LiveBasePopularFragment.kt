/*
 * Base fragment for live-room list screens that inflates a data-binding layout chosen by a
 * subclass. On the first show it runs the initData, initListener and initObserver hooks once, in
 * that order. gotoLive opens a room through a router that is looked up only when first needed, and
 * setupEmptyView styles a shared empty placeholder.
 */
package com.km.live.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.km.core.base.BasicFragment
import com.km.core.view.EmptyView
import com.km.live.R
import com.therouter.TheRouter
import app.live3.LiveRoomController

open class LiveBasePopularFragment<T : ViewDataBinding> : BasicFragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T
    open fun getLayoutResId(): Int = -1
    /**
     * Resolved on the first gotoLive call with a valid id; the !! throws if no LiveRoomController
     * is found.
     */
    private val liveRouter = lazy<LiveRoomController> { createLiveRouter() }

    private fun createLiveRouter(): LiveRoomController = TheRouter.get(LiveRoomController::class.java)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment embedded in its container instead of opening its own dialog window.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutResId(), null, false)
        return binding.root
    }

    override fun onFirstShow() {
        super.onFirstShow()
        initData()
        initListener()
        initObserver()
    }

    protected open fun gotoLive(roomId: Int?, isBack: Boolean = false, fromType: Int = 0) {
        // A null or zero id returns before the router is resolved, so gotoLive(0) does nothing.
        if (roomId == null || roomId == 0) return
        liveRouter.value.gotoLive(roomId, isBack, source = fromType)
    }

    protected open fun initData() {}

    protected open fun setupEmptyView(emptyView: EmptyView) {
        emptyView.apply {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(requireContext().getColor(R.color.color_858693))
            show()
        }
    }

    protected open fun initListener() {}

    protected open fun initObserver() {}
}
