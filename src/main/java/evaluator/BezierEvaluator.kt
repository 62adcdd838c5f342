package evaluator

import android.animation.TypeEvaluator
import android.graphics.PointF

/** A point along the cubic Bezier curve from the start to the end value through two control points (LivePraiseView's rising icons). */
class BezierEvaluator(private val control1: PointF, private val control2: PointF) : TypeEvaluator<PointF> {

    override fun evaluate(t: Float, start: PointF, end: PointF): PointF {
        val u = 1 - t
        val a = u * u * u
        val b = 3 * u * u * t
        val c = 3 * u * t * t
        val d = t * t * t
        return PointF(
            a * start.x + b * control1.x + c * control2.x + d * end.x,
            a * start.y + b * control1.y + c * control2.y + d * end.y
        )
    }
}
