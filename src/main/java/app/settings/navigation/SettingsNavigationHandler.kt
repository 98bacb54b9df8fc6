/*
 * Turns each settings navigation event into one concrete move. Screens inside the settings graph
 * are reached through navController using SettingsRoute strings. Screens in other modules go
 * through IntentRouter.navigate, with settingsActivity as the launching context. Sign-out is
 * handed to appSettingsDispatcher, and the three link events open their URL with an ACTION_VIEW
 * intent. The handler keeps no mutable state, so calls are independent and may come in any order;
 * the one runtime choice is the delete-account feature flag.
 */
package app.settings.navigation

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import com.renvalio.settings.ui.AccountInfo
import com.renvalio.settings.ui.AccountInfoUk
import com.renvalio.settings.ui.DeleteAccount
import com.renvalio.settings.ui.DeleteAccountUk
import com.renvalio.settings.ui.SettingsNavigationEvent
import account.features.DeleteAccountComposeFeature
import app.routing.IntentRouter
import debug.DebugRoute
import offers.PartnerOffersRoute
import usabilla.UsabillaFormRoute
import info.AboutUsRoute
import info.PrivacyRoute
import helproute.HelpRoute
import datasettings.DataSettingsRoute
import appsettings.AppSettingsDispatcher
import rating.AppRatingRoute
import routes.AboutRoute
import routes.DeleteAccountRoute
import routes.TermsRoute
import marketing.MarketingOptionsRoute

/**
 * Every collaborator is injected. navController must belong to the NavHost that declares the
 * SettingsRoute destinations, because navigate with a route the graph lacks throws
 * IllegalArgumentException.
 */
