/*
 * Derives login state from the account store and hands out auth tokens, refreshing them through
 * the authorization client when they near expiry. getAuthState maps the stored account's type to a
 * LoggedIn variant, or to LoggedOut when there is no account. After initialise, a collector
 * re-reads that state on each account-store emission and pushes it into a lazily created StateFlow
 * and a crash-log key. getAuthToken runs every token read on one single-threaded dispatcher under
 * one mutex, both shared by all instances. A Failed refresh logs the user out, while other refresh
 * errors fall back to the old token if it is still valid.
 */
package auth

import accessibility.ConnectivityChecker
import auth2.AuthRepository
import auth2.AuthState
import client.AuthorizationServiceClient
import com.renvalio.authorization.api.featureflags.PreemptiveRefreshTokenFeature
import crash.CrashLogger
import dispatchers.CoroutineDispatchers
import logging.AuthStateProviderLogger
import logout.LogoutReason
import logout.LogoutRepository
import store.AccountStore
import store.AccountStore.Account
import time.TimeProvider
import tracking.AuthApiEvent
import tracking.AuthApiTracker
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GlobalAuthStateProvider(
    private val accountStore: AccountStore,
    private val logoutRepository: LogoutRepository,
    private val connectivityChecker: ConnectivityChecker,
    private val authorizationServiceClient: AuthorizationServiceClient,
    private val timeProvider: TimeProvider,
    private val authApiTracker: AuthApiTracker,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val preemptiveRefreshTokenFeature: PreemptiveRefreshTokenFeature,
    private val authStateProviderLogger: AuthStateProviderLogger,
    private val scope: CoroutineScope,
    private val crashLogger: CrashLogger,
    private val authOverrides: AuthOverrides,
) : AuthRepository {

    /**
     * The flow is created on first access and seeded from getAuthState at that moment. Later
     * values come only from AuthStateCollector.
     */
    private val lazyAuthStateFlow = lazy { MutableStateFlow(getAuthState()) }
    private val internalAuthStateFlow: MutableStateFlow<AuthState>
        get() = lazyAuthStateFlow.value

    /**
     * Any non-null account counts as logged in, whatever its token or expiry.
     */
    override fun getAuthState(): AuthState {
        val account = accountStore.account ?: return AuthState.LoggedOut
        val tokenDetails = accountStore.tokenUserDetails
        return when (accountStore.typeOf(account)) {
            AccountStore.AccountType.NATIVE ->
                AuthState.LoggedIn(loginType = AuthState.LoginType.OtpLogin, tokenUserDetails = tokenDetails)
            // Only an exact match with Google's value selects Google. Any other social provider
            // string, such as "fbToken" or an unknown one, maps to Facebook.
            AccountStore.AccountType.SOCIAL -> if (account.provider == LoginProvider.Google.value) {
                AuthState.LoggedIn(
                    loginType = AuthState.LoginType.SocialLogin(AuthState.LoginType.SocialPlatform.GOOGLE),
                    tokenUserDetails = tokenDetails,
                )
            } else {
                AuthState.LoggedIn(
                    loginType = AuthState.LoginType.SocialLogin(AuthState.LoginType.SocialPlatform.FACEBOOK),
                    tokenUserDetails = tokenDetails,
                )
            }
            // Guest accounts are reported as PasswordLogin.
            AccountStore.AccountType.GUEST -> AuthState.LoggedIn(loginType = AuthState.LoginType.PasswordLogin, tokenUserDetails = tokenDetails)
        }
    }

    override fun getAuthStateFlow(): StateFlow<AuthState> = internalAuthStateFlow

    /**
     * Reads the store directly, so it can disagree with getAuthStateFlow until the collector has
     * run.
     */
    override fun isUserLoggedIn(): Boolean = accountStore.account != null

    /**
     * Wraps the id and token in the Credentials subtype that matches the account type. The when
     * covers all three AccountType values.
     */
    private fun Account.toCredentials(): Credentials = when (accountStore.typeOf(this)) {
        AccountStore.AccountType.NATIVE -> Credentials.Native(id, token)
        AccountStore.AccountType.SOCIAL -> Credentials.Social(id, token)
        AccountStore.AccountType.GUEST -> Credentials.Guest(id, token)
    }

    // Refresh ahead of expiry; five minutes unless the feature is on with a non-negative threshold.
    private fun Account.isNearExpiry(): Boolean {
        // A negative threshold is treated as unset, so the five-minute default applies.
        val isThresholdValid = preemptiveRefreshTokenFeature.thresholdMinutes >= 0
        val refreshWindowMinutes = if (preemptiveRefreshTokenFeature.isFeatureEnabled && isThresholdValid) {
            preemptiveRefreshTokenFeature.thresholdMinutes
        } else {
            5L
        }
        val refreshWindowMillis = TimeUnit.MINUTES.toMillis(refreshWindowMinutes)
        val now = timeProvider.currentTimeMillis()
        // Example: with expiresAt at 1,000,000 ms and the 300,000 ms default window, a refresh is
        // due once now exceeds 700,000. Because the comparison is strict, exactly 700,000 is not
        // yet due.
        return now > expiresAt - refreshWindowMillis
    }
    /**
     * The comparison is strict, so a token is already treated as expired at exactly expiresAt.
     */
    private fun Account.isNotExpired(): Boolean = timeProvider.currentTimeMillis() < expiresAt

    /**
     * The always-refresh override forces a refresh whatever the expiry.
     */
    private fun Account.needsRefresh(): Boolean =
        if (authOverrides.shouldAlwaysRefresh()) true else isNearExpiry()

    private suspend fun Account.refreshAuthState(): ConnectResult {
        val credentials = toCredentials().also {
            // An empty id returns Failed before any network call, so getAuthToken logs the user
            // out.
            if (id.isEmpty()) {
                authStateProviderLogger.logMissingAccountId(this)
                return ConnectResult.Failed(it)
            }
        }

        // While the skip override is on, every needed refresh reports Failed, which getAuthToken
        // handles by logging out.
        if (authOverrides.shouldSkipRefresh()) return ConnectResult.Failed(credentials, null)

        // A set flag is only logged and the refresh still proceeds. Calls from getAuthToken are
        // already serialized by tokenMutex.
        if (isRefreshing.get()) {
            authStateProviderLogger.logRefreshAlreadyRunning()
        }

        isRefreshing.set(true)
        val result = authorizationServiceClient.refreshToken(credentials)
        isRefreshing.set(false)
        return result
    }

    // Returns the stored token, refreshing it first when online and the account needs a refresh.
    override suspend fun getAuthToken(): String? = withContext(singleThreadDispatcher) {
        // The dispatcher and mutex are shared across instances, so concurrent callers wait and
        // each one sees the token left by the previous refresh.
        tokenMutex.withLock {
            val account = accountStore.account ?: return@withContext null

            // When offline, the stored token is returned without any expiry check.
            if (!connectivityChecker.isConnectedToNetwork() || !account.needsRefresh()) {
                return@withContext account.token
            }

            // When refreshing fails without a logout, the old token is only returned while it has not expired.
            return@withContext when (val result = account.refreshAuthState()) {
                is ConnectResult.Token -> {
                    accountStore.updateToken(result)
                    authStateProviderLogger.logTokenRefreshed()
                    result.token
                }
                is ConnectResult.Failed -> {
                    // Failed ends the session: the user is logged out, the reason is tracked and
                    // the caller gets null.
                    logoutRepository.logout(LogoutReason.RefreshFailed)
                    authApiTracker.track(AuthApiEvent.Rejected(result.reason))
                    authStateProviderLogger.logSessionEnded()
                    null
                }
                is ConnectResult.Unauthorized -> {
                    authStateProviderLogger.logUnauthorized()
                    if (account.isNotExpired()) account.token else null
                }
                is ConnectResult.NetworkError -> {
                    authStateProviderLogger.logNetworkError()
                    if (account.isNotExpired()) account.token else null
                }
                else -> {
                    // This covers any other ConnectResult subtype.
                    authStateProviderLogger.logRefreshFailed()
                    if (account.isNotExpired()) account.token else null
                }
            }
        }
    }

    /**
     * Loads the store on the io dispatcher, then getAuthToken switches to the single-thread
     * dispatcher to refresh if needed.
     */
    override suspend fun sync(): Unit = withContext(coroutineDispatchers.io) {
        accountStore.load()
        getAuthToken()
    }

    /**
     * Collection lasts until the scope is cancelled. Each call launches another collector.
     */
    override fun initialise() {
        scope.launch(coroutineDispatchers.io) {
            accountStore.accountFlow.collect(AuthStateCollector())
        }
    }

    private inner class AuthStateCollector : FlowCollector<Unit> {
        /**
         * The Unit value carries nothing; each emission only triggers a fresh read of the store.
         */
        override suspend fun emit(value: Unit) {
            val authState = getAuthState()
            // StateFlow skips values equal to its current one, so an unchanged state does not
            // notify subscribers.
            internalAuthStateFlow.update { authState }
            crashLogger.setBoolean(
                CrashLogger.Key.IS_USER_LOGGED_IN,
                when (authState) {
                    is AuthState.LoggedIn -> true
                    AuthState.LoggedOut -> false
                },
            )
        }
    }

    companion object {
        /**
         * One thread serves every instance and every getAuthToken call.
         */
        private val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        private val isRefreshing = AtomicBoolean(false)

        private val tokenMutex = Mutex()
    }
}
