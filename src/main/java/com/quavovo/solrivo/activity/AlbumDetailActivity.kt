/*
 * Shows photos from the intent's photo_list extra full screen in a swipeable pager, opening at
 * photo_position. The pager's system UI visibility drives the top bar. onClick flips low-profile
 * mode, and the pager's visibility listener hides or shows the bar to match. A page-change
 * listener keeps the "n/total" index label current.
 */
package com.quavovo.solrivo.activity

import album.PhotoPagerAdapter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import com.quavovo.solrivo.widgets.views.ViewPagerFixed
import app.config.GlobalConfig
import app.util.StatusBarUtils

class AlbumDetailActivity : BasicActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    private lateinit var mAdapter: PhotoPagerAdapter
    private lateinit var mPager: ViewPagerFixed
    private var uid: Int = 0
    private lateinit var rlTop: RelativeLayout
    private lateinit var mIvclose: ImageView

    private lateinit var mTvindex: TextView

    private val photoList: MutableList<String> = ArrayList()

    /**
     * Bar is GONE whenever the low-profile bit is set in the reported flags. For example, flags 1
     * (LOW_PROFILE) hides it and flags 0 shows it.
     */
    private fun toggleTopBar(flags: Int) {
        if (flags and View.SYSTEM_UI_FLAG_LOW_PROFILE != 0) {
            rlTop.visibility = View.GONE
        } else {
            rlTop.visibility = View.VISIBLE
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onClick(v: View) {
        // When dimmed, this restores normal UI and shows the bar. Otherwise it dims and makes the
        // bar INVISIBLE, which keeps its space, unlike the GONE set by toggleTopBar.
        if (mPager.systemUiVisibility and View.SYSTEM_UI_FLAG_LOW_PROFILE != 0) {
            mPager.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            rlTop.visibility = View.VISIBLE
        } else {
            mPager.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            rlTop.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_detail_pager)

        uid = intent.getIntExtra("uid", 0)
        try {
            // A missing or wrongly typed extra throws here and is ignored, leaving the list empty.
            // The legacy album grids hand their Photo items, whose path is the url.
            photoList.addAll((intent.getSerializableExtra("photo_list") as ArrayList<*>).map {
                (it as? com.km.core.model.Photo)?.path ?: it as String
            })
        } catch (e: Exception) {
        }

        // finish() does not return, so the setup below still runs with an empty list.
        if (photoList.isEmpty()) {
            finish()
        }


        mAdapter = PhotoPagerAdapter(supportFragmentManager, photoList)
        mPager = findViewById<ViewPagerFixed>(R.id.pager)!!
        mPager.adapter = mAdapter
        mPager.pageMargin = resources.getDimension(R.dimen.horizontal_page_margin).toInt()
        // Keeps two pages on each side of the current one alive for smoother swiping.
        mPager.offscreenPageLimit = 2
        mPager.setOnPageChangeListener(this)
        mPager.setOnSystemUiVisibilityChangeListener { toggleTopBar(it) }
        // Clears all flags so the UI and top bar start out visible.
        mPager.systemUiVisibility = 0


        rlTop = findViewById<RelativeLayout>(R.id.rlTop)!!
        (rlTop.layoutParams as FrameLayout.LayoutParams).let {
            it.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
            rlTop.layoutParams = it
        }
        
        mIvclose = findViewById<ImageView>(R.id.ivClose)!!
        mIvclose.setOnClickListener { onCloseClicked(it) }

        mTvindex = findViewById<TextView>(R.id.tvIndex)!!

        // set initial position
        val position = intent.getIntExtra("photo_position", 0)
        // A position of -1 hides the index label and leaves the pager on its first item.
        if (position != -1) {
            if (GlobalConfig.isAuditMode()) {
                // The RTL pager mirrors positions in this mode (page p shows item count - 1 - p),
                // so the photos are stored in reverse to keep them in their order.
                photoList.reverse()
            }
            mPager.currentItem = position
            // The label is 1-based; for example, position 2 of 5 photos shows "3/5".
            mTvindex.text = "${position + 1}/${photoList.size}"
        } else {
            mTvindex.visibility = View.GONE
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Same 1-based label as in onCreate, refreshed for each newly selected page.
        mTvindex.text = "${position + 1}/${photoList.size}"
    }

    companion object
}
