/*
 * A paged banner of page entries with a dot indicator and a close button, whose content and
 * visibility come from event-bus results. Events 10110 deliver the list for one entry type and
 * events 10112 drop an expired entry from the current list; both go through updateEntries. That
 * method hides the banner if the user closed it today or the list is empty, and reports the
 * outcome to the callback. setType should run before results arrive, because the type filters
 * events and keys the stored close date. The view listens only while attached to a window.
 */
package com.quavovo.solrivo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import lifecycle2.EventBus
import bm.EntryPagerAdapter
import com.km.solrivo.R
import com.quavovo.solrivo.widgets.views.AutoScrollViewPager
import com.quavovo.solrivo.widgets.views.CirclePageIndicator
import dp.NewPayManager
import util.DensityUtils
import rh.PrefsUtils
import util.TimeFormatUtils

class EntryLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : ConstraintLayout(context, attributeSet), EventBus.EventListener {

    private lateinit var viewPager: AutoScrollViewPager
    private lateinit var indicator: CirclePageIndicator
    private lateinit var closeView: ImageView
    /**
     * The adapter wraps this same list, so setEntryData changes it in place and then notifies the
     * pager instead of building a new adapter.
     */
    private val entries = ArrayList<NewPayManager.GetPageEntryResult>()
    private val adapter = EntryPagerAdapter(entries)
    /**
     * Set through setShow and read only at the end of setEntryData, where false hides the banner
     * even when entries exist.
     */
    private var shown = true
    /**
     * Filters 10110 events and suffixes the preference key, so each entry type keeps its own close
     * date; it defaults to 0.
     */
    private var type = 0
    private var callback: Callback? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.include_entry_layout, this)
        viewPager = findViewById(com.km.login.R.id.viewpager)
        viewPager.adapter = adapter
        viewPager.currentItem = 0
        indicator = findViewById(com.km.login.R.id.indicator)
        indicator.setViewPager(viewPager)
        indicator.setRadius(DensityUtils.dpToPxFloat(2f))
        indicator.setBetween(DensityUtils.dpToPxFloat(4f))
        closeView = findViewById(R.id.entry_close_iv)
        // Closing hides the entry for the rest of the day
        closeView.setOnClickListener {
            // updateEntries checks this timestamp with isToday, so a close at any time today hides
            // every later update until the date changes.
            PrefsUtils.getInstance().putLong("DATE_GET_PAGE_ENTRY_$type", System.currentTimeMillis())
            visibility = HIDDEN_VISIBILITY
            stopAutoScroll()
        }
    }

    private fun startAutoScroll() {
        // realCount is the number of real entries behind the pager's wrapper adapter; with one or
        // zero entries there is nothing to scroll to.
        if (viewPager.wrapperAdapter.realCount > 1) {
            viewPager.startAutoScroll(5000)
        }
    }

    private fun updateEntries(list: ArrayList<NewPayManager.GetPageEntryResult>?) {
        // A stored close date from today wins over any list; a null list, such as after a failed
        // load, hides the banner the same way an empty one does.
        if (TimeFormatUtils.isToday(PrefsUtils.getInstance().getLong("DATE_GET_PAGE_ENTRY_$type", 0)) || list == null || list.isEmpty()) {
            visibility = HIDDEN_VISIBILITY
            callback?.onVisibilityChanged(false)
            return
        }
        visibility = VISIBLE
        callback?.onVisibilityChanged(true)
        setEntryData(list)
    }

    private fun setEntryData(list: ArrayList<NewPayManager.GetPageEntryResult>) {
        entries.clear()
        entries.addAll(list)
        // The empty case cannot come from updateEntries, which returns early on empty lists, but
        // is handled here as well.
        if (entries.isEmpty() || entries.size == 1) {
            if (viewPager.adapter != null) {
                stopAutoScroll()
                viewPager.wrapperAdapter.notifyDataSetChanged()
            }
        } else if (viewPager.adapter != null) {
            viewPager.wrapperAdapter.notifyDataSetChanged()
            startAutoScroll()
        }
        // With zero entries the indicator keeps whatever visibility it had.
        if (entries.size == 1) {
            indicator.visibility = HIDDEN_VISIBILITY
        } else if (entries.size > 1) {
            indicator.visibility = VISIBLE
        }
        // This can undo the VISIBLE set in updateEntries after the callback was already told true.
        visibility = if (shown && entries.isNotEmpty()) VISIBLE else HIDDEN_VISIBILITY
    }

    fun stopAutoScroll() {
        viewPager.stopAutoScroll()
    }

    override fun onEvent(eventBus: EventBus.BusEvent) {
        when (eventBus.type) {
            10110 -> {
                // The event data is the entry type the result belongs to; results for other types
                // are ignored.
                if ((eventBus.data as Int) != type) {
                    return
                }
                if (eventBus.success) {
                    val list = eventBus.result as ArrayList<NewPayManager.GetPageEntryResult>
                    updateEntries(list)
                } else {
                    updateEntries(null)
                }
            }
            10112 -> {
                if (eventBus.success) {
                    // Works on a copy, so the shared list is not changed until setEntryData
                    // replaces it. The break removes only the first expired entry per event: with
                    // two expired entries, one stays until the next 10112.
                    val remove = ArrayList<NewPayManager.GetPageEntryResult>().apply {
                        addAll(entries)
                    }
                    for (entry in remove) {
                        if (entry.isExpired) {
                            remove.remove(entry)
                            break
                        }
                    }
                    // Going through updateEntries reapplies the closed-today check and the
                    // callback.
                    updateEntries(remove)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister in onDetachedFromWindow, so the view gets events only while
        // attached.
        EventBus.getInstance()
            .register(this, 10110, 10112)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getInstance().unregister(this)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onVisibilityChanged(visible: Boolean)
    }

    fun setShow(shown: Boolean) {
        this.shown = shown
    }

    fun setType(type: Int) {
        this.type = type
        // The adapter gets the same type, keeping its items in step with the events this view
        // accepts.
        adapter.setEntryType(type)
    }

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE
    }
}
