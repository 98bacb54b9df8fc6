package theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import util.resolveColor

/** The colour that the context's theme gives the attribute ([resolveColor]); transparent when the theme has none. */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = resolveColor(attr)
