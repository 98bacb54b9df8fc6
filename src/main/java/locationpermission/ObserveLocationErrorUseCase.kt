package locationpermission

import activityresult.LocationActivityResultHelper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.Fragment
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Registers the location permission and settings launchers of [LocationActivityResultHelper] on an
 * activity's result registry and reports their outcomes: (true, _) when the location may be asked
 * for again (permission granted, or back from the settings), (false, showRationale) when the
 * permission was refused.
 */
class ObserveLocationErrorUseCase {
    fun observe(
        activity: ComponentActivity,
        fragment: Fragment?,
        activityResultRegistry: ActivityResultRegistry,
        locationActivityResultHelper: LocationActivityResultHelper,
    ): Flow<Pair<Boolean, Boolean>> = callbackFlow {
        locationActivityResultHelper.register(
            activity,
            activityResultRegistry,
            onPermissionResult = { granted, showRationale ->
                trySend(granted to (fragment?.shouldShowRequestPermissionRationale(FINE) ?: showRationale))
            },
            onSettingsResult = { trySend(true to false) },
        )
        awaitClose { }
    }

    fun stop(locationActivityResultHelper: LocationActivityResultHelper) = locationActivityResultHelper.unregister()

    private companion object {
        const val FINE = android.Manifest.permission.ACCESS_FINE_LOCATION
    }
}
