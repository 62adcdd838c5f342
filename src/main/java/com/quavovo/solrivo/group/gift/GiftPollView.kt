/*
 * Shows a title banner for the currently chosen gift: requestGiftTitle asks the server for the
 * gift's title data, and a matching response is parsed into a GiftPollBean that showGiftTitle
 * turns into a room line, a user line, or a loaded image. Responses are dropped when the view is
 * detached, when a newer request has replaced giftId, or when the callback's selected gift has
 * changed. Tapping a shown element passes the bean's extra link to the callback. setCallback must
 * run before any response or click is handled, and setFrom before requesting, since category is
 * read when the request is built.
 */
package com.quavovo.solrivo.group.gift

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import network.HttpApi

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.km.solrivo.R
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem
import com.quavovo.solrivo.model.GiftPollBean
import com.quavovo.solrivo.model.LuckyBoxGiftItem

import dialog.PromptDialog

import org.json.JSONObject

import app.ui.ActivityTracker
import util.ResponseUtils

import config.ApiConfig

import session.UserSession

import java.net.HttpURLConnection

class GiftPollView : FrameLayout, View.OnClickListener {

    /**
     * Set through setCallback; being lateinit, any response or click that reaches it before then
     * throws.
     */
    private lateinit var callback: Callback

    private lateinit var payIv: ImageView
    private lateinit var giftNamedUserView: ViewGroup
    private lateinit var giftNamedUserTitleTv: TextView
    private lateinit var giftNamedRoomView: ViewGroup
    private lateinit var giftNamedRoomTitleTv: TextView
    /**
     * Id of the latest requested gift, 0 for none; it doubles as the request id, so a response
     * carrying a different id belongs to an earlier request and is ignored.
     */
    private var giftId = 0
    /**
     * Last bean shown; onClick falls back to it when the clicked view carries no tag.
     */
    private var pollBean: GiftPollBean? = null
    /**
     * True while the view is off the window, so late network replies don't touch its views.
     */
    private var detached = false
    /**
     * Sent as the request's category parameter; defaults to 1.
     */
    private var from = 1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object

    interface Callback {
        fun getSelectedGift(): FriendsSongMenuGiftItem?
        fun openUrl(url: String, showFullScreen: Boolean, ratio: Float)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is added as children of this view; each !! lookup fails right here if the
        // layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.layout_gift_named_view, this, true)
        payIv = findViewById<ImageView>(R.id.first_pay_pannel_iv)!!
        giftNamedRoomView = findViewById<ViewGroup>(R.id.gift_named_room_container)!!
        giftNamedRoomTitleTv = findViewById<TextView>(R.id.tv_room_title)!!
        giftNamedUserView = findViewById<ViewGroup>(R.id.gift_named_user_container)!!
        giftNamedUserTitleTv = findViewById<TextView>(R.id.tv_user_title)!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
    }

