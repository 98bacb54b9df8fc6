package lannoro

import android.app.Application
import auth2.AuthRepository
import auth2.AuthState
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import com.renvalio.experiment.fullstack.LannoRoManagementFeature
import connectivity.NetworkConnectivity
import dispatchers.CoroutineDispatchers
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locale.AppLocale
import locale.AppLocaleManager
import membership.PlusMembershipRepository
import plushub.JetPlusHubHeaderFeature
import result.Either

/**
 * Tracks the current Plus membership.
 *
 * Exposes a [StateFlow] that maps auth, locale, refresh and connectivity changes to the appropriate
 * [LannoRoState]. Fetches membership from the backend when logged in and online,
 * returns [LannoRoState.Inactive] for logged-out or password-login users.
 */
class LannoRo(
    authStateFlow: Flow<AuthState>,
    appLocaleFlow: Flow<AppLocale>,
    networkConnectionStatusFlow: Flow<Boolean>,
    private val repository: PlusMembershipRepository,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val isEnabled: suspend () -> Boolean,
) {
    /** Signals a membership re-fetch from the backend; emitted by [refresh] after its delay. */
    private val refreshSignal = MutableSharedFlow<Unit>(replay = 1)

    /**
     * combine emits only after all four sources have emitted once. Until refresh or refreshNow
     * first emits on refreshSignal, state stays at the initial Inactive(false), and repeated
     * refresh calls run fetches in sequence.
     */
    val state: StateFlow<LannoRoState> = combine(
        authStateFlow,
        appLocaleFlow,
        refreshSignal,
        networkConnectionStatusFlow,
    ) { auth, _, _, connected ->
        combineStates(auth, connected)
    }
        .flowOn(ioDispatcher)
        .stateIn(scope, SharingStarted.Eagerly, LannoRoState.Inactive(false))

    /**
     * Refresh is enabled when either feature flag is on.
     */
    constructor(
        application: Application,
        authStateProvider: AuthRepository,
        localeManager: AppLocaleManager,
        repository: PlusMembershipRepository,
        coroutineDispatchers: CoroutineDispatchers,
        @ApplicationCoroutineScope applicationScope: CoroutineScope,
        jetPlusHubHeaderFeature: JetPlusHubHeaderFeature,
        lannoRoManagementFeature: LannoRoManagementFeature,
    ) : this(
        authStateFlow = authStateProvider.getAuthStateFlow(),
        appLocaleFlow = localeManager.currentLocale,
        networkConnectionStatusFlow = NetworkConnectivity.networkConnectionStatusFlow(application),
        repository = repository,
        scope = applicationScope,
        ioDispatcher = coroutineDispatchers.io,
        isEnabled = {
            listOf(
                jetPlusHubHeaderFeature,
                lannoRoManagementFeature,
            ).any { it.isFeatureEnabledSafe() }
        },
    )

    private suspend fun combineStates(
        auth: AuthState,
        connected: Boolean,
    ): LannoRoState = when (auth) {
        is AuthState.LoggedIn ->
            when {
                // Password-login users are never fetched and are always reported as synced
                // Inactive.
                auth.type == auth2.LoginType.PasswordLogin ->
                    LannoRoState.Inactive(synced = true)
                // Offline changes nothing. When connectivity returns, the combine reruns and
                // fetches.
                !connected -> currentState() // offline: hold current state
                else -> fetchLannoRo()
            }

        else -> LannoRoState.Inactive(synced = false)
    }

    private suspend fun fetchLannoRo(): LannoRoState {
        return when (val result = repository.fetchMembership()) {
            is Either.MembershipsSuccess -> LannoRoState.Active(result.data)
            is Either.MembershipsError -> when {
                // Only HTTP 404 counts as a confirmed non-member. Any other error keeps the
                // previous state, so a transient failure never drops an Active membership.
                result.error.isNotPlusMember() -> LannoRoState.Inactive(synced = true)
                else -> currentState() // keep current state on other errors
            }
        }
    }

    /**
     * Returns the last emitted state, or Inactive(false) before the first emission, so "keep
     * current state" paths never reset to a default.
     */
    private fun currentState(): LannoRoState = state.value

    private fun PlusMembershipRepository.Error.isNotPlusMember(): Boolean =
        this is PlusMembershipRepository.Error.HttpError && this.code == HttpURLConnection.HTTP_NOT_FOUND

    // region Refresh

    /**
     * Requests a membership re-fetch from the backend.
     *
     * The call returns immediately. The re-fetch is scheduled after [delayMs] milliseconds.
     *
     * Pass a non-zero [delayMs] (default 2 s) when the caller needs to give the backend
     * time to apply a mutation. Pass `0` to re-fetch as soon as the coroutine scheduler permits.
     *
     * No-ops silently when the feature is not enabled.
     *
     * @param delayMs Milliseconds to wait before re-fetching. Defaults to 2000 ms.
     */
    fun refresh(delayMs: Long = REFRESH_DELAY_MS) {
        // Runs in the shared scope, so the delayed refresh outlives the caller.
        scope.launch(ioDispatcher) {
            // The feature check happens before the delay. When it is disabled nothing is emitted,
            // so state never leaves its initial value.
            if (!isEnabled()) return@launch
            delay(delayMs)
            // Every emission reruns the combine block even though the value is always Unit, so
            // each call triggers a new fetch.
            refreshSignal.emit(Unit)
        }
    }

    /**
     * Immediately re-fetches the membership, skipping the default 2 s delay.
     *
     * Equivalent to calling [refresh] with `delayMs = 0`. Prefer [refresh] when the caller
     * needs to give the backend time to apply a mutation before the re-fetch.
     */
    fun refreshNow() = refresh(delayMs = 0L)

    // endregion

    companion object {
        private const val REFRESH_DELAY_MS = 2_000L
    }
}
