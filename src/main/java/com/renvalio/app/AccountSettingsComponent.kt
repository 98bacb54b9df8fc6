/*
 * Wires the account, sign-in and settings screens by hand from the application component. One
 * AccountSettingsSingletons per component holds the stored auth repository and Retrofit services;
 * SignInSingletons builds the token service, account repository, passwordless gate and social
 * log-ins on top of it and shares its services. The stored auth repository refreshes tokens
 * through SignInSingletons and, when it is first created, migrates a token left in older storage.
 * Extension functions and injection classes hand these objects to view-model maps, the
 * authenticator service, the country switcher and the account credit fragment; most members are
 * lazy, so each object is built the first time a caller reads it.
 */
package com.renvalio.app

import account.features.DeleteAccountComposeFeature
import account.AccountViewModel
import account.features.PasswordlessForJeMarketsWithGoogleSecurityFeature
import account.features.PasswordlessForJeMarketsWithHuaweiSecurityFeature
import account.features.PasswordlessForTaMarketsWithGoogleSecurityFeature
import account.features.PasswordlessForTaMarketsWithHuaweiSecurityFeature
import account.features.PasswordlessGate
import app.brand.AppBrand
import app.brand.AppConfiguration
import app.brand.AppInfo
import app.brand.CountryCode
import app.social.di.SocialLoginModule
import app.socialauth.SocialDelegatesProvider
import auth.Credentials
import auth.passwordless.PasswordlessViewModel
import auth.token.CountryTokenType
import auth.token.TokenRequest
import device.id.toLowerCaseName
import com.renvalio.authorization.api.kong.service.KongTokenService
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.activity.IntentNavigationResolver
import googleintegrity.GooglePlayIntegrityTokenProvider
import guest.GuestRegistrationFeature
import http.DeferredCallAdapterFactory
import huaweiintegrity.HuaweiIntegrityTokenProvider
import repository.AccountRepository
import sociallogin.IdentityProvider
import solmelix.SolmeLixFeatures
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
 * The account and settings singletons, kept per application component.
 */
/** The app's OAuth client and brand, its API being the server setting. */
internal fun JEApplicationComponent.appConfiguration(): AppConfiguration = AppConfiguration(
    application.getString(R.string.auth_client_id), application.getString(R.string.auth_client_secret),
    AppBrand(application.getString(R.string.app_name), apiUrl = retrofit.baseUrl().toString()),
)

/**
 * Obtained through the account extension below; each lazy member is built once, on first read, and
 * shared after that.
 */
internal class AccountSettingsSingletons(app: JEApplicationComponent) {
    // refreshTokens reaches signIn through a lambda, so signIn is built only when a refresh is
    // first asked for; the migration runs inside also, so it happens once, before any caller gets
    // the repository.
    val authRepository: StoredAuthRepository by lazy {
        StoredAuthRepository(
            app.application.getSharedPreferences(StoredAuthRepository.PREFERENCES, Context.MODE_PRIVATE),
            refreshTokens = { signIn.refreshTokens(it) },
        ).also { migrateLegacyToken(app, it) }
    }
    // Created on the app's shared Retrofit, whose base URL is also the brand's apiUrl.
    val accountService: account.data.AccountService by lazy { app.retrofit.create(account.data.AccountService::class.java) }
    // Also created on the app's shared Retrofit.
    val notificationPreferencesService: NotificationPreferencesService by lazy {
        app.retrofit.create(NotificationPreferencesService::class.java)
    }
    // Passes this instance so sign-in uses the same stored auth repository and account service
    // rather than new ones.
    val signIn: SignInSingletons by lazy { SignInSingletons(app, this) }
    /** The app's preferences data store (the country switch's token exchange origin). */
    val appDataStore: com.renvalio.app.prefs.AppDataStore by lazy {
        // The store's file sits at a fixed path under the app's files directory; DataStore allows
        // one active instance per file in a process, so other code should take this store rather
        // than open the file again.
        com.renvalio.app.prefs.AppDataStore(
            androidx.datastore.preferences.core.PreferenceDataStoreFactory.create { java.io.File(app.application.filesDir, "datastore/renvalio.preferences_pb") },
        )
    }
    // Also created on the app's shared Retrofit.
    val exclusionsService: exclusions.data.ExclusionsService by lazy { app.retrofit.create(exclusions.data.ExclusionsService::class.java) }
}

