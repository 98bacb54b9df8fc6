package locals

import androidx.compose.runtime.staticCompositionLocalOf

/** True while the payment options are loading, so their screens draw placeholders. */
val LocalPaymentOptionsRenderAsPlaceholder = staticCompositionLocalOf { false }
