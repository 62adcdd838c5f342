/*
 * Floats praise icons up this layout. addPraise loads a bitmap off the main thread, wraps it in an
 * ImageView and runs an AnimatorSet that pairs keyframed scale and alpha with a Bezier move from
 * near the container's bottom-right corner to a random point on its top edge. The listener adds
 * the icon to praiseContainer when the set starts and removes it when the set ends or is canceled.
 * Two counters, split by isSelf, go up after each start and down in those callbacks; the keyframe
 * holders and the seeded Random are shared by every icon.
 */
package com.quavovo.solrivo.live.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener
import databinding.LivePraiseBinding
import evaluator.BezierEvaluator
import app.image2.ImageLoader
import app.image2.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.ViewUtils
import java.io.File
import kotlin.random.Random

class LivePraiseView : ConstraintLayout {
    // Keyframe holders, built once and reused for every animation
    private val scaleXHolder = PropertyValuesHolder.ofKeyframe(
        "scaleX",
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(8 / 100f, 1.2f),
        Keyframe.ofFloat(100 / 100f, 0.7f)
    )
    private val scaleYHolder = PropertyValuesHolder.ofKeyframe(
        "scaleY",
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(8 / 100f, 1.2f),
        Keyframe.ofFloat(100 / 100f, 0.7f)
    )
    /**
     * Opacity falls linearly from fully visible to invisible across the whole animation.
     */
    private val alphaHolder = PropertyValuesHolder.ofKeyframe(
        "alpha",
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(100 / 100f, 0f)
    )

    private val binding: LivePraiseBinding

    /**
     * Incremented in addPraise and decremented by PraiseAnimatorListener.
     */
    private var mySelfCount = 0
    private var otherCount = 0

