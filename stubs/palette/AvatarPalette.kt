// Stand-in for the realtime avatar's palette of the animation engine (missing): three colours,
// saved across activity recreation as ARGB ints.
package palette

import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

data class AvatarPalette(val primary: Color, val secondary: Color, val tertiary: Color)

fun defaultAvatarPalette(): AvatarPalette = AvatarPalette(Color(0xFFF36D00), Color(0xFFFFB37A), Color(0xFFFFE3CC))

fun avatarPaletteSaver(): Saver<AvatarPalette, Any> = Saver(
    save = { listOf(it.primary.toArgb(), it.secondary.toArgb(), it.tertiary.toArgb()) },
    restore = { saved ->
        @Suppress("UNCHECKED_CAST")
        val argb = saved as List<Int>
        AvatarPalette(Color(argb[0]), Color(argb[1]), Color(argb[2]))
    },
)
