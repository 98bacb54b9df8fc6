package app.settings.navigation

import Jp.NotificationScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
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

/** Self-exclusion: the products the customer keeps themselves from, confirmed in a sheet. */
@Composable
fun ExclusionsScreen() {
    app.exclusions.screen.SelfExclusionScreen()
}

/** The customer's account credit: the account credit fragment, shown in the activity's fragments. */
@Composable
fun AccountCreditScreen() {
    val activity = androidx.compose.ui.platform.LocalContext.current as androidx.fragment.app.FragmentActivity
    val containerId = androidx.compose.runtime.saveable.rememberSaveable { android.view.View.generateViewId() }
    androidx.compose.ui.viewinterop.AndroidView(
        factory = { context -> androidx.fragment.app.FragmentContainerView(context).apply { id = containerId } },
        // The fragment's views have no background of their own: the page colour, so its theme's texts read in both themes.
        modifier = androidx.compose.ui.Modifier.fillMaxSize().background(theme.ThemeValues.colors.backgroundDefault),
    )
    androidx.compose.runtime.DisposableEffect(containerId) {
        val fragments = activity.supportFragmentManager
        // Posted, so the container is in the activity's views when the fragment's view goes in.
        if (fragments.findFragmentById(containerId) == null) {
            fragments.beginTransaction().add(containerId, com.renvalio.account.accountcredit.AccountCreditFragment()).commit()
        }
        onDispose {
            fragments.findFragmentById(containerId)?.let { if (!fragments.isStateSaved) fragments.beginTransaction().remove(it).commitNow() }
        }
    }
}