/**
 * The older apps' sign-in: a token their stores still hold for this country signs in through the
 * stored sign-in (unless one is kept already), and the legacy stores are cleared so it runs once.
 */
private fun migrateLegacyToken(component: JEApplicationComponent, repository: StoredAuthRepository) {
    // The component's country decides which legacy country store and which account record are
    // read.
    val countryCode = component.location.countryCode
    val userInfoProvider = app.legacy.auth.LegacyUserInfoProvider(component.application)
    val preferenceReader = app.legacy.auth.LegacyPreferenceReader(component.application)
    val countryStore = app.legacy.auth.LegacyTakeawayCountryStore(component.application, config.LegacyTakeawayCountryCodeConfig(countryCode))
    // Merges what the older stores hold for this country into one record with a token and a social
    // type.
    val legacy = app.legacy.auth.LegacyUserInfoResolver(countryCode, userInfoProvider, countryStore, preferenceReader).get()
    // An empty token means there is nothing to migrate, and the legacy stores are left as they
    // are.
    if (legacy.token.isEmpty()) return
    // A user already signed in keeps their session; the legacy token is not used, but the stores
    // are still cleared below.
    if (!repository.isUserLoggedIn()) {
        // The when is an expression, so it must cover every legacy type; a new LegacyAuthType has
        // to be mapped here before this compiles.
        val type = when (app.legacy.auth.LegacyLoginTypeMapper().toLoginType(legacy.socialType)) {
            auth.LegacyAuthType.LEGACY_FACEBOOK -> auth2.LoginType.Social(auth2.LoginType.SocialPlatform.FACEBOOK)
            auth.LegacyAuthType.LEGACY_GOOGLE -> auth2.LoginType.Social(auth2.LoginType.SocialPlatform.GOOGLE)
            auth.LegacyAuthType.LEGACY_NATIVE -> auth2.LoginType.PasswordLogin
        }
        repository.login(legacy.token, type, null)
    }
    // Clearing after the login means a later run finds an empty token and returns at the check
    // above; the country code is moved in the same pass.
    userInfoProvider.clearAll()
    preferenceReader.clearAll()
    countryStore.migrateCountryCode()
}

/**
 * Sign-in: the token service and the account repository over the stored sign-in, the passwordless
 * gate, and the injection of the account activity (its navigation resolver and view model).
 */
internal class SignInSingletons(private val app: JEApplicationComponent, private val singletons: AccountSettingsSingletons) {
    private val application = app.application
    /**
     * Read once, when these singletons are built, and used for the tenant, the token requests and
     * the country-gated features.
     */
    private val countryCode: CountryCode = app.location.countryCode

    /** The scheme of the app's own links. */
    val intentFilterScheme: String get() = application.getString(R.string.app_link_scheme)

    /**
     * A copy of the app's Retrofit with DeferredCallAdapterFactory added, so the service's calls
     * return Deferred values that refreshTokens awaits.
     */
    private val kongTokenService: KongTokenService by lazy {
        app.retrofit.newBuilder().addCallAdapterFactory(DeferredCallAdapterFactory()).build()
            .create(KongTokenService::class.java)
    }

    /**
     * tokenRequest is passed as a function, so the version and installation id are read each time
     * a request is built.
     */
    val accountRepository: AccountRepository by lazy {
        AccountRepository(kongTokenService, singletons.accountService, singletons.authRepository, ::tokenRequest)
    }

