/*
 * Builds Bézier and path interpolators, choosing on each call between PathInterpolators on API 21
 * and newer and LegacyInterpolators on older versions, so callers need no version checks of their
 * own.
 */
package rxui.animation.interpolator

import android.graphics.Path
import android.os.Build
import android.view.animation.Interpolator

object InterpolatorFactory {
  fun quadraticBezier(controlX: Float, controlY: Float): Interpolator =
    if (Build.VERSION.SDK_INT >= 21) PathInterpolators.quadraticBezier(controlX, controlY)
    else LegacyInterpolators.quadraticBezier(controlX, controlY)


  fun cubicBezier(
    controlX1: Float,
    controlY1: Float,
    controlX2: Float,
    controlY2: Float
  ): Interpolator =
    if (Build.VERSION.SDK_INT >= 21) PathInterpolators.cubicBezier(controlX1, controlY1, controlX2, controlY2)
    else LegacyInterpolators.cubicBezier(controlX1, controlY1, controlX2, controlY2)


  /**
   * The nullable path passes unchanged to whichever implementation the SDK level selects.
   */
  fun fromPath(path: Path?): Interpolator =
    if (Build.VERSION.SDK_INT >= 21) PathInterpolators.fromPath(path)
    else LegacyInterpolators.fromPath(path)

}
