package iconography

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/**
 * Makes an icon drawable in one of the design system's icon sizes, tinted with the given colour
 * (a toolbar's search icon, an item's age-limit badge).
 */
class IconographyFormatFactory {

    /** The icon's edge length in dp. */
    enum class Size(val dp: Int) {
        DEFAULT(16),
        MEDIUM(24),
        LARGE(32),
    }

    fun create(@DrawableRes drawableRes: Int, size: Size, @ColorInt colorInt: Int, context: Context): Drawable =
        createDrawable(drawableRes, size, colorInt, context)

    fun createDrawable(@DrawableRes drawableResId: Int, size: Size, @ColorInt colorInt: Int, context: Context): Drawable {
        val drawable = DrawableCompat.wrap(requireNotNull(AppCompatResources.getDrawable(context, drawableResId)).mutate())
        val edge = (size.dp * context.resources.displayMetrics.density).roundToInt()
        drawable.setBounds(0, 0, edge, edge)
        DrawableCompat.setTint(drawable, colorInt)
        return drawable
    }
}
