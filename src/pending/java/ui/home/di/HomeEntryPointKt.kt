package ui.home.di

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Remembers a [HomeEntryPointAccessor] for the activity behind the current [LocalContext].
 *
 * @return An instance of the current [HomeEntryPointAccessor].
 */
@Composable
fun rememberHomeEntryPointAccessor(): HomeEntryPointAccessor {
    val context = LocalContext.current

    // Keyed on the context, so a new context builds a new accessor instead of keeping one tied to
    // an old activity.
    return remember(context) {
        HomeEntryPointAccessor(context.findActivity())
    }
}

// Unwraps context wrappers until an activity is found.
private fun Context.findActivity(): Activity {
    var context = this
    // Returns the first Activity in the wrapper chain. If the chain ends without one, this throws.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException(
        "Expected an activity context but instead found: $context",
    )
}
