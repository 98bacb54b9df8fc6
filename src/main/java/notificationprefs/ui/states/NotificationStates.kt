package notificationprefs.ui.states

/** The notification preferences the customer can switch. */
enum class SwitchType { PUSH_NOTIFICATIONS, SMS, MARKETING, EMAIL, EMAIL_OFFERS }

/** What the notification preferences screen shows. */
sealed interface NotificationUiState {
    data object LoadingState : NotificationUiState
    /** Every switch, with push notifications allowed on the device. */
    data object SwitchesState : NotificationUiState
    /** Push notifications are off on the device, so only the email switches are shown. */
    data object DisabledState : NotificationUiState
    data object ErrorState : NotificationUiState
}

/**
 * The switches as the content draws them: which are on ([subscriptionState]), which can't be
 * changed now ([disabledState], e.g. while a change is being saved) and whether the last change
 * failed.
 */
data class SwitchesUiModel(
    val subscriptionState: Map<SwitchType, Boolean>,
    val disabledState: Set<SwitchType>,
    val errorMessageVisibilityState: Boolean,
) {
    data class SwitchStates(val pushNotificationsChecked: Boolean, val smsChecked: Boolean, val marketingChecked: Boolean)
    data class EmailSwitch(val isChecked: Boolean)

    private fun checked(type: SwitchType) = subscriptionState[type] == true

    val switchStates: SwitchStates
        get() = SwitchStates(checked(SwitchType.PUSH_NOTIFICATIONS), checked(SwitchType.SMS), checked(SwitchType.MARKETING))
    val pushEnabled: Boolean get() = SwitchType.PUSH_NOTIFICATIONS !in disabledState
    val smsEnabled: Boolean get() = SwitchType.SMS !in disabledState
    val emailSwitch: EmailSwitch get() = EmailSwitch(checked(SwitchType.EMAIL))
    /** The switches that can be changed now. */
    val enabled: List<SwitchType> get() = SwitchType.entries.filter { it !in disabledState }
    val childSwitchChecked: Boolean get() = checked(SwitchType.EMAIL_OFFERS)
}
