package appsettings

import android.content.Context

/**
 * Carries out the settings actions that reach beyond the settings screens, such as signing out.
 */
fun interface AppSettingsDispatcher {
    fun signOut(context: Context)
}
