package results

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.routing.AppLanguage
import app.routing.IntentRouter

/**
 * A destination opened for a result: navigating to it opens its [input] destination, and the
 * result comes back to the callback it was registered with.
 */
class DestinationForResult(private val launcher: ActivityResultLauncher<android.content.Intent>) : AppLanguage {
    var input: AppLanguage? = null
        private set

    fun setInput(input: AppLanguage) {
        this.input = input
    }

    /** Opens the input destination, with the intent the router makes for it, for a result. */
    fun launch(context: Context, router: IntentRouter) {
        launcher.launch(router.createIntent(context, requireNotNull(input) { "No input destination set" }))
    }
}

/** Registers, before the fragment is created, the callback of a destination opened for a result. */
fun Fragment.registerForDestinationResult(onResult: (ActivityResult) -> Unit): DestinationForResult =
    DestinationForResult(registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult))
