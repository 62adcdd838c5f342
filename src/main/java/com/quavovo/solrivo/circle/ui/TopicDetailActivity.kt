/*
 * Shows a topic page. It accepts the "topic" extra either as a parcelable Topic or as a plain
 * name, and finishes when neither gives a topic. setupViews fills the header from whatever topic
 * is known and embeds a FeedFlowFragment for that topic name. TopicViewModel then loads the topic
 * and its moments; each topic result replaces the field and re-renders the header. An app-bar
 * offset listener switches the top bar between its expanded and collapsed looks. Clicks go to
 * onClick: back finishes the activity, and publish routes to "/circle/publish" carrying the topic
 * name.
 */
package com.quavovo.solrivo.circle.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.AppBarLayout
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.Topic
import databinding.AcTopicBinding
import router.AppRouter
import util.BundleUtils
import com.km.core.view.ToastUtils
import utils.ViewUtils
import app.image2.ImageLoader
import app.image2.ImageRequest
import tracking.PageTracker
import util.DensityUtils
import app.util.StatusBarUtils
import app.util.TextFormatUtils
import util.ViewStyler
import viewmodel.TopicViewModel

class TopicDetailActivity : BasicActivity(), View.OnClickListener {

    private var topic: Topic? = null

    private lateinit var binding: AcTopicBinding

    private val viewModel: TopicViewModel by viewModels()

    private lateinit var feedFlowFragment: FeedFlowFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(this, false)
        binding = DataBindingUtil.setContentView(this, R.layout.ac_topic)
        // If the extra was put as a String, getParcelableExtra yields null, and the fallback below
        // builds the Topic from the name.
        topic = intent?.getParcelableExtra("topic")

        // topic 参数为字符串时，据此创建 Topic 对象
        if (topic == null) {
            val topicName = intent?.getStringExtra("topic")
            if (!topicName.isNullOrEmpty()) {
                topic = Topic.asCreate(topicName)
            }
        }

        // The views and observer are set up before the null check. finish only ends the activity
        // after onCreate returns.
        setupViews()
        observeTopic()

        if (topic == null) {
            finish()
        } else {
            // Both loads take the topic's name string. The !! is sound because topic was just
            // checked on the same thread.
            viewModel.loadTopic(topic!!.topic)
            viewModel.loadMoments(topic!!.topic)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the page shared through PageTracker when this screen goes away.
        PageTracker.currentPage = null
    }

    private fun observeTopic() {
        // Non-null data replaces the topic and redraws the header. Null data while still loading
        // is ignored. After loading, a toast appears only when the error message is non-empty.
        viewModel.topicLiveData.observe(this) {
            val topic = it.data
            if (topic != null) {
                this.topic = topic
                renderTopicView()
            } else if (!it.isLoading) {
                val message = it.error.message
                if (!message.isNullOrEmpty()) {
                    ToastUtils.show(this, message)
                }
            }
        }
    }