    /**
     * The gate gets the four market and security-vendor features together with both integrity
     * token providers.
     */
    val passwordlessGate: PasswordlessGate by lazy {
        PasswordlessGate(
            PasswordlessForJeMarketsWithGoogleSecurityFeature(
                app.featureFactory(),
                PasswordlessForJeMarketsWithGoogleSecurityFeature.PasswordlessCountryConfiguration(countryCode),
            ),
            PasswordlessForJeMarketsWithHuaweiSecurityFeature(app.featureFactory()),
            PasswordlessForTaMarketsWithGoogleSecurityFeature(app.featureFactory()),
            PasswordlessForTaMarketsWithHuaweiSecurityFeature(app.featureFactory()),
            GooglePlayIntegrityTokenProvider(application),
            HuaweiIntegrityTokenProvider(),
        )
    }

    /**
     * Swaps a kept refresh token for new tokens, sent as the sign-in's token requests are: the
     * client's Basic authorization, the grant type in its header, scope, tenant and client in the form.
     */
    suspend fun refreshTokens(refreshToken: String): retrofit2.Response<model.KongToken> {
        // Read on each refresh; the form then holds grant_type refresh_token, the given token, the
        // fixed scope, the country's lower-case name as tenant, and the client id.
        val configuration = app.appConfiguration()
        val fields = mutableMapOf(
            "grant_type" to "refresh_token", "refresh_token" to refreshToken, "scope" to "openid mobile_scope offline_access",
            "tenant" to countryCode.toLowerCaseName(), "client_id" to configuration.getClientId(),
        )
        val authorization = auth.params.buildAuthorization(configuration.getClientId(), configuration.getSecret())
        // await suspends until the call completes; the raw Response is returned, so the caller
        // checks the HTTP status itself.
        return kongTokenService.getClientTokenAsync(authorization, "refresh_token", fields).await()
    }

