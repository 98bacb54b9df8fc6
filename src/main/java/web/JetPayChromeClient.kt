package web

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

/**
 * Lets the page of [geoLocationOrigin], and no other, ask for the device's location; the screen is
 * told so that it can ask the user for the location permission.
 */
class JetPayChromeClient(
    private val geoLocationOrigin: String?,
    private val onLocationRequested: () -> Unit,
) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        val allowed = origin != null && origin == geoLocationOrigin
        if (allowed) onLocationRequested()
        callback?.invoke(origin, allowed, false)
    }
}