class SettingsNavigationHandler(
    private val settingsActivity: AppCompatActivity,
    private val navigator: IntentRouter,
    private val appSettingsDispatcher: AppSettingsDispatcher,
    private val navController: NavHostController,
    private val deleteAccountComposeFeature: DeleteAccountComposeFeature
) {
    /**
     * Most events carry no data used here. WebLink, WebLinkAlt and ExternalLink pass their link,
     * UsabillaForm passes its id, and LogIn passes its createAccount flag. Several events share
     * one target: DeleteAccount and DeleteAccountUk both reach navigateToDeleteAccount, and
     * SettingsNav and Compose both reach navigateToSettingsNav.
     */
    fun handleNavigationEvent(navigationEvent: SettingsNavigationEvent) {
        when (navigationEvent) {
            is SettingsNavigationEvent.About -> navigateToAbout()
            is SettingsNavigationEvent.Exclusions -> navigateToExclusions()
            is SettingsNavigationEvent.Legal -> navigateToLegal()
            is SettingsNavigationEvent.Theme -> navigateToAppTheme()
            is SettingsNavigationEvent.Terms -> navigateToTerms()
            is SettingsNavigationEvent.Language -> navigateToLanguage()
            is SettingsNavigationEvent.CountrySwitch -> navigator.navigate(settingsActivity, destination.CountrySwitchDestination())
            is SettingsNavigationEvent.Privacy -> navigateToPrivacy()
            is SettingsNavigationEvent.AboutUs -> navigateToAboutUs()
            is SettingsNavigationEvent.Help -> navigateToHelp()
            is SettingsNavigationEvent.Debug -> navigateToFeedback()
            is SettingsNavigationEvent.SignOut -> signOut()
            is SettingsNavigationEvent.PartnerOffers -> navigateToPartnerOffers()
            is SettingsNavigationEvent.AppRating -> openAppRating()
            is SettingsNavigationEvent.DataSettings -> navigateToDataSettings()
            is SettingsNavigationEvent.DeleteAppData -> navigateToDeleteAppData()
            is AccountInfo -> navigateToAccountInfo()
            is AccountInfoUk -> navigateToAccountInfoUk()
            is SettingsNavigationEvent.ChangePassword -> navigateToChangePassword()
            is DeleteAccount, is DeleteAccountUk -> navigateToDeleteAccount()
            is SettingsNavigationEvent.LocationServices -> navigateToLocationServices()
            is SettingsNavigationEvent.NotificationPreferences -> navigateToNotificationPreferences()
            is SettingsNavigationEvent.MarketingOptions -> navigateToMarketingOptions()
            is SettingsNavigationEvent.AccountCredit -> navigateToAccountCredit()
            is SettingsNavigationEvent.SettingsNav -> navigateToSettingsNav()
            is SettingsNavigationEvent.Compose -> navigateToSettingsNav()

            is SettingsNavigationEvent.WebLink -> handleWebLink(navigationEvent.link)
            is SettingsNavigationEvent.WebLinkAlt -> handleLinkAlt(navigationEvent.link)
            is SettingsNavigationEvent.ExternalLink -> handleExternalLink(navigationEvent.link)
            is SettingsNavigationEvent.UsabillaForm -> openUsabillaForm(navigationEvent.id)
            is SettingsNavigationEvent.LogIn -> navigator.navigate(settingsActivity, destinations.LoginDestination(navigationEvent.createAccount))
        }
    }

    private fun navigateToSettingsNav() {
        navController.navigate(SettingsRoute.SETTINGS_SCREEN_NAV.route)
        navController.popBackStack()
    }

    /**
     * Every call uses the fixed arguments false and null, so this event cannot vary what the
     * marketing options route receives.
     */
    private fun navigateToMarketingOptions() {
        navigator.navigate(settingsActivity,
            MarketingOptionsRoute(false, null))
    }

    /**
     * In-graph targets like this one are pushed onto navController's back stack, so Back from that
     * screen returns to the current settings screen.
     */
    private fun navigateToNotificationPreferences() {
        navController.navigate(SettingsRoute.NOTIFICATION_PREFERENCES_SCREEN.route)
    }

    /**
     * Routes passed to IntentRouter are started with settingsActivity as their context, and this
     * path leaves navController's back stack unchanged.
     */
    private fun navigateToAbout() {
        navigator.navigate(settingsActivity,
            AboutRoute())
    }

    private fun navigateToPartnerOffers() {
        navigator.navigate(
            settingsActivity,
            PartnerOffersRoute(PartnerOffersRoute.Type.Default)
        )
    }

    private fun navigateToHelp() {
        navigator.navigate(settingsActivity, HelpRoute())
    }

    private fun navigateToAboutUs() {
        navigator.navigate(settingsActivity, AboutUsRoute.Default)
    }

    private fun navigateToAppTheme() {
        navController.navigate(SettingsRoute.APP_THEME.route)
    }

    private fun navigateToDeleteAppData() {
        navController.navigate(SettingsRoute.DELETE_APP_DATA.route)
    }

    private fun navigateToAccountInfo() {
        navController.navigate(SettingsRoute.ACCOUNT_INFO.route)
    }

    private fun navigateToAccountInfoUk() {
        navController.navigate(SettingsRoute.ACCOUNT_INFO_UK.route)
    }

    private fun navigateToDataSettings() {
        navigator.navigate(settingsActivity, DataSettingsRoute())
    }

    private fun navigateToAccountCredit() {
        navController.navigate(SettingsRoute.ACCOUNT_CREDIT_SCREEN.route)
    }

    /**
     * The flag is read on every call. When it is enabled, the in-graph DELETE_ACCOUNT_SCREEN is
     * pushed; otherwise DeleteAccountRoute is started through the router. A flag change therefore
     * applies to the next event without rebuilding the handler.
     */
    private fun navigateToDeleteAccount() {
        if (deleteAccountComposeFeature.isFeatureEnabled()) {
            navController.navigate(SettingsRoute.DELETE_ACCOUNT_SCREEN.route)
        } else {
            navigator.navigate(settingsActivity, DeleteAccountRoute())
        }
    }

    private fun navigateToChangePassword() {
        navController.navigate(SettingsRoute.CHANGE_PASSWORD.route)
    }

    private fun navigateToExclusions() {
        navController.navigate(SettingsRoute.EXCLUSIONS_SCREEN.route)
    }

    private fun navigateToLegal() {
        navController.navigate(SettingsRoute.LEGAL_SCREEN.route)
    }

    private fun navigateToLocationServices() {
        navController.navigate(SettingsRoute.LOCATION_SERVICES.route)
    }

    private fun navigateToTerms() {
         navigator.navigate(settingsActivity, TermsRoute())
    }

    private fun navigateToLanguage() {
        navController.navigate(SettingsRoute.LANGUAGE_SELECTOR.route)
    }

    private fun navigateToPrivacy() {
        navigator.navigate(settingsActivity, PrivacyRoute.Default)
    }

    /**
     * Sign-out is delegated entirely to the dispatcher, and this method does nothing to
     * navController itself.
     */
    private fun signOut() {
        appSettingsDispatcher.signOut(settingsActivity)
    }

    private fun openAppRating() {
        navigator.navigate(settingsActivity, AppRatingRoute.Default)
    }

    /**
     * Serves the Debug event by starting DebugRoute through the activity router.
     */
    private fun navigateToFeedback() {
        navigator.navigate(settingsActivity, DebugRoute())
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed URI and lets the system choose a handler.
     * runCatching catches any exception thrown while parsing or starting the activity, for example
     * ActivityNotFoundException when no installed app handles the link. A failed open does
     * nothing, and the caller gets no result.
     */
    private fun openLink(link: String) {
        runCatching {
            val uri = Uri.parse(link)
            settingsActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * handleWebLink, handleLinkAlt and handleExternalLink all end in the same openLink call, so
     * the three events behave identically.
     */
    private fun handleWebLink(link: String) {
        openLink(link)
    }

    private fun handleLinkAlt(link: String) = openLink(link)

    private fun handleExternalLink(link: String) = openLink(link)

    /**
     * Passes the form id unchanged into UsabillaFormRoute and starts that route through the
     * router.
     */
    private fun openUsabillaForm(usabillaFormId: String) {
        navigator.navigate(settingsActivity,
            UsabillaFormRoute(usabillaFormId))
    }
}