    private fun tokenRequest(credentials: Credentials): TokenRequest {
        // Package info's versionName may be null, in which case "0" is sent.
        val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "0"
        // installationId is the device's ANDROID_ID, read afresh for each request.
        return TokenRequest(
            credentials = credentials,
            countryCode = countryCode,
            appConfiguration = app.appConfiguration(),
            appInfo = AppInfo("", application.getString(R.string.app_name), version, application.packageName),
            registeredSessionMigrationSubjectToken = CountryTokenType(countryCode),
            installationId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID),
        )
    }

    /**
     * The Google client id and Facebook app id come from string resources, shared by both social
     * sign-in paths below.
     */
    private val socialCredentials by lazy {
        socialcredentials.HardCodedSocialCredentialsConfig(
            application.getString(R.string.social_google_client_id), application.getString(R.string.social_facebook_app_id),
        )
    }

    /**
     * Shared by the id-token social login and the social buttons, so both see the same country
     * configuration.
     */
    private val googleLoginFeature by lazy {
        account.features.GoogleLoginFeature(app.featureFactory(), account.features.GoogleLoginFeature.GoogleLoginCountryConfiguration(countryCode))
    }

    /** The social providers' sign-ins that the device offers, for the passwordless page. */
    private val socialDelegatesProvider: SocialDelegatesProvider by lazy {
        // Built once, on first use by a passwordless view model, and shared by every passwordless
        // view model made after that.
        SocialLoginModule.provideIdTokenSocialLogin(
            application, com.renvalio.di.config.AppComponentConfig(), socialCredentials,
            services.MobileServicesChecker(application), logging.AuthorizationLogger(), tracking.LoginTracker(app.eventLogger),
            dispatchers.CoroutineDispatchers(), googleLoginFeature, social.google2.GoogleIdTokenParser(),
        )
    }

    /** The passwordless sign-in's view model; its social providers are those the device offers. */
    fun passwordlessViewModel(args: android.os.Bundle?) = PasswordlessViewModel(
        accountRepository = accountRepository,
        createSocialDelegates = { onResult -> socialDelegatesProvider.createDelegates(onResult) },
        isCondensedInformativeLoginEnabled = args?.getBoolean("INTENT_EXTRA_IS_CONDENSED_INFORMATIVE_LOGIN_ENABLED") ?: false,
        intentFilterScheme = intentFilterScheme,
    )

    /** The social buttons' sign-ins, started from the fragment (see SocialLoginImpl). */
    private fun socialViewModel() = com.renvalio.authorization.ui.social.vm.SocialViewModel(
        SocialLoginModule.provideSocialLogin(
            application, com.renvalio.authorization.ui.social.SocialTracker(), com.renvalio.analytics.facebook.FacebookWrapper(),
            services.MobileServicesChecker(application), com.renvalio.di.config.AppComponentConfig(), logging.AuthorizationLogger(),
            tracking.LoginTracker(app.eventLogger), socialCredentials, googleLoginFeature, dispatchers.CoroutineDispatchers(),
            social.google2.GoogleIdTokenParser(),
        ),
    )

    /** Fills the account activity's injected field and view model before it is created, as Hilt's generated code would. */
    val activityInjector = object : android.app.Application.ActivityLifecycleCallbacks {
        // Runs before the activity's onCreate, so its injected field and view models are in place
        // before the activity reads them.
        override fun onActivityPreCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
            // Only AccountActivity is filled; every other activity passes through untouched.
            if (activity !is AccountActivity) return
            activity.intentNavigationResolver = IntentNavigationResolver(
                GuestRegistrationFeature(app.featureFactory()),
                SolmeLixFeatures(
                    solmelix.ExtendedGuestLoginFeature(app.featureFactory(), solmelix.GuestMarketAvailability(countryCode)),
                    solmelix.CondensedGuestLoginFeature(app.featureFactory(), solmelix.GuestMarketAvailability(countryCode)),
                    solmelix.ExtendedNonGuestLoginFeature(app.featureFactory(), solmelix.NonGuestMarketAvailability(countryCode)),
                    solmelix.CondensedNonGuestLoginFeature(app.featureFactory(), solmelix.NonGuestMarketAvailability(countryCode)),
                    passwordlessGate,
                ),
            )
            // The activity's `by viewModels()` finds this instance in its store.
            androidx.lifecycle.ViewModelProvider(activity, androidx.lifecycle.viewmodel.viewModelFactory {
                // The initializers run only when the activity's store has no instance yet; after a
                // configuration change the kept view models are reused and these lambdas don't
                // run.
                addInitializer(AccountViewModel::class) { AccountViewModel(accountRepository) }
                addInitializer(com.renvalio.authorization.ui.social.vm.SocialViewModel::class) { socialViewModel() }
            }).let { it[AccountViewModel::class.java]; it[com.renvalio.authorization.ui.social.vm.SocialViewModel::class.java] }
        }

        // The other callbacks are required by the interface and do nothing.
        override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) = Unit
        override fun onActivityStarted(activity: android.app.Activity) = Unit
        override fun onActivityResumed(activity: android.app.Activity) = Unit
        override fun onActivityPaused(activity: android.app.Activity) = Unit
        override fun onActivityStopped(activity: android.app.Activity) = Unit
        override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) = Unit
        override fun onActivityDestroyed(activity: android.app.Activity) = Unit
    }
}

/**
 * Keyed by application component; every access goes through the synchronized getter below, as
 * WeakHashMap itself is not thread-safe.
 */
private val singletons = java.util.WeakHashMap<JEApplicationComponent, AccountSettingsSingletons>()

/**
 * getOrPut inside synchronized yields a single AccountSettingsSingletons per component, even when
 * it is first read from several threads at once.
 */
internal val JEApplicationComponent.account: AccountSettingsSingletons
    get() = synchronized(singletons) { singletons.getOrPut(this) { AccountSettingsSingletons(this) } }

