/*
 * Shows one room sticker, either text over a background image or an image alone, inside its
 * parent, and lets the user drag it after a long press. Attaching to a window subscribes to three
 * view-model streams: live sticker events (shown read-only), tool selections of kind 1 (shown
 * centred and editable) and input text changes (which rewrite the current sticker's text).
 * showSticker stores the sticker in FUToolsViewModel as the shared current sticker, turns its
 * fractional position into pixels clamped inside the parent, and sets the background from a local
 * file or through an async image load. That load answers in onBitmapLoaded or onLoadFailed. Drags
 * write the position back as fractions, and ON_DESTROY of the owner stops further loads.
 */
package com.quavovo.solrivo.live.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import bitmaputil.BitmapLoader
import com.km.core.model.FUTool
import com.km.core.view.HSingTextXView
import com.km.core.view.emoji.EmojiTextHelper
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.model.LRoomSticker
import imageloader.ImageLoadCallbacks
import app.image2.ImageLoader
import imagerequest.StickerRequestHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import utils.LifecycleUtils
import util.BitmapCacheUtils
import util.DensityUtils
import util.StickerFileManager
import util.VibrationUtils
import viewmodel.FUToolsViewModel
import viewmodel.InputViewModel
import vo.LiveViewModel
import androidx.lifecycle.ViewModel

/**
 * 封装 贴纸相关逻辑
 * 文字（贴文字,换文字,移动文字,）,贴图
 * 文字测量宽度超过110dp时使用较小字号
 */

