/*
 * Builds interpolators by handing quadratic or cubic control points, or a whole Path, straight to
 * PathInterpolatorCompat, which then traces that curve.
 */
package rxui.animation.interpolator

import android.graphics.Path
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The curves for devices below API 21: androidx's PathInterpolatorCompat approximates the path
 * there.
 */
internal object LegacyInterpolators {
  fun quadraticBezier(controlX: Float, controlY: Float): Interpolator =
    PathInterpolatorCompat.create(controlX, controlY)

  fun cubicBezier(controlX1: Float, controlY1: Float, controlX2: Float, controlY2: Float): Interpolator =
    PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2)

  /**
   * A null path throws NullPointerException at the !! before PathInterpolatorCompat is called.
   */
  fun fromPath(path: Path?): Interpolator =
    PathInterpolatorCompat.create(path!!)
}
