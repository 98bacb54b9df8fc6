package activityresult

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ResolvableApiException

/**
 * The activity side of the location flow: asks for the location permission, opens the system
 * location settings or the app's settings, and starts a Play services resolution. The launchers
 * are registered on the activity's result registry and released by [unregister].
 */
class LocationActivityResultHelper(
    private val activity: ComponentActivity,
    onPermissionResult: (granted: Boolean, showRationale: Boolean) -> Unit,
    onSettingsResult: () -> Unit,
) {
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.activityResultRegistry.register(
            "location_permission",
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { grants ->
            val granted = grants[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                grants[Manifest.permission.ACCESS_COARSE_LOCATION] == true
            onPermissionResult(granted, activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
        }

    private val settingsLauncher: ActivityResultLauncher<Intent> =
        activity.activityResultRegistry.register("location_settings", ActivityResultContracts.StartActivityForResult()) {
            onSettingsResult()
        }

    private val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        activity.activityResultRegistry.register(
            "location_resolution",
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { onSettingsResult() }

    fun requestLocationPermission() = permissionLauncher.launch(
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    )

    fun openLocationSettings() = settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

    fun openAppSettings() = settingsLauncher.launch(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
    )

    fun startResolution(error: ResolvableApiException) =
        resolutionLauncher.launch(IntentSenderRequest.Builder(error.resolution).build())

    fun unregister() {
        permissionLauncher.unregister()
        settingsLauncher.unregister()
        resolutionLauncher.unregister()
    }
}