    /**
     * The ImageSpan covers index 0 to 1, so for an n-character title the first character is drawn
     * as the 20×21 dp topic icon and the other n−1 remain text. An empty title makes setSpan
     * throw.
     */
    private fun buildTopicTitle(text: String): Spannable {
        val spannable = SpannableString(text)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_topic_white, null)!!
        drawable.setBounds(0, 0, DensityUtils.dp2px(20f), DensityUtils.dp2px(21f))
        spannable.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun renderTopicView() {
        // setupViews calls this before any load finishes, so the header shows the intent's topic
        // or keeps its placeholders until the view model supplies data.
        val activityTopic = topic ?: return

        // The same image URL feeds both the foreground image and the background, each with its own
        // placeholder.
        ImageLoader.getInstance().load(
            binding.topicImage,
            ImageRequest.Builder()
                .setUrl(activityTopic.img)
                .setPlaceholderResId(R.drawable.topic_placeholder)
                .build()
        )

        ImageLoader.getInstance().load(
            binding.topicBackground,
            ImageRequest.Builder()
                .setUrl(activityTopic.img)
                .setPlaceholderResId(R.drawable.topic_default_bg)
                .build()
        )

        // tvNum sits in the top bar and is revealed only when the app bar collapses; tvMomentCount
        // shows the same text in the header.
        binding.tvNum.text = TextFormatUtils.format2(ViewUtils.getString(R.string.moment_num), activityTopic.moment_num)

        val title = TextFormatUtils.format2(ViewUtils.getString(R.string.include), activityTopic.topic)
        binding.tvTopicTitle.text = title
        // format2 returns a nullable String, and buildTopicTitle needs a non-null, non-empty one.
        binding.tvTopicSpan.text = buildTopicTitle(title!!)
        binding.tvMomentCount.text = TextFormatUtils.format2(ViewUtils.getString(R.string.moment_num), activityTopic.moment_num)
        binding.tvDes.text = activityTopic.topic_desc

        // The description is hidden when it is null or empty.
        binding.tvDes.visibility = if (activityTopic.topic_desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setupViews() {

        // 设置渐变遮罩层
        ViewStyler(binding.mask)
            .gradient(
                intArrayOf(
                    ViewUtils.getColor(com.km.tim.R.color.pure_white_0),
                    ViewUtils.getColor(com.km.live.R.color.pure_white)
                ),
                GradientDrawable.Orientation.TOP_BOTTOM,
                0,
                0f,
                0,
                0
            )

        // This is the status bar height, which the header and top bar are both shifted by.
        val toolbarHeight = StatusBarUtils.getStatusBarHeight(this)

        // 设置topic图片marginTop高度
        val topicImageParams = binding.topicImage.layoutParams as ViewGroup.MarginLayoutParams
        // += adds to the layout's margin, so this must run only once; onCreate is the only caller.
        topicImageParams.topMargin += toolbarHeight

        // 设置标题栏高度
        val titleParams = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
        // The bar grows by the status bar height, and the top padding keeps its contents below the
        // status bar.
        titleParams.height += toolbarHeight
        binding.topBar.setPadding(0, toolbarHeight, 0, 0)

        ViewStyler(binding.tvRecommend)
            .solid(ViewUtils.getColor(com.km.tim.R.color.bg_color), 0f)
            .corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f)

        renderTopicView()

        // 添加动态流列表
        feedFlowFragment = FeedFlowFragment().apply {
            // The topic name may be null here when no topic was resolved.
            arguments = BundleUtils.bundleOf(
                "from" to 2,
                "action" to "MomentTopic.topicDetail",
                "topic" to topic?.topic,
            )
        }

        // The layout's click bindings call onClick through this listener.
        binding.listener = this

        binding.appBar.addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {

                // 收缩状态
                private var mShrink = 0

                // verticalOffset is 0 when fully expanded and negative as the bar collapses, so
                // any non-zero offset counts as shrunk. mShrink makes each look apply once per
                // change: offsets −5 then −40 restyle only at −5, and the return to 0 restyles
                // once.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    val scrollViewShrink = Math.abs(verticalOffset) > 0
                    if (scrollViewShrink) {
                        if (mShrink == 0) {
                            mShrink = 1
                            binding.backButton.setColorFilter(ViewUtils.getColor(com.km.tim.R.color.font_black))
                            ViewUtils.show(binding.tvNum)
                            ViewUtils.show(binding.tvTopicTitle)
                            StatusBarUtils.setLightStatusBar(this@TopicDetailActivity, true)
                            binding.topBar.setBackgroundColor(ViewUtils.getColor(com.km.tim.R.color.bg_color))
                        }
                    } else {
                        if (mShrink == 1) {
                            mShrink = 0
                            binding.backButton.setColorFilter(Color.WHITE)
                            ViewUtils.hide(binding.tvNum)
                            ViewUtils.hide(binding.tvTopicTitle)
                            StatusBarUtils.setLightStatusBar(this@TopicDetailActivity, false)
                            binding.topBar.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }
                }
            }
        )

        // replace puts the feed into lyContent. commit is asynchronous, so the fragment is
        // attached on a later main-thread pass.
        supportFragmentManager.beginTransaction()
            .replace(R.id.lyContent, feedFlowFragment)
            .commit()
    }

    override fun onClick(v: View?) {
        if (v == binding.backButton) {
            finish()
        } else if (v == binding.publishButton) {
            // When topic is null, an empty name is sent so the publish route still opens.
            val topicName = topic?.topic ?: ""
            AppRouter.navigate(
                this, "/circle/publish",
                "topic" to topicName
            )
        }
    }
}
