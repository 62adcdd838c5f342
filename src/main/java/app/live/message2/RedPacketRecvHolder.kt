/*
 * Renders a chat line for a received red packet as one styled TextView. bindItem records the item,
 * loads the bubble background and calls buildRecvText. buildRecvText assembles a
 * SpannableStringBuilder from the receiver name, the sender name, the gift text, an image span for
 * the gift icon and a bitmap button, then sets it as the text. Tapping a name or the button goes
 * to the shared listener. The button bitmap is cached on the holder, and boundItem keeps late
 * gift-image loads from writing into a row that now shows another item.
 */
package app.live.message2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding.GuardLevelCardBinding
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.navigation.dpToPx
import app.navigation.getString
import app.navigation.resolveIntRes
import span.BlindBoxSpan
import app.text.CustomMovementMethod
import app.util.BackgroundBuilder
import com.km.core.R
import com.km.core.room.model.GiftImageSpan
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class RedPacketRecvHolder(private val binding: GuardLevelCardBinding) :
    LiveMsgBaseViewHolder(binding) {

    /**
     * Receives the name and button taps; while it is null those taps do nothing.
     */
    var listener: LiveMessageAdapter.MessageActionListener? = null
    /**
     * Built by appendActionButton on first use and then reused for every later bind of this
     * holder, so the image keeps the button text read on that first call.
     */
    private var blindBoxDrawable: Drawable? = null
    /**
     * Set first in bindItem; the gift image callback checks it by identity so an image that
     * finishes loading after the row was rebound leaves the new text alone.
     */
    private var boundItem: LiveMsgItem? = null

    /**
     * Appends a space and the button label, colours it white at 12 dip, then covers the label
     * characters with a BlindBoxSpan showing the cached bitmap and a ClickableSpan for the tap.
     * The leading space is outside the image and click spans: with a 4-character label both cover
     * builder.length - 4 until builder.length.
     */
    private fun appendActionButton(builder: SpannableStringBuilder, item: LiveMsgItem) {
        val start = builder.length
        val text = R.string.get_red_packet_button.getString()

        builder.append(" $text")
        builder.setSpan(ForegroundColorSpan(Color.WHITE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(12, true), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (blindBoxDrawable == null) {
            blindBoxDrawable = createButtonDrawable(AppContextHolder.getContext(), R.layout.layout_blindbox_try, text)
        }
        // The span draws the drawable within its bounds, so they are set to its natural pixel size
        // before it is wrapped.
        blindBoxDrawable?.run {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        // createButtonDrawable as shown always returns a BitmapDrawable, so the cached value is
        // non-null here.
        val blindBoxSpan = BlindBoxSpan(blindBoxDrawable!!)
        builder.setSpan(blindBoxSpan, builder.length - text.length, builder.length, 1)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val recvRedPacketMsg = item.recvRedPacketMsg
                // A missing recvRedPacketMsg passes a null sendId to the listener as-is.
                listener?.onMessageSend(recvRedPacketMsg?.sendId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(clickableSpan, builder.length - text.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Appends one '#' as the placeholder character and lays a GiftImageSpan over it. The span
     * loads awardData.itemIcon, or an empty URL when any part is missing, and starts from a
     * bundled default bitmap. When the load finishes, its callback sets the same builder as the
     * text again so the TextView redraws with the icon, but only if the holder is still bound to
     * this item.
     */
    private fun appendGiftSpan(builder: SpannableStringBuilder, item: LiveMsgItem) {
        builder.append("#")
        // 最后一个 # 占位
        val start = builder.length - 1
        val end = builder.length
        val recvRedPacketMsg = item.recvRedPacketMsg
        val imgUrl = recvRedPacketMsg?.awardData?.itemIcon?: ""
        // The default bitmap is decoded again on every bind, and each call creates a new one.
        val defaultImg = BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.drawable.live_pop_img_giftoccupy_def)
        val giftImgSpan = GiftImageSpan(AppContextHolder.getContext(), imgUrl, defaultImg) {
            if (boundItem === item) binding.content.text = builder
        }
        builder.setSpan(giftImgSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * The receiver name taps through as onItemClick(item, true) and the sender name as
     * onItemClick(item, false), so the flag tells the listener which user was tapped. Missing
     * fields become empty strings, so a null message still produces the fixed phrases, the gift
     * placeholder and the button.
     */
    private fun buildRecvText(builder: SpannableStringBuilder, item: LiveMsgItem) {
        val recvRedPacketMsg = item.recvRedPacketMsg

        val getRedPacket = R.string.get_red_packet.getString()
        val myIsGetRedPacket = R.string.me_get_red_packet_too.getString()
        val getRedPacketGift = R.string.get_red_packet_gift.getString()
        val isTaiwan = LanguageManager.currentLanguage == LanguageManager.AppLanguage.TAIWAN

        val recvName = recvRedPacketMsg?.recvInfo?.nick ?: ""
        val redPacketName = recvRedPacketMsg?.name ?: ""
        val sendName = recvRedPacketMsg?.sendInfo?.nick ?: ""
        val giftName = recvRedPacketMsg?.awardData?.itemName?: ""

        val start = builder.length
        // end is worked out before the append; it equals the builder length after the name is
        // added.
        val end = start + recvName.length
        builder.append(recvName)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onItemClick(item, true)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setTranslucentWhiteSpan(start, start + recvName.length, builder)

        builder.append(" ")
        builder.append(getRedPacket)
        builder.append(" ")

        // In the Taiwan locale the sender comes before the "from" text and the packet name, for
        // example "<receiver> <got> <sender> <from><packet>" instead of "<receiver> <got>
        // <packet><from> <sender>".
        if (!isTaiwan) {
            builder.append(String.format(R.string.red_packet_s.getString(), redPacketName))
            builder.append(String.format(R.string.from_s.getString()))
            builder.append(" ")
            appendSenderSpan(builder, item, sendName)
        } else {
            appendSenderSpan(builder, item, sendName)
            builder.append(" ")
            builder.append(String.format(R.string.from_s.getString()))
            builder.append(String.format(R.string.red_packet_s.getString(), redPacketName))
        }


        // The gift name is followed straight by the icon placeholder, then the "me too" text and
        // the button.
        builder.append(String.format(getRedPacketGift, giftName))
        appendGiftSpan(builder, item)
        builder.append(myIsGetRedPacket)
        builder.append(" ")

        appendActionButton(builder, item)
        builder.append(" ")

        // A ClickableSpan only gets taps when the TextView has a movement method that handles
        // links, so this is set on every bind along with the text.
        binding.content.movementMethod = CustomMovementMethod()
        binding.content.text = builder
    }



    /**
     * Appends the sender name as a tappable span in the color_7AEFFF colour; with an empty name
     * both spans have zero length.
     */
    private fun appendSenderSpan(builder: SpannableStringBuilder, item: LiveMsgItem, sendName: String) {
        val start = builder.length
        val end = start + sendName.length
        builder.append(sendName)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onItemClick(item, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resolveIntRes(R.color.color_7AEFFF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


    fun bindItem(position: Int, item: LiveMsgItem) {

        // Set before anything else so a gift callback from the previous item fails its check from
        // now on.
        boundItem = item
        // Clears the previous item's text while the new spans are built.
        binding.content.text = null

        val builder = SpannableStringBuilder()
        loadBubble(binding.frame, item)

        buildRecvText(builder, item)
    }


    /**
     * 将TextView转换为具有圆角背景的Drawable
     * 其中根据传入的文本，动态调整TextView的宽度
     */
    fun createButtonDrawable(context: Context, textViewLayoutRes: Int, text: String): Drawable? {
        // The view is inflated without a parent, so it is measured and drawn by hand below.
        val textView = LayoutInflater.from(context).inflate(textViewLayoutRes, null, false)
        BackgroundBuilder(textView).apply {
            setBackgroundColor(resolveIntRes(R.color.color_F02436), 9.5.dpToPx())
        }
        textView.findViewById<TextView>(R.id.tvContent)?.text = text
        // The new view has never been laid out, so its width and height are 0 here; in UNSPECIFIED
        // mode it measures to the size of its content and label.
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(textView.width), View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(textView.height), View.MeasureSpec.UNSPECIFIED))
        textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)
        // The bitmap uses the measured size, and ARGB_8888 keeps an alpha channel for any area the
        // background leaves undrawn.
        val scrollView = Bitmap.createBitmap(
            textView.measuredWidth,
            textView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val cs = Canvas(scrollView)
        textView.draw(cs)
        return BitmapDrawable(context.resources, scrollView)
    }

}
