/*
 * Constructs the platform PathInterpolator from control points or a path; @TargetApi(21) only
 * silences lint, so callers must check the SDK level first, as InterpolatorFactory does.
 */
package rxui.animation.interpolator

import android.annotation.TargetApi
import android.graphics.Path
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

internal object PathInterpolators {
  @TargetApi(21)
  fun quadraticBezier(controlX: Float, controlY: Float): Interpolator =
    PathInterpolator(controlX, controlY)

  @TargetApi(21)
  fun cubicBezier(controlX1: Float, controlY1: Float, controlX2: Float, controlY2: Float): Interpolator =
    PathInterpolator(controlX1, controlY1, controlX2, controlY2)

  @TargetApi(21)
  fun fromPath(path: Path?): Interpolator =
    PathInterpolator(path)
}