    // Seeded random for the bezier path points
    private val randomizer = Random(12)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        binding = LivePraiseBinding.inflate(LayoutInflater.from(context), this, true)
        // Lets children draw beyond their own bounds.
        clipChildren = false
    }

    /**
     * The 2000 ms scale and alpha animator runs together with the 1840 ms move, which starts after
     * a 160 ms delay, so both finish at 2000 ms. The pivot sits at the bottom center, so scaling
     * grows the icon from its base.
     */
    private fun createPraiseAnimatorSet(iv: ImageView): AnimatorSet {
        // View alpha, scale, x, y
        val praiseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            iv, scaleXHolder, scaleYHolder, alphaHolder
        ).apply {
            duration = 2000L
            interpolator = LinearInterpolator()
        }

        iv.pivotX = iv.measuredWidth / 2f
        iv.pivotY = iv.measuredHeight.toFloat()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            praiseAnimator,
            createMoveAnimator(iv)
        )
        animatorSet.setTarget(iv)
        return animatorSet
    }

    /**
     * Needs measured icon sizes and a container with positive width and height, because nextInt
     * requires a positive bound. The start point is 27 dp left of the right edge, with the icon's
     * bottom resting on the container's bottom.
     */
    private fun createMoveAnimator(iv: ImageView): ValueAnimator {
        //Use bezier
        val width: Int = binding.praiseContainer.width
        val height: Int = binding.praiseContainer.height
        val start = PointF(
            (width - ViewUtils.dpToPx(27)).toFloat(),
            (height - iv.measuredHeight / 2f)
        )
        iv.pivotX = iv.measuredWidth / 2f
        iv.pivotY = iv.measuredHeight.toFloat()

        val x1 = randomizer.nextInt(width).toFloat()

        val offset = width * 0.25f

        // If x1 lies in the outer quarters, x2 is pulled into the middle half. For example, with
        // width 400 the offset is 100; x1 = 350 exceeds 300, so x2 = nextInt(200) + 100, which
        // falls in [100, 300).
        val x2 = if (x1 > width * 0.75f || x1 < offset) {
            randomizer.nextInt(width / 2) + offset
        } else {
            randomizer.nextInt(width).toFloat()
        }
        // The first control point lies in the upper half and the second in the lower half, which
        // gives the path its sway.
        val temp1 = PointF(x1, randomizer.nextInt(height / 2).toFloat())
        val temp2 = PointF(x2, (height / 2 + randomizer.nextInt(height / 2)).toFloat())
        val end = PointF(
            randomizer.nextInt(
                width
            ).toFloat(), 0f
        )

        val animator: ValueAnimator =
            ObjectAnimator.ofObject(BezierEvaluator(temp1, temp2), start, end)
        animator.interpolator = LinearInterpolator()
        // Converts each point on the curve into the view's top-left x and y, so the icon's center
        // follows the path.
        animator.addUpdateListener { animation ->
            val point = animation.animatedValue as PointF
            iv.x = point.x - iv.measuredWidth / 2f
            iv.y = point.y - iv.measuredHeight / 2f
        }

        animator.duration = 1840L
        animator.startDelay = 160L
        return animator
    }

    fun getMySelfCount(): Int = mySelfCount

    fun getOtherCount(): Int = otherCount

    /**
     * An Int is loaded as a resource id and a File as a file. Any other type yields a null bitmap,
     * and an empty icon still animates and is counted.
     */
    fun addPraise(scope: CoroutineScope, res: Any, isSelf: Boolean = true) {
        Log.e("LivePraiseView", "addPraise--$res")
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                when (res) {
                    is Int -> {
                        ImageLoader.getInstance().loadBitmap(
                            ImageRequest.Builder()
                                .setResourceId(res).build()
                        )
                    }

                    is File -> {
                        ImageLoader.getInstance().loadBitmap(
                            ImageRequest.Builder()
                                .setFile(res).build()
                        )
                    }

                    else -> {
                        null
                    }
                }
            }

            // Checked after loading. An unsized container returns before any view is created or
            // counted.
            if (binding.praiseContainer.width == 0 || binding.praiseContainer.height == 0) {
                return@launch
            }
            Log.e("LivePraiseView", "bitmap=$bitmap")
            val iv = ImageView(context)
            iv.setImageBitmap(bitmap)
            // Measuring with unspecified specs sets measuredWidth and measuredHeight from the
            // bitmap, which the pivots and path offsets need before any layout pass.
            iv.measure(0, 0)
            val set = createPraiseAnimatorSet(iv)
            set.addListener(PraiseAnimatorListener(iv, isSelf))
            set.start()

            if (!isSelf) {
                otherCount++
            } else {
                mySelfCount++
            }
        }
    }

    private inner class PraiseAnimatorListener(
        private val view: ImageView,
        private val isSelf: Boolean
    ) : SimpleAnimatorListener() {
        /**
         * Removes the icon and decrements the counter that matches its isSelf flag.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            binding.praiseContainer.removeView(view)
            Log.e("LivePraiseView", "onAnimationCancel")
            if (!isSelf) {
                otherCount--
            } else {
                mySelfCount--
            }
        }

        /**
         * Same cleanup as on cancel: the view is removed and the matching counter is decremented.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            binding.praiseContainer.removeView(view)
            Log.e("LivePraiseView", "onAnimationEnd")
            if (!isSelf) {
                otherCount--
            } else {
                mySelfCount--
            }
        }

        /**
         * Places the icon at the path's start point before adding it, so it appears in place
         * during the move's 160 ms start delay.
         */
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            Log.e("LivePraiseView", "onAnimationStart")
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            val width: Int = binding.praiseContainer.width
            val height: Int = binding.praiseContainer.height
            val start = PointF(
                (width - ViewUtils.dpToPx(27)).toFloat(),
                (height - this.view.measuredHeight / 2f)
            )
            this.view.x = start.x - this.view.measuredWidth / 2f
            this.view.y = start.y - this.view.measuredHeight / 2f

            binding.praiseContainer.addView(this.view, layoutParams)
        }
    }
}
