/*
 * Finds the Activity hosting the current composition and wraps it in a FreeDeliveryServices, which
 * remember caches until the Context changes.
 */
package freedelivery.management.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun rememberFreeDeliveryManagementContainer(): FreeDeliveryServices {
    val context = LocalContext.current
    return remember(context) {
        var unwrappedContext: Context = context
        // LocalContext may be a wrapper around the Activity, so the loop follows baseContext
        // links. The Activity check sits inside the loop because Activity is itself a
        // ContextWrapper. Reaching a context that is not a wrapper throws.
        while (unwrappedContext is ContextWrapper) {
            if (unwrappedContext is Activity) {
                return@remember FreeDeliveryServices(unwrappedContext)
            }
            unwrappedContext = unwrappedContext.baseContext
        }
        error("Expected an activity context but instead found: $unwrappedContext")
    }
}
