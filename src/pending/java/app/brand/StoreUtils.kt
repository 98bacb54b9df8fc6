package app.brand

import android.app.Application
import android.os.Build
import com.renvalio.app.prefs.DebugPreferences

/**
 * Fails only when the package manager call throws. A success may still hold null when no installer
 * is recorded.
 */
fun getInstallerSource(
    application: Application,
    debugPreferences: DebugPreferences,
): Result<String?> {
    // An installer source set in the debug preferences takes precedence over the real one
    return debugPreferences.installerSource?.let {
        Result.success(it)
    } ?: application.packageManager.let { packageManager ->
        val packageName = application.packageName
        kotlin.runCatching {
            // getInstallSourceInfo exists from API 30, so older devices use the deprecated call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
        }
    }
}

/**
 * This when has no else, so each new Brand subtype needs a branch here.
 */
fun Brand.storeName(): String {
    return when (this) {
        is Brand.Vendor -> "Google Play Store"
        is Brand.Partner -> "Huawei AppGallery"
        is Brand.LegacyBrand -> "Car"
        is Brand.UiTestBrand -> "UI Test"
    }
}

/**
 * forceInternal short-circuits, so the manufacturer is not checked when it is set.
 */
fun isInternalBuild(debugPreferences: DebugPreferences, buildManufacturer: String): Boolean {
    return debugPreferences.forceInternal || DeviceManufacturer.isInternalManufacturer(buildManufacturer)
}
