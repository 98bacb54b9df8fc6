package app.util.theme

import android.content.Context
import android.util.TypedValue

/** The resource id that the theme's [attr] points to, or 0 when the theme doesn't set it. */
fun Context.resolveThemeAttribute(attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}
