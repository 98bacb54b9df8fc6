package navigationresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.routing.AppLanguage
import app.routing.IntentRouter

/**
 * A destination opened for a result: [setDestination] names the screen, and its result comes back
 * to the callback registered with [DestinationResults.register].
 */
class DestinationForResult(private val launcher: ActivityResultLauncher<Intent>) : AppLanguage {
    var destination: AppLanguage? = null
        private set

    fun setDestination(destination: AppLanguage) {
        this.destination = destination
    }

    /** Opens the destination, with the intent the router makes for it, for a result. */
    fun launch(context: Context, router: IntentRouter) {
        launcher.launch(router.createIntent(context, requireNotNull(destination) { "No destination set" }))
    }
}

object DestinationResults {
    /** Registers, before the fragment is created, the callback of a destination it opens for a result. */
    fun register(fragment: Fragment, onResult: (ActivityResult) -> Unit): DestinationForResult =
        DestinationForResult(fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult))
}
