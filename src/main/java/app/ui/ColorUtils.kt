package app.ui

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

/**
 * Applies ARGB blending to provided colors.
 */
fun Int.blendColors(other: Int, ratio: Float): Int {
  // Ratio 0 keeps this color and 1 gives other; black and white at 0.5 give channels of 127.
  val inverseRatio = 1f - ratio
  val a = Color.alpha(this) * inverseRatio + Color.alpha(other) * ratio
  val r = Color.red(this) * inverseRatio + Color.red(other) * ratio
  val g = Color.green(this) * inverseRatio + Color.green(other) * ratio
  val b = Color.blue(this) * inverseRatio + Color.blue(other) * ratio
  return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
}

/**
 * Darkens a color by multiplying its brightness (HSV value) by the given factor,
 * a value between 0 and 1.
 *
 * @param factor the brightness factor between 0 and 1
 * @return the darker color
 */
@ColorInt
fun Int.darkenColor(@FloatRange(from = 0.0, to = 1.0) factor: Float): Int {
  // Returning early keeps the alpha, which the HSV round trip below would replace.
  if (factor == 1f) {
    return this
  }
  val hsv = FloatArray(3)
  Color.colorToHSV(this, hsv)
  // Factor 0.9 turns value 1.0 into 0.9; hue and saturation are untouched.
  hsv[2] *= factor // value component
  // The one-argument HSVToColor always yields a fully opaque color.
  return Color.HSVToColor(hsv)
}

@ColorInt
fun Int.stripAlpha(): Int = Color.rgb(Color.red(this), Color.green(this), Color.blue(this))

/**
 * Returns true for black and dark colors, false for white, transparent and light colors.
 */
fun @receiver:ColorInt Int.isDark(): Boolean {
  // Transparent has zero RGB and would otherwise score as fully dense.
  if (this == Color.BLACK) {
    return true
  } else if (this == Color.WHITE || this == Color.TRANSPARENT) {
    return false
  }
  val red = Color.red(this)
  val green = Color.green(this)
  val blue = Color.blue(this)
  // Weighted luminance inverted: white gives 0, black gives 1, grey 160 gives about 0.37.
  val density = 1 - (0.299 * red + 0.587 * green + 0.114 * blue) / 255
  return density >= 0.4
}

/**
 * Returns color with provided [alpha] applied.
 */
@ColorInt
fun Int.withAlpha(alpha: Float): Int = Color.argb(
  Math.round(Color.alpha(this) * alpha),
  Color.red(this),
  Color.green(this),
  Color.blue(this)
)

/**
 * Returns the color with its brightness reduced to 90%.
 */
fun @receiver:ColorInt Int.darken(): Int = darkenColor(0.9f)