    /**
     * Listeners on payIv and the room container are cleared first, so they do nothing until a
     * response rebinds them. A null gift is sent as target_id 0 with type 1.
     */
    fun requestGiftTitle(gift: FriendsSongMenuGiftItem?) {
        payIv.setOnClickListener(null)
        giftNamedRoomView.setOnClickListener(null)
        this.giftId = gift?.mId ?: 0
        HttpApi.request(ApiConfig.BASE_URL, "giftTitle.getGiftTitle", HttpApi.HttpMethod.GET, hashMapOf<String, Any>().apply {
            put("uid", UserSession.getUid())
            put("token", UserSession.getToken())
            put("action", "giftTitle.getGiftTitle")
            // Lucky box gifts are identified by their box type and sent with type 2; other gifts
            // by mId with type 1.
            put(
                "target_id",
                if (gift != null) if (gift is LuckyBoxGiftItem) gift.mLuckyBoxType else gift.mId else 0
            )
            put("type", if (gift is LuckyBoxGiftItem) 2 else 1)
            put("category", from)
        }, object : HttpApi.RequestCallback {
            override fun onResponse(code: Int, response: String?, requestId: Int, data: Any?) {
                if (detached) {
                    return
                }
                // ignore responses for a gift that is no longer the requested one
                if (giftId != requestId) {
                    return
                }
                // A non-200 code, a failed result, missing data or a parse error all leave the
                // views as they were, since the catch discards any exception.
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        val result = JSONObject(response!!)
                        if (ResponseUtils.isSuccess(result)) {
                            (ResponseUtils.getData(result))?.let {
                                showGiftTitle(gift, Gson().fromJson<GiftPollBean>(it.toString(), GiftPollBean::class.java)!!)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }, giftId, null)
    }


    private fun showGiftTitle(gift: FriendsSongMenuGiftItem?, bean: GiftPollBean) {
        // A null gift skips this check; otherwise the bean is dropped if a different gift has been
        // selected since the request.
        if (gift != null && gift != callback.getSelectedGift()) {
            return
        }
        pollBean = bean
        payIv.visibility = View.GONE
        // Values other than 0, 1 and 2 only hide payIv, leaving both containers as they were.
        when (bean.title_display_type) {
            0 -> {
                giftNamedRoomView.visibility = View.GONE
                // Type 0 can show only the user line, and only when the nested user_title has
                // display type 1.
                if (bean.user_title != null && bean.user_title.title_display_type == 1) {
                    giftNamedUserView.visibility = View.VISIBLE
                    bindTitleView(bean.user_title, giftNamedUserView, giftNamedUserTitleTv)
                } else {
                    giftNamedUserView.visibility = View.GONE
                }
            }
            1 -> {
                //房间礼物
                giftNamedRoomView.visibility = View.VISIBLE
                // Type 1 always binds the room line; the user line is added when the nested
                // display type is 1.
                if (bean.user_title == null || bean.user_title.title_display_type != 1) {
                    giftNamedUserView.visibility = View.GONE
                    bindTitleView(bean, giftNamedRoomView, giftNamedRoomTitleTv)
                } else if (bean.user_title != null && bean.user_title.title_display_type == 1) {
                    giftNamedUserView.visibility = View.VISIBLE

                    bindTitleView(bean, giftNamedRoomView, giftNamedRoomTitleTv)

                    bindTitleView(bean.user_title, giftNamedUserView, giftNamedUserTitleTv)
                }
            }
            2 -> {
                payIv.visibility = View.VISIBLE
                payIv.setOnClickListener(this)
                //第三种 如有第四种请补充
                giftNamedRoomView.visibility = View.GONE
                giftNamedUserView.visibility = View.GONE

                // In type 2 the title field holds an image URL rather than text.
                val url = bean.title
                loadTitleBitmap(url)
            }
        }
    }

    /**
     * The bitmap's own size sets payIv's ratio, e.g. a 640 x 120 image gives "640:120", so the
     * view keeps the picture's proportions; payIv must sit in a ConstraintLayout for the cast in
     * setImageRatio.
     */
    private fun loadTitleBitmap(url: String) {
        Glide.with(context).asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        setImageRatio(resource.width.toString() + ":" + resource.height.toString())
                        payIv.setImageBitmap(resource)
                    }
                })
    }

    /**
     * The bean is stored as the container's tag so onClick opens that bean's link rather than
     * pollBean's; its title must be non-null.
     */
    private fun bindTitleView(bean: GiftPollBean, viewGroup: ViewGroup, titleTv: TextView) {
        viewGroup.setBackgroundResource(R.drawable.gift_named_view_bg)
        titleTv.setTypeface(null, Typeface.NORMAL)
        viewGroup.visibility = View.VISIBLE
        viewGroup.setOnClickListener(this)
        viewGroup.tag = bean
        val title = bean.title!!
        // The full-width colon is tried before the ASCII one; a colon at index 0 or none at all
        // gives plain text. Example: "Rank:12" has ":" at 4, so characters 5 to 6 ("12") are
        // highlighted.
        val center = title.indexOf("：")
        if (center > 0) {
            highlightTitle(center, title, titleTv)
        } else {
            val index = title.indexOf(":")
            if (index > 0) {
                highlightTitle(index, title, titleTv)
            } else {
                titleTv.text = title
            }
        }
    }

    /**
     * Colors from just after the colon to the end; the colon itself stays plain, and a trailing
     * colon yields an empty span.
     */
    private fun highlightTitle(center: Int, title: String, titleTv: TextView) {
        val styledText = SpannableStringBuilder()
        styledText.append(title)
        styledText.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFEF77")),
                center + 1,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleTv.text = styledText
    }

    private fun setImageRatio(ratio: String) {
        val params = payIv.layoutParams
        (params as ConstraintLayout.LayoutParams).dimensionRatio = ratio
        payIv.layoutParams = params
    }

    /**
     * Only hides; pollBean, tags and listeners stay, so a later click or showGiftTitle still uses
     * them.
     */
    fun hideGiftViews() {
        payIv.visibility = View.GONE
        giftNamedUserView.visibility = View.GONE
        giftNamedRoomView.visibility = View.GONE
    }

    override fun onClick(v: View) {
        // A tagged container's bean wins over pollBean; payIv gets no tag in this class, so its
        // clicks use pollBean.
        var bean = pollBean
        if (v.tag != null) {
            bean = v.tag as GiftPollBean
        }
        bean?.let {
            // Nothing is opened when the bean has no extra.
            it.extra?.let { it1 -> callback.openUrl(it1.target_url, it1.isFullScreen, it.extra.hw_ratio) }
        }
        // With no bean stored, a prompt dialog is shown on the top activity instead, if there is
        // one.
        if (pollBean == null) {
            ActivityTracker.getTopActivity()?.let {
                PromptDialog(it, 0).show()
            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setFrom(from: Int) {
        this.from = from
    }

}
