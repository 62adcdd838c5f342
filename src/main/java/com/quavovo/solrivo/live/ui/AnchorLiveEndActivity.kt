/*
 * Shows the anchor's end-of-broadcast summary. The LiveEndInfo comes from the launching intent's
 * "liveInfo" extra. onCreate sets the layout, shifts the top bar below the status bar, and then
 * fills in the snapshot, avatar, session count, duration, viewers, new fans and income. The
 * back-home button opens MainActivity and closes this screen, and finish turns off the exit
 * animation.
 */
package com.quavovo.solrivo.live.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.km.core.base.BasicActivity
import com.km.core.model.room.LiveRoomConstants
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.live.bean.LiveEndInfo
import databinding.ActivityLiveEndAnchorBinding
import app.image2.ImageLoader
import app.image2.ImageRequest
import java.util.Locale
import util.DensityUtils
import app.util.StatusBarUtils
import util.TimeFormatUtils

class AnchorLiveEndActivity : BasicActivity(), View.OnClickListener {
    private lateinit var binding: ActivityLiveEndAnchorBinding

    /**
     * Resolved on first access, which happens in populateStats. The !! throws if the intent
     * carries no "liveInfo" extra, so every launch must supply one.
     */
    private val liveInfoDelegate by lazy { intent.getParcelableExtra<LiveEndInfo>("liveInfo")!! }

    override fun finish() {
        super.finish()
        //关闭主播直播结束页面的过度动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(this, false)
        binding = DataBindingUtil.setContentView(
            this, com.km.solrivo.R.layout.activity_live_end_anchor
        )
        // The binding has to exist before applyTopInset and populateStats run, because both of
        // them read views through it.
        binding.setClickListener(this)
        applyTopInset()
        populateStats()
    }

    private fun populateStats() {
        // Both caches are skipped for the snapshot. The image is loaded from a fixed file path
        // rather than a URL.
        ImageLoader.getInstance().displayFile(
            binding.ivSnapshot, LiveRoomConstants.LIVE_SNAPSHOT_FILE,
            ImageRequest.Builder().skipMemoryCache(true).skipDiskCache(true).setScaleType(ImageView.ScaleType.CENTER_CROP).build()
        )
        ImageLoader.getInstance().load(
            binding.ivAvatar,
            ImageRequest.Builder().borderWidth(DensityUtils.dp2px(1f)).setPlaceholderResId(
                com.km.tim.R.drawable.hsing_list_bg
            ).circle(true).setUrl(liveInfo.avatar).build()
        )
        val times = liveInfo.liveCount.toString()
        val formatString = String.format(
            Locale.US,
            App.getStringRes(com.km.solrivo.R.string.live_times_info),
            times
        )
        val spannableString = SpannableString(formatString)
        // The spans cover the first occurrence of the count text inside the formatted string. For
        // example, liveCount 12 gives times "12", and the span runs from startIndex to startIndex
        // + 2.
        val startIndex = spannableString.indexOf(times)
        val endIndex = startIndex + times.length
        val color = Color.parseColor("#50ADFF")
        spannableString.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // AbsoluteSizeSpan receives pixels here, converted from 24dp, so only the count is
        // enlarged.
        val dp = DensityUtils.dp2px(24f)
        spannableString.setSpan(
            AbsoluteSizeSpan(dp),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvLiveTimes.text = spannableString
        binding.tvDuration.text = TimeFormatUtils.formatDuration(liveInfo.liveDuration.toLong())
        binding.tvUsers.text = liveInfo.users.toString()
        binding.tvNewFans.text = liveInfo.newFans.toString()
        binding.tvIncome.text = liveInfo.liveIncome.toString()
    }

    private val liveInfo: LiveEndInfo
        get() = liveInfoDelegate

    private fun applyTopInset() {
        val params = binding.layoutTop.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar height is added to the margin already set in the layout, so running this
        // more than once per view would shift the bar twice.
        params.topMargin += StatusBarUtils.getStatusBarHeight(this)
        binding.layoutTop.layoutParams = params
    }

    override fun onClick(v: View?) {
        // The back-home button is the only view handled here.
        if (v == binding.btnBackHome) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
