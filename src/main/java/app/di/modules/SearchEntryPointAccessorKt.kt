package app.di.modules

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Remembers a [SearchEntryPointAccessor] bound to the activity that hosts the composition.
 */
@Composable
fun rememberSearchEntryPointAccessor(): SearchEntryPointAccessor {
    val context = LocalContext.current

    // Keyed on the context, so a new accessor is built only when the composition's context
    // changes.
    return remember(context) {
        var unwrapped = context
        // Unwrap context wrappers until the hosting activity is reached
        while (unwrapped !is Activity) {
            if (unwrapped !is ContextWrapper) {
                error("Expected an activity context but instead found: $unwrapped")
            }
            unwrapped = unwrapped.baseContext
        }
        // Passes the unwrapped activity, since providers cast it and a wrapper would fail.
        SearchEntryPointAccessor(context = unwrapped)
    }
}
