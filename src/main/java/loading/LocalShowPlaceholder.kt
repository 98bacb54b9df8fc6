package loading

import androidx.compose.runtime.staticCompositionLocalOf

/** True while a screen's content is loading, so its parts draw shimmering placeholders. */
val LocalShowPlaceholder = staticCompositionLocalOf { false }
