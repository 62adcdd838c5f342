/*
 * Shows a placeholder bitmap inside text, then swaps in a bitmap that Glide loads from url. The
 * first getDrawable call starts the load, and both draw and getSize make that call. When the load
 * succeeds, the bitmap is sized to a defaultSize square and written into ImageSpan's private
 * drawable field by reflection. The cached drawable reference is then cleared so later calls
 * return the new bitmap. The callback then reports the change, since the new size may differ from
 * the placeholder's.
 */
package com.km.core.room.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import app.context.AppContextHolder
import app.navigation.toRoundedPx
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 进场座驾图片，网络图片加载完成后替换占位图
 */
class EnterCarImageSpan(
    val context: Context,
    val url: String,
    placeHolder: Bitmap,
    val callback: (() -> Unit)? = null
) : ImageSpan(context, placeHolder, ALIGN_BOTTOM) {

    /**
     * Set before the request starts, so repeated getDrawable calls from draw and getSize never
     * start a second load.
     */
    private var isShowed = false
    private val defaultSize = 26.toRoundedPx()

    /**
     * Centres the drawable vertically in the line. For example, top 10, bottom 70 and a 40-high
     * drawable give (60 - 40) / 2 + 10 = 20.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable = drawable
        canvas.save()
        //让图片居中显示
        var transY = (bottom - top - drawable.bounds.bottom) / 2 + top
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        if (isShowed) {
            return super.getDrawable()
        }
        isShowed = true

        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap?>() {

                @SuppressLint("DiscouragedPrivateApi")
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val bitmapDrawable = BitmapDrawable(AppContextHolder.context.resources, resource)

                    // The loaded bitmap is forced into this square whatever its aspect ratio.
                    bitmapDrawable.setBounds(0, 0, defaultSize, defaultSize)
                    // If either reflective step throws, the exception is swallowed, the
                    // placeholder may remain and the callback does not run.
                    try {
                        //获取drawable字段
                        var field = ImageSpan::class.java.getDeclaredField("mDrawable")
                        field.isAccessible = true
                        //修改值
                        field[this@EnterCarImageSpan] = bitmapDrawable

                        //获取mDrawableRef字段，原因是在获取图片的时候，优先获取mDrawableRef,有就直接返回了
                        var field1 = DynamicDrawableSpan::class.java.getDeclaredField("mDrawableRef")
                        field1.run {
                            isAccessible = true
                            //修改值为空，以便使用上面替换了的值
                            field1[this@EnterCarImageSpan] = null
                        }
                        isShowed = true
                        // Runs only after both fields are set, so the next getDrawable returns the
                        // loaded bitmap.
                        callback?.invoke()
                    } catch (e: Exception) {
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        return super.getDrawable()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // 设置上下间距偏移
        //获得drawable的矩形区域
        val rect: Rect = this.drawable.bounds
        if (fm != null) {
            // 获取paint的FontMetricsInt
            val pfm = paint.fontMetricsInt
            // 计算文字高度
            val fontHeight = pfm.bottom - pfm.top
            // 计算图片一半高度
            val drHeight = rect.bottom - rect.top
            val drHalfHeight = drHeight / 2
            // 计算文字baseline
            val fontHalfHeight = fontHeight / 4
            // With a 40-high drawable and 48-high text, the quarter is 12, ascent and top become
            // -32, and descent and bottom become 8. The line box then spans exactly the drawable
            // height. When fm is null, only the width is reported.
            val centerY = drHalfHeight - fontHalfHeight
            fm.ascent = -(drHalfHeight + fontHalfHeight)
            fm.top = fm.ascent
            fm.bottom = centerY
            fm.descent = fm.bottom
        }
        // The reported width adds a 4 toRoundedPx gap after the image's right edge.
        return rect.right + 4.toRoundedPx()
    }
}