/** The view models of the settings and notification preferences screens. */
internal fun JEApplicationComponent.accountViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    SettingsViewModel::class.java to Provider<ViewModel> {
        // versionName falls back to an empty string; the installation id is passed as a lambda, so
        // ANDROID_ID is read only when the view model asks for it.
        SettingsViewModel(
            authRepository = account.authRepository,
            appData = application,
            versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "",
            installationId = { Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) },
            currentCountry = countrylist.CountryListMapper().map(location.countryCode),
            plusMembership = lannoRo.state,
            accountDisplayMode = app.account.fields.AccountDisplayModeByCountry(location.countryCode).get(),
        )
    },
    viewmodel.PersonalDetailsViewModel::class.java to Provider<ViewModel> { viewmodel.PersonalDetailsViewModel(account.authRepository) },
    com.renvalio.language.ui.LanguageViewModel::class.java to Provider<ViewModel> { com.renvalio.language.ui.LanguageViewModel() },
    viewmodels.DeleteAccountLandingViewModel::class.java to Provider<ViewModel> {
        // A new AccountSettingsInjection is made just for its analytics, which only writes the
        // event to Logger.
        viewmodels.DeleteAccountLandingViewModel(account.authRepository, account.accountService, AccountSettingsInjection(this).analytics())
    },
    viewmodels.DeleteAccountSuccessViewModel::class.java to Provider<ViewModel> { viewmodels.DeleteAccountSuccessViewModel(application) },
    dataconsent.ConsentViewModel::class.java to Provider<ViewModel> {
        // Consent is kept in its own shared preferences file, named by ConsentViewModel, and links
        // to the same cookie statement URL as the legal page.
        dataconsent.ConsentViewModel(
            preferences = application.getSharedPreferences(dataconsent.ConsentViewModel.PREFERENCES, Context.MODE_PRIVATE),
            analytics = AccountSettingsInjection(this).analytics(),
            cookiesPolicyUrl = application.getString(R.string.onboarding_cookie_statement_url),
        )
    },
    NotificationPreferencesViewModel::class.java to Provider<ViewModel> {
        // pushAllowedOnDevice is a lambda, so the system notification setting is read each time
        // and changes made in system settings are seen.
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
        // The first three rows open their URL string in a viewer; FLAG_ACTIVITY_NEW_TASK is
        // required because the start comes from the application context, not an activity. The
        // fourth row runs the callback the legal page passes in.
        listOf(
            model.AppLanguage(R.drawable.ic_pie_misc_law, R.string.legal_terms_and_conditions, page(R.string.onboarding_terms_url)),
            model.AppLanguage(R.drawable.ic_pie_misc_law, R.string.legal_privacy_statement, page(R.string.onboarding_privacy_url)),
            model.AppLanguage(R.drawable.ic_pie_misc_law, R.string.onboarding_cookie_statement, page(R.string.onboarding_cookie_statement_url)),
            model.AppLanguage(R.drawable.ic_pie_misc_ballot_box, R.string.legal_data_settings, onDataSettings),
        )
    }
    // Showing the legal screen only writes a line to Logger.
    override val secondaryClient = ServiceClient { Logger.log("analytics", "legal_screen_shown") }

    // Logging out goes through the shared stored auth repository, so every screen holding it sees
    // the signed-out state.
    override fun appSettingsDispatcher(): AppSettingsDispatcher = AppSettingsDispatcher { app.account.authRepository.logout() }
    // Events are only written to Logger under the analytics tag.
    override fun analytics(): Analytics = Analytics { event -> Logger.log("analytics", event) }
    override fun navigator(): IntentRouter = app.navigator()
    // Built on each call from the component's feature factory.
    override fun deleteAccountComposeFeature(): DeleteAccountComposeFeature = DeleteAccountComposeFeature(app.featureFactory())
}

/** Injects the authenticator service with the account authenticator over the kept sign-in. */
internal class AccountAuthenticatorInjection(private val application: JEApplication) : authenticator.BaseAuthenticatorService.Injector {
    override fun inject(service: authenticator.BaseAuthenticatorService) {
        // Assumes the application's component is a JEApplicationComponent and the service an
        // AuthenticatorService; anything else fails with a ClassCastException.
        val app = application.generatedComponent() as JEApplicationComponent
        (service as com.renvalio.authorization.ui.platform.AuthenticatorService).accountAuth =
            authenticator.AccountAuthenticator(service, app.account.authRepository)
    }
}

