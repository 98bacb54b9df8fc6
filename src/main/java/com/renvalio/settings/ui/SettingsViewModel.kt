package com.renvalio.settings.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.navigation.SettingsRoute
import auth2.AuthRepository
import auth2.AuthState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.AccountItem
import model.SettingsItem
import model.SettingsSections.DisplayAccountSection
import model.SettingsSections.DisplaySalutationSection
import settings.R
import settings.model.LinkItem
import settings.model.SettingsSectionModels
import settings.ui.model.AppSectionModel
import settings.ui.model.SettingsItem as AppItem

/**
 * The settings screen's state: the sections for the signed-in or signed-out user, the dialogs'
 * answers and the events that lead elsewhere.
 */
class SettingsViewModel(
    private val authRepository: AuthRepository,
    private val appData: Context,
    private val versionName: String,
    private val installationId: () -> String?,
    private val currentCountry: com.renvalio.countryswitcher.ui.model.DisplayCountry.Internal? = null,
    accountDisplayMode: app.account.fields.AccountDisplayMode = app.account.fields.AccountDisplayMode.Full,
) : ViewModel() {

    /** Where the account's details open: the read-only personal details where the market shows them so. */
    private val accountInfo: SettingsNavigationEvent =
        if (accountDisplayMode == app.account.fields.AccountDisplayMode.ReadOnly) AccountInfoUk else AccountInfo

    private val _uiState = MutableStateFlow(SettingsUiState(isLoading = true))
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    private val _isPullToRefreshingState = MutableStateFlow(false)
    val isPullToRefreshingState: StateFlow<Boolean> = _isPullToRefreshingState.asStateFlow()

    // Channels hand each event to one collector only, so the screen and a dialog above it never
    // both act on the same event.
    private val navigationChannel = Channel<SettingsNavigationEvent>(Channel.BUFFERED)
    val navigationFlow: Flow<SettingsNavigationEvent> = navigationChannel.receiveAsFlow()

    private val infoChannel = Channel<InfoEvent>(Channel.BUFFERED)
    val infoFlow: Flow<InfoEvent> = infoChannel.receiveAsFlow()

    private var versionTaps = 0

    init {
        reload(showSkeleton = true)
        viewModelScope.launch {
            authRepository.getAuthStateFlow().drop(1).collect { state ->
                if (state is AuthState.LoggedOut) infoChannel.send(InfoEvent.LoggedOut)
                reload(showSkeleton = false)
            }
        }
    }

    fun reload(showSkeleton: Boolean) {
        if (showSkeleton) _uiState.update { it.copy(isLoading = true) } else _isPullToRefreshingState.value = true
        viewModelScope.launch {
            runCatching { authRepository.sync() }
            _uiState.update { it.copy(isLoading = false, items = buildItems(authRepository.getAuthState())) }
            _isPullToRefreshingState.value = false
        }
    }

    /** The basket finder shows only over the main settings list. */
    fun updateBasketFinderVisibility(route: String?) {
        _uiState.update { it.copy(basketFinderVisibility = route == SettingsRoute.SETTINGS_SCREEN.route) }
    }

    fun dispatchDialogUiEvent(event: DialogUiEvent) {
        when (event) {
            DialogUiEvent.ConfirmDeleteAppData -> {
                appData.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply()
                appData.cacheDir.deleteRecursively()
                navigate(SettingsNavigationEvent.SettingsNav)
            }
            DialogUiEvent.ConfirmLocationServices -> {
                appData.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_LOCATION_SERVICES, true).apply()
                navigate(SettingsNavigationEvent.SettingsNav)
            }
            DialogUiEvent.CancelDeleteAppData, DialogUiEvent.CancelLocationServices ->
                navigate(SettingsNavigationEvent.SettingsNav)
        }
    }

    /** Signs the Google account out of the device's credential manager after a log-out. */
    suspend fun googleLogout(activity: AppCompatActivity) {
        runCatching { CredentialManager.create(activity).clearCredentialState(ClearCredentialStateRequest()) }
    }

    private fun navigate(event: SettingsNavigationEvent) {
        viewModelScope.launch { navigationChannel.send(event) }
    }

    private fun onVersionClick() {
        versionTaps++
        val remaining = VERSION_TAPS_TO_COPY - versionTaps
        viewModelScope.launch {
            infoChannel.send(if (remaining > 0) InfoEvent.Remaining(remaining) else InfoEvent.CopyId(installationId()))
        }
        if (remaining <= 0) versionTaps = 0
    }

    private fun buildItems(authState: AuthState): List<SettingsItem> {
        val loggedIn = authState as? AuthState.LoggedIn
        val details = loggedIn?.tokenUserDetails
        val salutation = when {
            loggedIn == null -> DisplaySalutationSection.LoggedOut(
                onClickRegister = { navigate(SettingsNavigationEvent.LogIn(createAccount = true)) },
                onClickLogIn = { navigate(SettingsNavigationEvent.LogIn(createAccount = false)) },
            )
            details == null || details.isTemporaryUser -> DisplaySalutationSection.LoggedIn.Guest
            else -> DisplaySalutationSection.LoggedIn.NativeOrSocial(
                name = details.userGivenName ?: details.userFirstName ?: details.userEmail,
                email = (details.userGivenName ?: details.userFirstName ?: details.userEmail).take(1).uppercase(),
                isSocial = loggedIn.type is auth2.LoginType.Social,
                onClick = { navigate(accountInfo) },
            )
        }
        val items = mutableListOf<SettingsItem>(SettingsItem.ProfileRowItem.Salutation(salutation))
        items += SettingsItem.TextRowItem { navigate(SettingsNavigationEvent.Help) }
        if (loggedIn != null && details?.isTemporaryUser != true) {
            val accountItems = buildList {
                add(AccountItem.PersonalInformation { navigate(accountInfo) })
                if (loggedIn.type is auth2.LoginType.PasswordLogin) add(AccountItem.ChangePassword { navigate(SettingsNavigationEvent.ChangePassword) })
                add(AccountItem.AccountCredit(model.BalanceStatus.Unavailable, onClick = { navigate(SettingsNavigationEvent.AccountCredit) }))
            }
            items += SettingsItem.ToggleRowItem.Account(DisplayAccountSection.Header(accountItems))
        }
        items += AppSectionModel.Content(
            listOfNotNull(
                currentCountry?.let { AppItem.Country(it.icon, it.name) { navigate(SettingsNavigationEvent.CountrySwitch) } },
                AppItem.Location { navigate(SettingsNavigationEvent.LocationServices) },
                AppItem.Language { navigate(SettingsNavigationEvent.Language) },
                AppItem.Notifications { navigate(SettingsNavigationEvent.NotificationPreferences) },
                AppItem.Theme { navigate(SettingsNavigationEvent.Theme) },
                AppItem.DeleteAppData { navigate(SettingsNavigationEvent.DeleteAppData) },
                AppItem.SelfExclusion { navigate(SettingsNavigationEvent.Exclusions) },
            ),
        )
        items += SettingsItem.VersionRowItem { navigate(SettingsNavigationEvent.UsabillaForm(FEEDBACK_FORM_ID)) }
        items += SettingsSectionModels.LinksSection(listOf(LinkItem.Legal { navigate(SettingsNavigationEvent.Legal) }))
        if (loggedIn != null) {
            items += SettingsItem.SectionTitleItem { navigate(SettingsNavigationEvent.SignOut) }
            items += if (details?.isTemporaryUser == true) SettingsItem.InfoRowItem.Secondary { navigate(DeleteAccount) }
            else SettingsItem.InfoRowItem.Primary { navigate(DeleteAccount) }
        }
        items += SettingsItem.ValueRowItem(versionNumber = versionName, action = ::onVersionClick)
        return items
    }

    companion object {
        const val SETTINGS_PREFERENCES = "settings"
        const val KEY_LOCATION_SERVICES = "location_services_enabled"
        private const val VERSION_TAPS_TO_COPY = 7
        private const val FEEDBACK_FORM_ID = "settings_feedback"
    }
}
