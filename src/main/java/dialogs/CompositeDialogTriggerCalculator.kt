package dialogs

import android.content.Context
import android.content.SharedPreferences

/**
 * Works out which prompt an order's details open with: the push notification consent sheet (on
 * the confirmation of a new order, until the customer has answered or dismissed it), else the
 * in-app review prompt (once for each order), else nothing. The answers are kept on the device.
 */
class CompositeDialogTriggerCalculator(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("composite_dialog_trigger", Context.MODE_PRIVATE)

    enum class CompositeDialogTrigger { NOTIFICATION_CONSENT, IN_APP_REVIEW, NONE }

    fun calculate(orderId: String, isOrderConfirmationScreen: Boolean): CompositeDialogTrigger = when {
        isOrderConfirmationScreen && !isConsentAnswered() -> CompositeDialogTrigger.NOTIFICATION_CONSENT
        !isOrderConfirmationScreen && !preferences.getBoolean(KEY_REVIEW_PROMPTED + orderId, false) -> {
            preferences.edit().putBoolean(KEY_REVIEW_PROMPTED + orderId, true).apply()
            CompositeDialogTrigger.IN_APP_REVIEW
        }
        else -> CompositeDialogTrigger.NONE
    }

    /** The customer's answer to the consent sheet. */
    fun setPushNotificationsEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply()
    }

    /** The consent sheet was closed, with or without an answer; it is not shown again. */
    fun markDismissed() {
        preferences.edit().putBoolean(KEY_DISMISSED, true).apply()
    }

    private fun isConsentAnswered(): Boolean =
        preferences.contains(KEY_PUSH_ENABLED) || preferences.getBoolean(KEY_DISMISSED, false)

    private companion object {
        const val KEY_PUSH_ENABLED = "push_notifications_enabled"
        const val KEY_DISMISSED = "consent_dismissed"
        const val KEY_REVIEW_PROMPTED = "review_prompted_"
    }
}