/** The account-settings view models that their screens create with arguments. */
internal fun JEApplicationComponent.accountAssistedFactories(): Map<Class<*>, Any> = mapOf(
    com.renvalio.countryswitcher.ui.CountrySwitchViewModel::class.java to com.renvalio.countryswitcher.ui.CountrySwitchViewModel.Factory { args ->
        com.renvalio.countryswitcher.ui.CountrySwitchViewModel(args, location.countryCode, countrylist.CountryListMapper().map(CountryCode.entries))
    },
    com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel::class.java to com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel.Factory { args ->
        com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel(
            com.renvalio.countryswitcher.confirm.ConfirmCountryRepository(application), eventLogger, restart.RestartDispatcher(), args,
            auth.countryswitch.ShouldDoSwitchCountryTokenExchangeUseCase(
                user.UserCategoryUseCase(account.authRepository), dispatchers.CoroutineDispatchers(),
                tokenexchange.SwitchCountryTokenExchangeConfig(location.countryCode),
                com.renvalio.authorization.api.featureflags.RetainLoginCountrySwitchFeature(featureFactory()),
            ),
            app.legacy.auth.CountrySwitchTokenStore(account.appDataStore), location.countryCode, account.authRepository::logout,
        )
    },
)

/** The country switcher's navigator and restarter, from the app's component. */
internal class CountrySwitchInjection(private val application: JEApplication) : com.renvalio.countryswitcher.ui.CountrySwitchDependenciesProvider {
    // The navigator is read from the component each time the dependencies are asked for.
    override fun countrySwitchDependencies() = com.renvalio.countryswitcher.ui.CountrySwitchDependencies(
        (application.generatedComponent() as JEApplicationComponent).navigator(),
        com.renvalio.countryswitcher.ui.AppRestarter(),
    )
}

/** The country switch's confirmation (no injected members) and restart activities. */
internal class CountrySwitchRestartInjection(private val app: JEApplicationComponent) :
    com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchActivity_GeneratedInjector,
    com.renvalio.countryswitcher.restart.RestartActivity_GeneratedInjector {
    /**
     * The confirmation activity has no members to fill.
     */
    override fun inject(confirmCountrySwitchActivity: com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchActivity) = Unit

    override fun inject(restartActivity: com.renvalio.countryswitcher.restart.RestartActivity) {
        // The members injector receives the country code through a lambda over the component's
        // location.
        com.renvalio.countryswitcher.restart.RestartActivity_MembersInjector { app.location.countryCode }.injectMembers(restartActivity)
        // Each restart activity gets its own RestartHelper.
        restartActivity.restartHelper = com.renvalio.countryswitcher.restart.RestartHelper()
    }
}

/** Fills the account credit fragment's injected fields; its view model reads the customer's voucher wallet. */
internal fun JEApplicationComponent.injectAccountCredit(fragment: com.renvalio.account.accountcredit.AccountCreditFragment) {
    // A new VouchersService is created on the shared Retrofit each time a fragment is injected.
    val vouchersService = retrofit.create(vouchers.VouchersService::class.java)
    // The factory knows only AccountCreditViewModel; the fragment can't get any other view model
    // from it.
    fragment.viewModelFactory = viewmodel.ViewModelFactory(
        mapOf(accountviewmodel.AccountCreditViewModel::class.java to Provider { accountviewmodel.AccountCreditViewModel(vouchersService) }),
    )
    // Wraps the system input method manager so the fragment can show and hide the keyboard.
    fragment.keyboard = keyboard.Keyboard(application.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
    val currencyCode = application.getString(R.string.market_currency_code)
    // The market currency string must be an ISO 4217 code; Currency.getInstance throws
    // IllegalArgumentException for any other value.
    fragment.moneyFormatter = money.MoneyFormatter(java.util.Currency.getInstance(currencyCode))
    fragment.appConfiguration = configuration.AppConfiguration(currencyCode)
    // Credit events go through the component's shared event logger.
    fragment.accountCreditTracker = accounttracking.AccountCreditTracker(eventLogger)
}
