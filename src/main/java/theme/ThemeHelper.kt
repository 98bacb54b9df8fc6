package theme

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import app.util.theme.resolveThemeAttribute
import com.renvalio.app.R

/** Theme look-ups for View code: the resource a theme attribute names, and the app's text faces. */
object ThemeHelper {
    /** The resource id (e.g. a colour's) that the context's theme gives the attribute; 0 when it has none. */
    fun resolveAttr(context: Context, @AttrRes attr: Int): Int = context.resolveThemeAttribute(attr)

    /** The JetSans face of the family (the one placeholder font, bold for [FontFamily.Bold]). */
    fun getFont(context: Context, family: FontFamily): Typeface =
        Typeface.create(
            ResourcesCompat.getFont(context, R.font.jetsans_placeholder),
            if (family == FontFamily.Bold) Typeface.BOLD else Typeface.NORMAL,
        )
}
