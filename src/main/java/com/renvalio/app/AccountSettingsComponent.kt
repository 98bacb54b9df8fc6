package com.renvalio.app

import account.features.DeleteAccountComposeFeature
import analytics.Analytics
import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.routing.IntentRouter
import appsettings.AppSettingsDispatcher
import app.services.ServiceProvider
import app.services.client.ServiceClient
import app.services.config.ServiceConfig
import auth2.StoredAuthRepository
import com.renvalio.settings.ui.SettingsViewModel
import injection.SettingsComponent
import javax.inject.Provider
import logging.Logger
import notificationprefs.data.NotificationPreferencesService
import notificationprefs.ui.viewmodel.NotificationPreferencesViewModel

/**
 * The account and settings part's singletons, kept per application component.
 */
internal class AccountSettingsSingletons(app: JEApplicationComponent) {
    val authRepository: StoredAuthRepository by lazy {
        StoredAuthRepository(app.application.getSharedPreferences(StoredAuthRepository.PREFERENCES, Context.MODE_PRIVATE))
    }
    val accountService: account.data.AccountService by lazy { app.retrofit.create(account.data.AccountService::class.java) }
    val notificationPreferencesService: NotificationPreferencesService by lazy {
        app.retrofit.create(NotificationPreferencesService::class.java)
    }
}

private val singletons = java.util.WeakHashMap<JEApplicationComponent, AccountSettingsSingletons>()

internal val JEApplicationComponent.account: AccountSettingsSingletons
    get() = synchronized(singletons) { singletons.getOrPut(this) { AccountSettingsSingletons(this) } }

/** The view models of the settings and notification preferences screens. */
internal fun JEApplicationComponent.accountViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    SettingsViewModel::class.java to Provider<ViewModel> {
        SettingsViewModel(
            authRepository = account.authRepository,
            appData = application,
            versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "",
            installationId = { Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) },
        )
    },
    com.renvalio.language.ui.LanguageViewModel::class.java to Provider<ViewModel> { com.renvalio.language.ui.LanguageViewModel() },
    viewmodels.DeleteAccountLandingViewModel::class.java to Provider<ViewModel> {
        viewmodels.DeleteAccountLandingViewModel(account.authRepository, account.accountService, AccountSettingsInjection(this).analytics())
    },
    viewmodels.DeleteAccountSuccessViewModel::class.java to Provider<ViewModel> { viewmodels.DeleteAccountSuccessViewModel(application) },
    dataconsent.ConsentViewModel::class.java to Provider<ViewModel> {
        dataconsent.ConsentViewModel(
            preferences = application.getSharedPreferences(dataconsent.ConsentViewModel.PREFERENCES, Context.MODE_PRIVATE),
            analytics = AccountSettingsInjection(this).analytics(),
            cookiesPolicyUrl = application.getString(R.string.onboarding_cookie_statement_url),
        )
    },
    NotificationPreferencesViewModel::class.java to Provider<ViewModel> {
        NotificationPreferencesViewModel(
            service = account.notificationPreferencesService,
            pushAllowedOnDevice = { NotificationManagerCompat.from(application).areNotificationsEnabled() },
        )
    },
)

/** What the settings and legal screens take from the activity's component. */
internal class AccountSettingsInjection(private val app: JEApplicationComponent) : SettingsComponent, ServiceProvider {
    /** The legal page: the terms, the privacy and cookie statements (web pages) and the data settings. */
    override val primaryClient = ServiceConfig { onDataSettings ->
        fun page(url: Int): () -> Unit = {
            app.application.startActivity(
                android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(app.application.getString(url)))
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
        listOf(
            model.AppLanguage(R.drawable.ic_pie_misc_law, R.string.legal_terms_and_conditions, page(R.string.onboarding_terms_url)),
            model.AppLanguage(R.drawable.ic_pie_misc_law, R.string.legal_privacy_statement, page(R.string.onboarding_privacy_url)),
            model.AppLanguage(R.drawable.ic_pie_misc_law, R.string.onboarding_cookie_statement, page(R.string.onboarding_cookie_statement_url)),
            model.AppLanguage(R.drawable.ic_pie_misc_ballot_box, R.string.legal_data_settings, onDataSettings),
        )
    }
    override val secondaryClient = ServiceClient { Logger.log("analytics", "legal_screen_shown") }

    override fun appSettingsDispatcher(): AppSettingsDispatcher = AppSettingsDispatcher { app.account.authRepository.logout() }
    override fun analytics(): Analytics = Analytics { event -> Logger.log("analytics", event) }
    override fun navigator(): IntentRouter = app.navigator()
    override fun deleteAccountComposeFeature(): DeleteAccountComposeFeature = DeleteAccountComposeFeature(app.featureFactory())
}

/** Injects the authenticator service with the account authenticator over the kept sign-in. */
internal class AccountAuthenticatorInjection(private val application: JEApplication) : authenticator.BaseAuthenticatorService.Injector {
    override fun inject(service: authenticator.BaseAuthenticatorService) {
        val app = application.generatedComponent() as JEApplicationComponent
        (service as com.renvalio.authorization.ui.platform.AuthenticatorService).accountAuth =
            authenticator.AccountAuthenticator(service, app.account.authRepository)
    }
}
