// Stand-in for Google Pay's wallet API (com.google.android.gms:play-services-wallet, which no registry
// here serves): what CustomerDetailsActivity reads from Google Pay's result. No Google Pay sheet runs
// here, so no intent carries payment data and the result is never an error.
package com.google.android.gms.wallet

import android.content.Intent
import com.google.android.gms.common.api.Status

/** The payment data Google Pay returns: its JSON, when an intent carries it. */
class PaymentData private constructor(val json: String) {
    fun toJson(): String = json

    companion object {
        private const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(data: Intent): PaymentData? = data.getStringExtra(EXTRA)?.let(::PaymentData)
    }
}

object AutoResolveHelper {
    /** The result code of a Google Pay request that failed. */
    const val RESULT_ERROR = 1

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = null
}
