/*
 * Shows a hidden-by-default banner of treasure candidate pages in a ViewPager, fed by an HTTP
 * callback and by bus events. A response whose code matches resultCode is parsed into treasureList
 * and event 10009 is posted; that event comes back through onEvent to showTreasures, which builds
 * one page per item and calls setupPager. Event 6166 carries results: they are sent to
 * addLiveMsgViewModel after five seconds and matched to pages by gift_id. Event 6167 tears
 * everything down. A main-looper handler scrolls the pager back and forth, and both bus
 * registration and scrolling follow attach and detach.
 */
package com.quavovo.solrivo.live.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import lifecycle2.EventBus
import network.HttpApi
import com.google.gson.Gson
import com.km.core.view.RTLSupportViewPager
import com.km.solrivo.R
import com.quavovo.solrivo.group.treasure.TreasureCandidatePage
import com.quavovo.solrivo.model.GiftTreasureOfMine
import com.quavovo.solrivo.model.GiftTreasureOfMineBean
import com.quavovo.solrivo.model.TreasureResult
import com.quavovo.solrivo.model.TreasureResultBean
import com.quavovo.solrivo.widgets.views.CirclePageIndicator
import ko.BannerAdapter
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import util.DensityUtils
import utils.Logger
import vo.AddLiveMsgViewModel

class TreasureCandidateLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), EventBus.EventListener, HttpApi.RequestCallback {

    /**
     * onResponse parses the body only when its code equals this value.
     */
    private val resultCode = 6

