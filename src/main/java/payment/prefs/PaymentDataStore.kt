/*
 * Reads and writes two boolean payment flags through the app data store, taking only the first
 * value each read flow emits.
 */
package payment.prefs

import kotlinx.coroutines.flow.first

class PaymentDataStore(private val renvaLioDataStore: com.renvalio.app.prefs.AppDataStore) {

    suspend fun isFirstTimeRecurringFlowUser(): Boolean =
        renvaLioDataStore.read(PaymentPrefKeys.firstTimeUserKey).first() ?: true

    suspend fun isRecurringPaymentChecked(): Boolean =
        renvaLioDataStore.read(PaymentPrefKeys.recurringCheckedKey).first() ?: false

    suspend fun clearFirstTimeRecurringFlowUser() = renvaLioDataStore.write(PaymentPrefKeys.firstTimeUserKey, false)

    suspend fun setRecurringPaymentChecked(isChecked: Boolean) =
        renvaLioDataStore.write(PaymentPrefKeys.recurringCheckedKey, isChecked)
}