class StickerLayout : ConstraintLayout, ImageLoadCallbacks.ImageLoadListener, LifecycleEventObserver {
    private var mStickerBg: ImageView? = null
    private var mTvStickerText: HSingTextXView? = null
    private var mStickerClose: RelativeLayout? = null
    private var mTouchX = 0f
    private var mTouchY = 0f
    /**
     * Gesture state: 0 or -1 means idle, 1 means pressed and waiting for the long press, and 2
     * means dragging.
     */
    private var touchState = 0
    private var mImgLoadCallback: StickerRequestHandle<Any>? = null
    private var isRegisterObserver = false
    /**
     * These type codes are compared with stickerType to choose between the text layout (163x62dp)
     * and the image layout (144x144dp).
     */
    private val textStickerType = 1
    private val imageStickerType = 2
    private val mViewConfiguration = ViewConfiguration.get(context)
    /**
     * A finger that moves more than this many pixels before the long press fires cancels the
     * gesture.
     */
    private var mTouchSlop = mViewConfiguration.scaledTouchSlop
    /**
     * deactivate clears this flag, and load results and retries are ignored once it is false.
     */
    private var viewAttach = true
    /**
     * Posted 500 ms after ACTION_DOWN; if it runs, the gesture becomes a drag.
     */
    private val longPressRunnable = Runnable {
        VibrationUtils.vibrate()
        touchState = 2
    }
    private val mFUToolsViewModel by ViewModel<FUToolsViewModel>()
    private val mInputViewModel by ViewModel<InputViewModel>()
    private val mLiveViewModel by ViewModel<LiveViewModel>()

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerObserver()
    }

    /**
     * 注册 触发直播送的贴纸 显示贴纸事件
     * 注册 选中贴纸道具事件
     * 注册 输入框中的输入文字变化事件
     */
    @SuppressLint("SetTextI18n")
    private fun registerObserver() {
        // The flag is never reset, so attaching again does not add a second set of observers.
        if (isRegisterObserver) return
        isRegisterObserver = true
        LifecycleUtils.getLifecycleOwner(this).lifecycle.addObserver(this)
        mLiveViewModel.stickerEvents().observe(LifecycleUtils.getLifecycleOwner(this)) {
            // Live events open with editMode false, so the close button stays hidden and touches
            // neither drag nor open input.
            showSticker(it!!, false)
        }
        mFUToolsViewModel.toolSelected().observe(LifecycleUtils.getLifecycleOwner(this)) {
            // Centring stores the left edge as a fraction: (W - stickerWidth) / 2 / W. With W=1080
            // and a 489px text sticker, that is (1080-489)/2/1080 ≈ 0.274, and showSticker maps it
            // back to about 295px.
            if (it.kind == 1) {
                // 新贴纸默认居中显示
                val xRate: Double
                val yRate: Double
                if (it.type == textStickerType) {
                    val xOffsetPx = DensityUtils.dp2px(163f)
                    val yOffsetPx = DensityUtils.dp2px(62f)
                    xRate = (getW() - xOffsetPx) / 2.0 / getW()
                    yRate = (getH() - yOffsetPx) / 2.0 / getH()
                } else {
                    val xOffsetPx = DensityUtils.dp2px(144f)
                    val yOffsetPx = DensityUtils.dp2px(144f)
                    xRate = (getW() - xOffsetPx) / 2.0 / getW()
                    yRate = (getH() - yOffsetPx) / 2.0 / getH()
                }
                showSticker(LRoomSticker(xRate, yRate, it.source_img, it.text, it.type), true)
            }

        }
        mInputViewModel.textChanges().observe(LifecycleUtils.getLifecycleOwner(this)) {

            // If there is no current sticker, the write is skipped, but the view still shows and
            // formats the text below.
            mFUToolsViewModel.currentSticker()?.stickerText = it
            mFUToolsViewModel.refresh()
            mTvStickerText?.visibility = VISIBLE
            //1,设置文字
            mTvStickerText?.text = EmojiTextHelper.analysisEmoji(App.getInstance(), mFUToolsViewModel.currentSticker()?.stickerText, 15)
            //2.设置文字格式
            val textPaint = Paint()
            textPaint.textSize = DensityUtils.dp2pxFloat(13f)
            // Text wider than 110dp when measured at 13dp drops to 11sp with vertical-only
            // centring; otherwise it uses 13sp, fully centred.
            val submit: Boolean = textPaint.measureText(mFUToolsViewModel.currentSticker()?.stickerText) > DensityUtils.dp2px(110f)
            if (submit) {
                mTvStickerText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                mTvStickerText?.gravity = Gravity.CENTER_VERTICAL
            } else {
                mTvStickerText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                mTvStickerText?.gravity = Gravity.CENTER
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mStickerBg = findViewById<ImageView>(R.id.iv_sticker_bg)
        mTvStickerText = findViewById<HSingTextXView>(R.id.tv_sticker_text)
        // Closing hides this layout and replaces the current sticker with the hidden (-1, -1)
        // marker.
        mStickerClose = findViewById<RelativeLayout>(R.id.sticker_close)?.apply {
            setOnClickListener {
                this@StickerLayout.visibility = INVISIBLE
                resetSticker()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled; it cancels the pending image request and blocks retries.
        if (event == Lifecycle.Event.ON_DESTROY) {
            deactivate()
        }
    }


    // 父布局尚未测量时使用屏幕尺寸
    fun getW(): Int {
        // Casts the parent to ViewGroup; before the parent is laid out its width is 0, so screen
        // width stands in.
        val w = (parent as ViewGroup).width
        return if (w <= 0) DensityUtils.screenWidth() else w
    }

    fun getH(): Int {
        val height = (parent as ViewGroup).height
        return if (height <= 0) DensityUtils.screenHeight() else height
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view's own x and y change during the
                // drag.
                mTouchX = event.rawX
                mTouchY = event.rawY
                // Only an editable sticker (close button visible) starts a gesture, and the parent
                // is told not to intercept it.
                if (mStickerClose!!.visibility == VISIBLE) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    touchState = 1
                    //设置长按阈值
                    handler.postDelayed(longPressRunnable, 500)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - mTouchX
                val dy = event.rawY - mTouchY
                if (touchState == 1) {
                    //认为是长按手势变化超过阈值需要取消长按判定
                    if ((Math.abs(dx) > mTouchSlop) or (Math.abs(dy) > mTouchSlop)) {
                        handler.removeCallbacks(longPressRunnable)
                        touchState = -1
                    }
                } else if (touchState == 2) {
                    //进行拖动
                    val tempWidth = if (mFUToolsViewModel.currentSticker()!!.stickerType == textStickerType) {
                        DensityUtils.dp2pxFloat(163f)
                    } else {
                        DensityUtils.dp2pxFloat(144f)
                    }
                    val tempHeight = if (mFUToolsViewModel.currentSticker()!!.stickerType == textStickerType) {
                        DensityUtils.dp2pxFloat(62f)
                    } else {
                        DensityUtils.dp2pxFloat(144f)
                    }
                    // Keeps x within [0, W - stickerWidth]. With W=1080, a 432px image, x=700 and
                    // dx=+20, 720+432 exceeds 1080, so x becomes 648.
                    x = if (x + dx < 0) {
                        0f
                    } else {
                        if (x + dx + tempWidth > getW()) {
                            (getW() - tempWidth).toFloat()
                        } else {
                            x + dx
                        }
                    }
                    y = if (y + dy < 0) {
                        0f
                    } else {
                        if (y + dy + tempHeight > getH()) {
                            (getH() - tempHeight).toFloat()
                        } else {
                            y + dy
                        }
                    }
                    // Resetting the reference point makes each MOVE's dx relative to the previous
                    // event rather than the DOWN.
                    mTouchX = event.rawX
                    mTouchY = event.rawY
                }
            }

            // Removing the runnable here stops a long press from firing after the finger lifts.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                handler.removeCallbacks(longPressRunnable)
                if ((mFUToolsViewModel.currentSticker() != null) && (mStickerClose!!.visibility == VISIBLE)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    if (touchState == 2) {
                        //长按释放
                        //保存最新位置
                        mFUToolsViewModel.currentSticker()?.stickerX = max(x.toDouble() / getW(), 0.0)
                        mFUToolsViewModel.currentSticker()?.stickerY = max(y.toDouble() / getH(), 0.0)
                        mFUToolsViewModel.refresh()
                    } else if (touchState == 1) {
                        //点击释放
                        if (mFUToolsViewModel.currentSticker()!!.stickerType == textStickerType)
                            mInputViewModel.showInput()
                    }
                }
                // Resetting the state here makes every new gesture begin from idle.
                touchState = -1
            }
        }
        // Always consuming the event keeps the whole gesture delivered to this view.
        return true
    }


    /**
     * 重置当前贴纸
     */
    fun resetSticker() {
        // The -1 coordinates are the marker that showSticker treats as "hide".
        mFUToolsViewModel.setSticker(LRoomSticker(-1.0, -1.0, null, null, textStickerType))
        mFUToolsViewModel.refresh()
    }


    fun deactivate() {
        viewAttach = false
        if (mImgLoadCallback != null) {
            // Cancels any outstanding download so its callbacks do not arrive for a stale sticker.
            ImageLoader.instance().cancel(mImgLoadCallback!!)
        }
    }

    @Synchronized
    fun showSticker(sticker: LRoomSticker, editMode: Boolean) {
        mFUToolsViewModel.setSticker(sticker)
        // toInt truncates toward zero, so this matches coordinates in (-1.5, -0.5]: -1.0 gives
        // -1.5, which becomes -1, while 0.0 gives -0.5, which becomes 0 and still shows.
        if ((sticker.stickerX - 0.5).toInt() == -1 || (sticker.stickerY - 0.5).toInt() == -1) {
            visibility = INVISIBLE
            return
        } else {
            //获取贴纸保存位置
            x = (getW() * sticker.stickerX).toFloat()
            y = (getH() * sticker.stickerY).toFloat()
            val tempWidth = if (mFUToolsViewModel.currentSticker()!!.stickerType == textStickerType) {
                DensityUtils.dp2pxFloat(163f)
            } else {
                DensityUtils.dp2pxFloat(144f)
            }
            val tempHeight = if (mFUToolsViewModel.currentSticker()!!.stickerType == textStickerType) {
                DensityUtils.dp2pxFloat(62f)
            } else {
                DensityUtils.dp2pxFloat(144f)
            }
            //限制位置
            if (x < 0) {
                x = 0f
            } else {
                if (x + tempWidth > getW()) {
                    x = (getW() - tempWidth).toFloat()
                }
            }
            if (y < 0) {
                y = 0f
            } else {
                if (y + tempHeight > getH()) {
                    y = (getH() - tempHeight).toFloat()
                }
            }
            //设置贴纸类型背景显示
            if (sticker.stickerType == textStickerType) {
                mStickerBg?.visibility = GONE
                mTvStickerText?.visibility = VISIBLE

                //1,设置文本
                mTvStickerText?.text = EmojiTextHelper.analysisEmoji(App.getInstance(), sticker.stickerText, 15)
                //2.设置文字格式
                val textPaint = Paint()
                textPaint.textSize = DensityUtils.dp2pxFloat(13f)
                val submit: Boolean = textPaint.measureText(sticker.stickerText) > DensityUtils.dp2px(110f)
                if (submit) {
                    mTvStickerText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                    mTvStickerText?.gravity = Gravity.CENTER_VERTICAL
                } else {
                    mTvStickerText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    mTvStickerText?.gravity = Gravity.CENTER
                }


            } else {
                mStickerBg?.visibility = VISIBLE
                mTvStickerText?.visibility = GONE
            }
            // Edit mode shows the close button and, for text, opens the input right away.
            if (editMode) {
                mStickerClose?.visibility = VISIBLE
                mFUToolsViewModel.refresh()
                if (sticker.stickerType == textStickerType)
                    mInputViewModel.showInput()
            } else {
                mStickerClose?.visibility = GONE
            }
            // When a local file exists it is decoded synchronously and the sticker is shown at
            // once.
            if (StickerFileManager.instance().fileFor(sticker.stickerUrl) != null) {
                val drawable = BitmapDrawable(
                    resources, BitmapLoader.decodeFile(
                        StickerFileManager.instance().fileFor(sticker.stickerUrl).path, null
                    )
                )
                if (mFUToolsViewModel.currentSticker()?.stickerType == textStickerType) {
                    mTvStickerText?.background = drawable
                } else {
                    mStickerBg?.background = drawable
                }
                visibility = VISIBLE
            } else {
                // Under the class lock, the previous request is cancelled before the new one
                // starts, so mImgLoadCallback refers only to the latest load.
                synchronized(StickerLayout::class) {
                    if (mImgLoadCallback != null) {
                        ImageLoader.instance().cancel(mImgLoadCallback!!)
                        mImgLoadCallback = null
                    }
                    mImgLoadCallback = ImageLoader.instance().load(sticker.stickerUrl, this)
                }
                // The sticker stays invisible until onBitmapLoaded confirms the matching URL.
                visibility = INVISIBLE
            }
        }
    }

    override fun onLoadStarted(url: String?) {
    }

    override fun onBitmapLoaded(bitmap: Bitmap, url: String?) {
        // A result is applied only if its URL still matches the current sticker and the view is
        // active, so late results for replaced stickers are dropped.
        if (mFUToolsViewModel.currentSticker() != null && mFUToolsViewModel.currentSticker()!!.stickerUrl != null && mFUToolsViewModel.currentSticker()!!.stickerUrl.equals(url) && viewAttach) {
            if (mFUToolsViewModel.currentSticker()?.stickerType == textStickerType) {
                mTvStickerText?.background = BitmapDrawable(resources, bitmap)
            } else {
                mStickerBg?.background = BitmapDrawable(resources, bitmap)
            }
            visibility = VISIBLE
        }
        // The bitmap is cached even when it was not applied.
        BitmapCacheUtils.put(StickerFileManager.instance().cacheKey(url), bitmap)
    }

    override fun onLoadFailed(url: String?) {
        //下载失败 延迟三秒后重新下载
        if (viewAttach) {
            // The retry runs in the owner's lifecycle scope. After 3 s it rechecks the URL and the
            // active flag under the lock, so retries stop once the sticker changes. Each further
            // failure schedules another retry.
            LifecycleUtils.getLifecycleOwner(this).lifecycleScope.launch {
                delay(3000)
                synchronized(StickerLayout::class) {
                    if (mFUToolsViewModel.currentSticker() != null && mFUToolsViewModel.currentSticker()!!.stickerUrl != null && mFUToolsViewModel.currentSticker()!!.stickerUrl.equals(url) && viewAttach) {
                        if (mImgLoadCallback != null) {
                            ImageLoader.instance().cancel(mImgLoadCallback!!)
                            mImgLoadCallback = null
                        }
                        mImgLoadCallback = ImageLoader.instance().load(url, this@StickerLayout)
                    }
                }
            }
        }
    }
}
