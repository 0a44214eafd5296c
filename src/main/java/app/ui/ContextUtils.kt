package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.lang.reflect.Array
import java.lang.reflect.Field

@ColorInt
fun Context.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.getDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/**
 * Finds a color in the current theme by the provided attr [android.R.attr] and optional [defaultValue].
 */
@ColorInt
fun Context.getColorAttr(@AttrRes attrRes: Int, @ColorInt defaultValue: Int = Color.TRANSPARENT): Int =
  with(theme.obtainStyledAttributes(intArrayOf(attrRes))) {
    var color = defaultValue
    try {
      // A non-color attribute can throw; the default is then kept.
      color = getColor(0, defaultValue)
    } catch (ignore: Throwable) {
    } finally {
      // The TypedArray is released on every path, after the value is read.
      recycle()
    }
    color
  }

/**
 * Returns resource id of the [attr] in [AttributeSet] or from the [Context]'s theme
 * and optional [defaultValue].
 */
@SuppressLint("Recycle")
fun Context.getResourceIdAttr(
  attrs: AttributeSet? = null, @AttrRes attr: Int, @AnyRes defaultValue: Int = 0
) = with(
  if (attrs != null) {
    // Values set in the AttributeSet take precedence over the theme's.
    obtainStyledAttributes(attrs, intArrayOf(attr))
  } else {
    theme.obtainStyledAttributes(intArrayOf(attr))
  }) {
  try {
    getResourceId(0, defaultValue)
  } finally {
    recycle()
  }
}

/**
 * Cached so the reflective lookup happens at most once per process.
 */
private var constructorArgsField: Field? = null

/**
 * Returns a [LayoutInflater] for this context.
 * Prior to API 28 sets this context as the first constructor argument if it is missing.
 */
fun Context.getFixedLayoutInflater() = LayoutInflater.from(this).apply {
  // From API 28 on, the inflater is returned unchanged.
  if (Build.VERSION.SDK_INT >= 28) {
    return@apply
  }
  if (constructorArgsField == null) {
    // Throws IllegalArgumentException if the field does not exist.
    constructorArgsField = LayoutInflater::class.findField("mConstructorArgs")
  }
  constructorArgsField!!.let {
    val args = it.get(this)
    // Only an empty first slot is filled; a context already there is kept.
    if (Array.get(args, 0) == null) {
      Array.set(args, 0, this@getFixedLayoutInflater)
      // Writes back the same array, already changed in place above.
      it.set(this, args)
    }
  }
}
