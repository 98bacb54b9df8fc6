package injection

import account.features.DeleteAccountComposeFeature
import analytics.Analytics
import app.routing.IntentRouter
import appsettings.AppSettingsDispatcher

/** What the settings screens take from their activity's component. */
interface SettingsComponent {
    fun appSettingsDispatcher(): AppSettingsDispatcher
    fun analytics(): Analytics
    fun navigator(): IntentRouter
    fun deleteAccountComposeFeature(): DeleteAccountComposeFeature
}
