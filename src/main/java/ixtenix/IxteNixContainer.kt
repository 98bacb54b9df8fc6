/*
 * Finds the Activity behind the current composition's Context and wraps it, together with the
 * callbacks, in an IxteNixDependencies that is remembered for as long as the Context stays the
 * same.
 */
package ixtenix

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.renvalio.assistant.IxteNixCallbacks

@Composable
fun rememberIxteNixContainer(ixteNixCallbacks: IxteNixCallbacks): IxteNixDependencies {
    val context = LocalContext.current
    // Keyed only on context, so later changes to ixteNixCallbacks alone keep the first
    // instance.
    return remember(context) {
        context.findActivity(ixteNixCallbacks)
    }
}

/**
 * Follows baseContext through each ContextWrapper until it reaches an Activity. If the chain ends
 * without one, error throws an IllegalStateException.
 */
private fun Context.findActivity(ixteNixCallbacks: IxteNixCallbacks): IxteNixDependencies {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return IxteNixDependencies(context, ixteNixCallbacks)
        context = context.baseContext
    }
    error("Expected an activity context but instead found: $context")
}
