package app.settings.navigation

import Ip.FallbackScreen
import Jp.NotificationScreen
import androidx.compose.runtime.Composable
import legal.container.LegalScreenTopLevel
import deleteaccount.DeleteAccountTopLevel
import com.renvalio.language.ui.composable.LanguageScreenWithTopBar

/** The delete account flow: its landing page, then the success page. */
@Composable
fun DeleteAccountScreen() {
    DeleteAccountTopLevel()
}

/** The legal page: terms, privacy and cookie statements, and the data consent sheet. */
@Composable
fun LegalScreen() {
    LegalScreenTopLevel()
}

/** The language selector; the language chosen is applied to the app. */
@Composable
fun LanguageSelectorScreen() {
    LanguageScreenWithTopBar()
}

/** The notification preferences, read from and saved to the server. */
@Composable
fun NotificationPreferencesScreen() {
    NotificationScreen()
}

// The screens below belong to files of this part that are not in the build yet (see the README);
// until they come in, their routes show the app's fallback screen.



/** Self-exclusion: the products the customer keeps themselves from, confirmed in a sheet. */
@Composable
fun ExclusionsScreen() {
    app.exclusions.screen.SelfExclusionScreen()
}

@Composable
fun AccountCreditScreen() {
    FallbackScreen()
}