    private val addLiveMsgViewModel: AddLiveMsgViewModel by ViewModelLazy(
        AddLiveMsgViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private var viewPager: RTLSupportViewPager? = null
    private var indicator: CirclePageIndicator? = null
    private var adapter: BannerAdapter<TreasureCandidatePage>? = null
    private var treasureList: MutableList<GiftTreasureOfMine>? = null
    private var pages: MutableList<TreasureCandidatePage>? = null
    private val mHandler: Handler
    /**
     * This is the step added to the page index on each tick, either +1 or -1. It stays 0 until the
     * first tick, which always starts at page 0 and so sets it to +1.
     */
    private var direction = 0
    private var curPosition = 0
    private var resultList: List<TreasureResult>? = null
    private val resultDelay = 5000L
    private val scrollDelay = 5000L
    private val scrollMessageWhat = 7
    private var forceShow = false

    private var _resultBean: TreasureResultBean? = null

    init {
        //自动轮播：到达首页或末页时反转方向
        mHandler = object : Handler(Looper.getMainLooper()) {
            // This runs a ping-pong loop that re-posts itself every scrollDelay. With 3 pages the
            // index goes 0→1→2→1→0 and so on. It stops only when the message is removed by
            // startAutoScroll, clearPages or stopAutoScroll.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == scrollMessageWhat) {
                    curPosition = viewPager!!.currentItem
                    if (curPosition == 0) {
                        direction = 1
                    } else if (curPosition == adapter!!.count - 1) {
                        direction = -1
                    }
                    curPosition += direction
                    viewPager!!.currentItem = curPosition
                    sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay)
                }
            }
        }

        // Inflating with this layout as root attaches the children, so the findViewById calls
        // below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_treasure_candidate_banner, this)
        viewPager = findViewById(com.km.login.R.id.viewpager)
        indicator = findViewById(com.km.login.R.id.indicator)
        indicator!!.radius 	= DensityUtils.dp2px(2f).toFloat()
        indicator!!.between   = DensityUtils.dp2px(4f).toFloat()
        visibility = View.GONE
        getUserStageCandidate()
    }

    private fun getUserStageCandidate() {
    }

    override fun onResponse(
        request: Int,
        response: String?,
        code: Int, extraData: Any?,
    ) {
        Logger.e("TreasureCandidateLayout", response)
        // The early return checks the request argument against 200 and the response for null. The
        // code argument is checked separately below.
        if (request != 200 || response == null) {
            return
        }
        if (code == resultCode) {
            parseTreasures(response)
        }
    }

    private fun parseTreasures(response: String) {
        try {
            // If fromJson throws, treasureList is left unchanged. If the copy fails, treasureList
            // is left as a new empty list. Either way the error is only logged and 10009 is not
            // posted.
            val result = Gson().fromJson(response, GiftTreasureOfMineBean::class.java)
            treasureList = mutableListOf()
            treasureList!!.addAll(result.response_data)
            // Display goes through the bus: event 10009 comes back to onEvent and calls
            // showTreasures.
            EventBus.getInstance().post(EventBus.BusEvent(10009))
        } catch (e: Exception) {
            Logger.d("parseGiftTreasures" + e.message + "\n" + response)
        }
    }

    private fun scheduleResultDispatch() {
        //5秒后发送结果
        val results = resultList!!
        mHandler.postDelayed({
            for (treasureResult in results) {
                sendResult(treasureResult)
            }
        }, resultDelay)
    }

    private fun sendResult(result: TreasureResult) {
        addLiveMsgViewModel.postTreasureResult(result)
    }

    override fun onEvent(event: EventBus.BusEvent) {
        when (event.id) {
            10009 -> {
                showTreasures()
            }
            6166 -> {
                // Results and teardown clear forceShow, so the next showTreasures applies the time
                // window again. Event 6165 sets it to bypass the window.
                forceShow = false
                parseResult(event)
            }
            6167 -> {
                forceShow = false
                clearPages()
            }
            6165 -> {
                forceShow = true
                getUserStageCandidate()
            }
            10010, 10011 -> {
                getUserStageCandidate()
            }
        }
    }

    private fun showTreasures() {
        if (treasureList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        val list = treasureList!!
        val time = list[0].time
        // Because && binds tighter than ||, this reads as (3..30) or forced, and only the first
        // item's time is tested. For example, time 2 without force leaves the current visibility
        // untouched and builds no pages.
        if (time <= 30 && time >= 3 || forceShow) {
            visibility = View.VISIBLE
            pages = mutableListOf()
            for (i in list.indices) {
                addPage(list[i], i)
            }
            setupPager()
        }
    }

    private fun clearPages() {
        // Teardown only happens when pages exist. In that case setupPager has run, so adapter is
        // non-null.
        if (pages.isNullOrEmpty() == false) {
            viewPager!!.run {
                // The range is fixed at the starting childCount, and removing index 0 each time
                // shifts the rest down, so every child goes.
                for (i in 0 until childCount) {
                    removeViewAt(0)
                }
            }
            pages!!.clear()
            pages = null
            treasureList = null
            adapter!!.notifyDataSetChanged()
            indicator!!.visibility = INVISIBLE
            mHandler.removeMessages(scrollMessageWhat)
            visibility = View.GONE
        } else {
            visibility = View.GONE
        }
    }

    private fun addPage(giftTreasure: GiftTreasureOfMine, pos: Int) {
        val page = TreasureCandidatePage(context)
        page.setGiftData(giftTreasure, pos)
        // showTreasures must create pages before calling this. Pages are added in list order, so
        // page i matches treasureList[i].
        pages!!.add(page)
        visibility = View.VISIBLE
    }

    private fun setupPager() {
        if (viewPager!!.childCount > 0) {
            viewPager!!.removeAllViews()
        }
        // A fresh adapter is built on every call, and the old page views were removed just above.
        adapter = BannerAdapter(context, pages!!)
        viewPager!!.adapter = adapter
        indicator!!.setViewPager(viewPager)
        if (pages!!.size > 1) {
            indicator!!.visibility = VISIBLE
        } else {
            indicator!!.visibility = INVISIBLE
        }
        viewPager!!.setOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // This keeps curPosition in step with manual swipes. The handler re-reads
                    // currentItem anyway.
                    curPosition = position
                    indicator!!.setCurrentItem(curPosition)
                }
            })

        viewPager!!.currentItem = 0
        startAutoScroll()

        // Items with a time of 2..30 start their own countdown. An item outside that range is
        // skipped, unless forceShow is set; then every page restarts at 30 and the loop ends. For
        // example, times [10, 45] when forced end with both pages counting from 30.
        val list = treasureList!!
        for (i in list.indices) {
            val timeLeft = list[i].time
            if (timeLeft in 2..30) {
                pages!![i].startCountdown(timeLeft)
            } else {
                if (forceShow) {
                    resetCountdowns();
                    return
                }
            }
        }
    }

    private fun resetCountdowns() {
        if (pages.isNullOrEmpty()) {
            return
        }
        try {
            for (i in pages!!.indices) {
                pages!![i].startCountdown(30)
            }
        } catch (e: Exception) {
        }
    }

    private fun startAutoScroll() {
        // Removing first keeps a single scroll chain running, even when this is called again on
        // reattach or on a rebuild.
        mHandler.removeMessages(scrollMessageWhat)
        if (adapter!!.count > 1) {
            mHandler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay)
        }
    }

    private fun stopAutoScroll() {
        // The null token removes every message and runnable on this handler. That includes pending
        // result dispatches from scheduleResultDispatch.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are received only while the view is attached, and these ids are the ones onEvent
        // handles.
        EventBus.getInstance().register(
            this, 10009, 10010,
            6167, 6166,
            6165, 10011
        )
        // Scrolling resumes after a reattach if a multi-page adapter already exists.
        if (adapter != null && adapter!!.count > 1) {
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getInstance().unregister(this)
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    private fun parseResult(event: EventBus.BusEvent) {
        if (event.data == null) {
            return
        }
        // Any non-null data that is not a TreasureResultBean makes this cast throw.
        val resultBean = event.data as TreasureResultBean
        _resultBean = resultBean
        resultList = _resultBean!!.gift_ids
        if (resultList.isNullOrEmpty()) {
            return
        }

        // Results are sent to the view model even when no pages are shown. The checks below only
        // gate the page updates.
        scheduleResultDispatch()

        if (treasureList.isNullOrEmpty()) {
            return
        }

        if (pages.isNullOrEmpty()) {
            return
        }

        val list = treasureList!!

        val _reseults = resultList

        // Each result goes to the first page whose gift_id matches, and the break skips later
        // duplicates. Results with no match are ignored. For example, result gift_id 5 against
        // gifts [3, 5, 5] updates only page 1.
        for (result in _reseults!!) {
            for (i in list.indices) {
                if (list[i].gift_id == result.gift_id) {
                    pages!![i].setResultDataReceived(result)
                    break
                }
            }
        }


    }
}
