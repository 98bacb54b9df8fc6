package destinations

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/** A screen opened for its result: [launch] starts it, and its result goes to the callback it was registered with. */
class ResultDestination(private val launcher: ActivityResultLauncher<Intent>) {
    fun launch(intent: Intent) = launcher.launch(intent)
}

object ResultDestinations {
    /** Registers [onResult] for a screen [activity] will open; call before the activity starts. */
    fun register(activity: ComponentActivity, onResult: (ActivityResult) -> Unit): ResultDestination =
        ResultDestination(activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult))
}
