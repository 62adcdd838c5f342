/*
 * Shared base for live-room message rows. It adds helpers that colour a range of a
 * SpannableStringBuilder and that set a row's bubble background. A bubble URL is fetched
 * asynchronously, and the bitmap is applied as a nine-patch whose stretch regions are copied from
 * the local room_bubble_base resource. Without a URL a fixed shape drawable is used.
 */
package app.live.message2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.drawable.NinePatchDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.databinding.ViewDataBinding
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.navigation.resolveIntRes
import app.photo.adapter.BindingViewHolder
import app.context.AppContextHolder
import com.km.core.R
import com.km.core.room.model.LiveMsgItem

/**
 * 直播间消息ViewHolder基类
 * 提供文字着色和气泡背景的通用方法
 */
abstract class LiveMsgBaseViewHolder(binding: ViewDataBinding) :
    BindingViewHolder(binding) {

    /**
     * 设置指定范围的文字颜色，使其变白
     *
     * @param s 起始索引
     * @param e 结束索引
     * @param builder SpannableStringBuilder构建器
     */
    protected fun setWhiteSpan(s: Int, e: Int, builder: SpannableStringBuilder) {
        // s is inclusive and e exclusive: on "Tom: hi", setWhiteSpan(0, 3, b) colours "Tom".
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncoloured.
        builder.setSpan(
            ForegroundColorSpan(resolveIntRes(R.color.white)),
            s, e,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * 设置指定范围的文字颜色，使其变半透明白色
     *
     * @param s 起始索引
     * @param e 结束索引
     * @param builder SpannableStringBuilder构建器
     */
    protected fun setTranslucentWhiteSpan(s: Int, e: Int, builder: SpannableStringBuilder) {
        // Same range rules as setWhiteSpan, but with the pure_white_70 colour resource.
        builder.setSpan(
            ForegroundColorSpan(resolveIntRes(R.color.pure_white_70)),
            s, e,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * 加载气泡背景
     * 如果有气泡URL则异步加载网络图片，否则使用默认背景
     *
     * @param frameLayout 背景视图
     * @param msg 消息数据对象
     */
    protected fun loadBubble(frameLayout: android.view.View, msg: LiveMsgItem) {
        // The bubble field holds the URL that is handed straight to the image loader.
        val bubbleId = msg.bubble
        // Both null and "" fall through to the default background.
        if (!bubbleId.isNullOrEmpty()) {
            // 异步加载网络图片作为气泡背景
            ImageLoader.getInstance().loadUrlAsync(
                bubbleId,
                BubbleImageCallback(frameLayout)
            )
        } else {
            // 使用默认的本地气泡背景
            frameLayout.setBackgroundResource(R.drawable.shape_000000_30_r8)
        }
    }

    /**
     * 设置红色气泡背景
     *
     * @param frameLayout 背景视图
     * @param msg 消息数据对象
     */
    protected fun setRedBubble(frameLayout: android.view.View, msg: LiveMsgItem) {
        // The message argument is not read; the fixed shape_f03124_30_r8 drawable is always
        // applied.
        frameLayout.setBackgroundResource(R.drawable.shape_f03124_30_r8)
    }

    /**
     * 气泡图片加载回调
     * 用于异步加载气泡背景图片
     */
    internal class BubbleImageCallback(private val view: android.view.View) : ImageLoaderStrategy.LoadListener {

        /**
         * The view keeps its current background while loading.
         */
        override fun onLoadStarted(url: String?) {
        }

        /**
         * The downloaded bitmap supplies the pixels, but how it stretches comes from the chunk of
         * a local nine-patch resource.
         */
        override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
            // 从本地点九图资源中取得拉伸块数据
            val options = BitmapFactory.Options()
            // The local resource is decoded in ARGB_8888 each time a load succeeds; only its chunk
            // is used afterwards.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // Decoding a nine-patch drawable resource through BitmapFactory keeps its stretch data
            // in ninePatchChunk.
            val ninePatchBitmap = BitmapFactory.decodeResource(
                AppContextHolder.context.resources,
                R.drawable.room_bubble_base,
                options
            )
            // The chunk describes stretch and padding regions for the resource's dimensions, and
            // is applied as-is to the remote bitmap.
            val chunk = ninePatchBitmap.ninePatchChunk

            // 创建点九拉伸drawable并应用图片
            val drawable = NinePatchDrawable(
                view.resources,
                NinePatch(bitmap, chunk, null)
            )
            // Replaces whatever background the frame had; loadBubble sets nothing beforehand in
            // the URL case.
            view.background = drawable
        }

        /**
         * On failure nothing is changed, so the frame keeps the background it had before
         * loadBubble was called, not the default shape.
         */
        override fun onLoadFailed(url: String?) {
        }
    }
}
