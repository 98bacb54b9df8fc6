package app.settings.navigation

import Ip.FallbackScreen
import Jp.NotificationScreen
import androidx.compose.runtime.Composable

/** The notification preferences, read from and saved to the server. */
@Composable
fun NotificationPreferencesScreen() {
    NotificationScreen()
}

// The screens below belong to files of this part that are not in the build yet (see the README);
// until they come in, their routes show the app's fallback screen.

@Composable
fun LanguageSelectorScreen() {
    FallbackScreen()
}

@Composable
fun LegalScreen() {
    FallbackScreen()
}

@Composable
fun ExclusionsScreen() {
    FallbackScreen()
}

@Composable
fun AccountCreditScreen() {
    FallbackScreen()
}

@Composable
fun DeleteAccountScreen() {
    FallbackScreen()
}
