package host

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

/** The owner of the view models that a host screen shares with the screens inside it. */
val LocalHostViewModelStoreOwner = staticCompositionLocalOf<ViewModelStoreOwner?> { null }
