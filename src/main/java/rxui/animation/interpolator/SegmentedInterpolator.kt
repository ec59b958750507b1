/*
 * Remaps an interpolator so it runs separately within each segment between consecutive fraction
 * boundaries, then scales each result back into its segment; the companion factories copy their
 * fractions before construction.
 */
package rxui.animation.interpolator

import android.animation.TimeInterpolator
import android.view.animation.Interpolator
import kotlin.jvm.JvmStatic

class SegmentedInterpolator(
  private val timeInterpolator: TimeInterpolator,
  vararg fractions: Float
) : Interpolator {

  private var fractions: FloatArray = fractions

  fun setFractions(vararg fractions: Float) {
    this.fractions = fractions
  }

  // Within the segment containing the input, the interpolator runs over that segment alone.
  @Synchronized
  override fun getInterpolation(input: Float): Float {
    // Segments are scanned in order, so an input on a shared boundary goes to the earlier one;
    // e.g. fractions 0, 0.5, 1 with input 0.75 give 0.5 + 0.5 * f(0.5).
    if (fractions.size > 1) for (i in 0 until fractions.size - 1) {
      val i1 = i + 1
      val p0 = fractions[i]
      val p3 = fractions[i1]
      val d = p3 - p0
      if (input in p0..p3) {
        return p0 + d * timeInterpolator.getInterpolation((input - p0) / d)
      }
    }

    // Inputs outside every segment, or fewer than two fractions, use the curve over the whole
    // range.
    return timeInterpolator.getInterpolation(input)
  }

  companion object {
    @JvmStatic
    fun withFractions(vararg fractions: Float): SegmentedInterpolator {
      return SegmentedInterpolator(EaseInOut.easeInOut(), *fractions.copyOf())
    }

    @JvmStatic
    fun cubicBezier(
      controlX1: Float,
      controlY1: Float,
      controlX2: Float,
      controlY2: Float,
      vararg fractions: Float
    ): SegmentedInterpolator {
      return SegmentedInterpolator(
        InterpolatorFactory.cubicBezier(controlX1, controlY1, controlX2, controlY2),
        *fractions.copyOf()
      )
    }
  }
}
