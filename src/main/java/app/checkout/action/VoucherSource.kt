/*
 * Sealed Parcelable voucher-source type: two singletons carry nothing and two classes carry a
 * code, while @Parcelize generates the parceling for each one.
 */
package app.checkout.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface VoucherSource : Parcelable {

    @Parcelize data object AutoApply : VoucherSource

    @Parcelize data object UserTyped : VoucherSource

    @Parcelize data class DeliveryOption(
        val code: String,
    ) : VoucherSource

    @Parcelize data class UserClicked(
        val code: String,
    ) : VoucherSource
}
