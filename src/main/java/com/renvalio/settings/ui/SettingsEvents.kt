package com.renvalio.settings.ui

/**
 * Where a tap on the settings screen leads. SettingsNavigationHandler opens each one, inside the
 * settings graph or through the app's navigator.
 */
sealed interface SettingsNavigationEvent {
    data object About : SettingsNavigationEvent
    data object Exclusions : SettingsNavigationEvent
    data object Legal : SettingsNavigationEvent
    data object Theme : SettingsNavigationEvent
    data object Terms : SettingsNavigationEvent
    data object Language : SettingsNavigationEvent
    data object CountrySwitch : SettingsNavigationEvent
    data object Privacy : SettingsNavigationEvent
    data object AboutUs : SettingsNavigationEvent
    data object Help : SettingsNavigationEvent
    data object Debug : SettingsNavigationEvent
    data object SignOut : SettingsNavigationEvent
    data object PartnerOffers : SettingsNavigationEvent
    data object AppRating : SettingsNavigationEvent
    data object DataSettings : SettingsNavigationEvent
    data object DeleteAppData : SettingsNavigationEvent
    data object ChangePassword : SettingsNavigationEvent
    data object LocationServices : SettingsNavigationEvent
    data object NotificationPreferences : SettingsNavigationEvent
    data object MarketingOptions : SettingsNavigationEvent
    data object AccountCredit : SettingsNavigationEvent
    data object SettingsNav : SettingsNavigationEvent
    data object Compose : SettingsNavigationEvent
    data class WebLink(val link: String) : SettingsNavigationEvent
    data class WebLinkAlt(val link: String) : SettingsNavigationEvent
    data class ExternalLink(val link: String) : SettingsNavigationEvent
    data class UsabillaForm(val id: String) : SettingsNavigationEvent
    /** Sign-in, or account creation when [createAccount], in the account activity. */
    data class LogIn(val createAccount: Boolean) : SettingsNavigationEvent
}

data object AccountInfo : SettingsNavigationEvent
data object AccountInfoUk : SettingsNavigationEvent
data object DeleteAccount : SettingsNavigationEvent
data object DeleteAccountUk : SettingsNavigationEvent

/** Messages the settings screen shows in its snackbar. */
sealed interface InfoEvent {
    data object LoggedOut : InfoEvent
    data object Error : InfoEvent
    /** Taps still needed on the version before the installation id is copied. */
    data class Remaining(val count: Int) : InfoEvent
    data class CopyId(val installationId: String?) : InfoEvent
}

/** The answers of the settings dialogs. */
sealed interface DialogUiEvent {
    data object ConfirmDeleteAppData : DialogUiEvent
    data object CancelDeleteAppData : DialogUiEvent
    data object ConfirmLocationServices : DialogUiEvent
    data object CancelLocationServices : DialogUiEvent
}

/**
 * What the settings screen shows: the skeleton while loading, else the items in order.
 */
data class SettingsUiState(
    val isLoading: Boolean = false,
    val items: List<model.SettingsItem> = emptyList(),
    val basketFinderVisibility: Boolean = false,
)
