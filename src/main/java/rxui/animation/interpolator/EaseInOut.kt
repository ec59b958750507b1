/*
 * Builds an ease-in-out interpolator from cubic Bézier control points (0.42, 0) and (0.58, 1).
 */
package rxui.animation.interpolator

import android.view.animation.Interpolator
import kotlin.jvm.JvmStatic

object EaseInOut {
  @JvmStatic
  fun easeInOut(): Interpolator {
    return InterpolatorFactory.cubicBezier(0.42f, 0.0f, 0.58f, 1.0f)
  }
}
