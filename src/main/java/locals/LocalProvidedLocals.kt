package locals

import androidx.compose.runtime.compositionLocalOf
import com.renvalio.app.ProvidedLocals

/** The host activity's shared state (its bottom bar, the active age check); null outside such a host. */
val LocalProvidedLocals = compositionLocalOf<ProvidedLocals?> { null }
