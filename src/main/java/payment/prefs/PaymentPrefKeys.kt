/*
 * Holds the two boolean preference keys PaymentDataStore uses; renaming a key strands any value
 * saved under the old name.
 */
package payment.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

object PaymentPrefKeys {
    val firstTimeUserKey: Preferences.Key<Boolean> = booleanPreferencesKey("first_time_user_for_recurring_payment")

    val recurringCheckedKey: Preferences.Key<Boolean> = booleanPreferencesKey("is_recurring_payment_checked")
}
