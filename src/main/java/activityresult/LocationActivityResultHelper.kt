/*
 * Holds the location flow's three activity-result launchers. register creates them on a registry
 * under fixed keys and remembers the activity, the request methods launch them, and unregister
 * releases them. Every request is a no-op while nothing is registered. Settings and resolution
 * results both end in onSettingsResult, and the permission callback reports whether location was
 * granted and whether a rationale should show.
 */
package activityresult

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ResolvableApiException

/**
 * The activity side of the location flow: asks for the location permission, opens the system
 * location settings or the app's settings, and starts a Play services resolution. The launchers
 * are registered on an activity's result registry by [register] (or the activity constructor) and
 * released by [unregister]; until then the requests do nothing.
 */
class LocationActivityResultHelper() {
    /**
     * Used only for its package name in openAppSettings; cleared by unregister.
     */
    private var activity: ComponentActivity? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    private var resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    constructor(
        activity: ComponentActivity,
        onPermissionResult: (granted: Boolean, showRationale: Boolean) -> Unit,
        onSettingsResult: () -> Unit,
    ) : this() {
        // Registers at once on the activity's own result registry.
        register(activity, activity.activityResultRegistry, onPermissionResult, onSettingsResult)
    }

    fun register(
        activity: ComponentActivity,
        registry: ActivityResultRegistry,
        onPermissionResult: (granted: Boolean, showRationale: Boolean) -> Unit,
        onSettingsResult: () -> Unit,
    ) {
        // Releases any earlier launchers first, so registering again under the same keys replaces
        // them instead of leaving the old ones live.
        unregister()
        this.activity = activity
        // Either fine or coarse location being granted counts as granted, so approximate location
        // alone is enough. A key missing from the result counts as refused.
        permissionLauncher = registry.register(
            "location_permission",
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { grants ->
            val granted = grants[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                grants[Manifest.permission.ACCESS_COARSE_LOCATION] == true
            // The rationale flag is checked for fine location only, after the permission dialog
            // has returned.
            onPermissionResult(granted, activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
        }
        settingsLauncher = registry.register("location_settings", ActivityResultContracts.StartActivityForResult()) {
            onSettingsResult()
        }
        // A Play services resolution reports back through onSettingsResult too, whatever its
        // result code.
        resolutionLauncher = registry.register(
            "location_resolution",
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { onSettingsResult() }
    }

    fun requestLocationPermission() {
        permissionLauncher?.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun openLocationSettings() {
        settingsLauncher?.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun openAppSettings() {
        // Without a registered activity there is no package to name, so nothing launches.
        val packageName = activity?.packageName ?: return
        settingsLauncher?.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    fun startResolution(error: ResolvableApiException) {
        resolutionLauncher?.launch(IntentSenderRequest.Builder(error.resolution).build())
    }

    /** The permission was refused for good: the app's settings are where it can be granted. */
    fun launchActivityResult() = openAppSettings()

    /**
     * The context is not used; this only requests the permission.
     */
    fun launchPermissionsResult(context: Context) = requestLocationPermission()

    /**
     * Each launcher is unregistered and then dropped, so later requests do nothing until register
     * runs again.
     */
    fun unregister() {
        permissionLauncher?.unregister()
        settingsLauncher?.unregister()
        resolutionLauncher?.unregister()
        permissionLauncher = null
        settingsLauncher = null
        resolutionLauncher = null
        activity = null
    }
}
