/*
 * Resolves a payment provider id to an android.resource URI string for a bundled drawable, or null
 * when the id has no entry in the table. Keys come in three forms: plain provider names, "ob-"
 * prefixed UK Open Banking names and uppercase BIC codes, and several keys share one drawable,
 * such as a bank and its business variant. Lookup is an exact, case-sensitive String match. The
 * context stored by setAppContext is shared state of the whole process, and getIconUrl reads it
 * only after an id matches.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import android.content.Context
import icon.DrawableResources
import app.pie.PieDrawableIds

/**
 * Maps payment provider IDs to local drawable resources, returned as Android resource URIs.
 *
 * [setAppContext] must be called before an icon is resolved.
 */
object PaymentProviderIconResolver : PaymentProviderIconSource {

    /**
     * Reading this before setAppContext has run throws UninitializedPropertyAccessException. That
     * happens only for a known id, because an unknown id returns null without touching it.
     */
    private lateinit var appContext: Context

    /**
     * Stores the application context used to build the resource URIs.
     */
    fun setAppContext(context: Context) {
        // Keeping the application context rather than the caller's context stops this process-wide
        // singleton from holding an Activity after it is destroyed. Calling this again replaces
        // the stored value.
        appContext = context.applicationContext
    }

    /**
     * Values are Int drawable resource ids. One of them comes from PieDrawableIds rather than
     * DrawableResources. If a key is added twice, mapOf keeps only the last pair, so the earlier
     * icon is silently lost.
     */
    private val iconByProviderId: Map<String, Int> = mapOf(
        "creditcard" to DrawableResources.ic_pie_payment_card_credit_card_filled,
        "cash" to DrawableResources.ic_pie_payment_card_cash_filled,
        "twint" to DrawableResources.ic_pie_payment_card_twint_filled,
        "postfinance" to DrawableResources.ic_pie_payment_card_postfinance_filled,
        "amazonpay" to DrawableResources.ic_pie_payment_card_amazon, // Using ic_pie_payment_card_amazon for Amazon Pay
        "payu" to DrawableResources.ic_pie_payment_card_payu_filled,
        "afterpay" to PieDrawableIds.ic_pie_payment_default_afterpay,

        // UK Open Banking
        "ob-boi" to DrawableResources.ic_pie_payment_card_bank_of_ireland_uk_filled,
        "ob-bos" to DrawableResources.ic_pie_payment_card_bank_of_scotland_filled,
        "ob-bos-business" to DrawableResources.ic_pie_payment_card_bank_of_scotland_filled,
        "ob-barclays" to DrawableResources.ic_pie_payment_card_barclays_filled,
        "ob-barclays-business" to DrawableResources.ic_pie_payment_card_barclays_filled,
        "ob-danske" to DrawableResources.ic_pie_payment_card_danske_bank_filled,
        "ob-danske-business" to DrawableResources.ic_pie_payment_card_danske_bank_filled,
        "ob-first-direct" to DrawableResources.ic_pie_payment_card_first_direct_filled,
        "ob-halifax" to DrawableResources.ic_pie_payment_card_halifax_filled,
        "ob-hsbc" to DrawableResources.ic_pie_payment_card_hsbc_filled,
        "ob-hsbc-business" to DrawableResources.ic_pie_payment_card_hsbc_filled,
        "ob-lloyds" to DrawableResources.ic_pie_payment_card_lloyds_filled,
        "ob-lloyds-business" to DrawableResources.ic_pie_payment_card_lloyds_filled,
        "ob-lloyds-commercial" to DrawableResources.ic_pie_payment_card_lloyds_filled,
        "ob-monzo" to DrawableResources.ic_pie_payment_card_monzo_filled,
        "ob-nationwide" to DrawableResources.ic_pie_payment_card_nationwide_filled,
        "ob-natwest" to DrawableResources.ic_pie_payment_card_natwest_filled,
        "ob-natwest-business" to DrawableResources.ic_pie_payment_card_natwest_filled,
        "ob-revolut" to DrawableResources.ic_pie_payment_card_revolut_filled,
        "ob-rbs" to DrawableResources.ic_pie_payment_card_royal_bank_of_scotland_filled,
        "ob-rbs-business" to DrawableResources.ic_pie_payment_card_royal_bank_of_scotland_filled,
        "ob-santander" to DrawableResources.ic_pie_payment_card_santander_filled,
        "ob-starling" to DrawableResources.ic_pie_payment_card_starling_filled,
        "ob-tesco" to DrawableResources.ic_pie_payment_card_tesco_bank_filled,
        "ob-tsb" to DrawableResources.ic_pie_payment_card_tsb_filled,
        "ob-ulster" to DrawableResources.ic_pie_payment_card_ulster_bank_filled,
        "ob-ulster-business" to DrawableResources.ic_pie_payment_card_ulster_bank_filled,

        // Banks keyed by BIC
        "ABNANL2A" to DrawableResources.ic_pie_payment_card_abn_filled,
        "ASNBNL21" to DrawableResources.ic_pie_payment_card_asn_filled,
        "BUNQNL2A" to DrawableResources.ic_pie_payment_card_bunq_filled,
        "HANDNL2A" to DrawableResources.ic_pie_payment_card_handelsbanken_filled,
        "INGBNL2A" to DrawableResources.ic_pie_payment_card_ing_filled,
        "KNABNL2H" to DrawableResources.ic_pie_payment_card_knab_filled,
        "NTSBDEB1" to DrawableResources.ic_pie_payment_card_n26_filled,
        "NNBANL2G" to DrawableResources.ic_pie_payment_card_nationale_nederlanden_filled,
        "RABONL2U" to DrawableResources.ic_pie_payment_card_rabobank_filled,
        "RBRBNL21" to DrawableResources.ic_pie_payment_card_regiobank_filled,
        "REVOLT21" to DrawableResources.ic_pie_payment_card_revolut_filled,
        "REVOFRP2" to DrawableResources.ic_pie_payment_card_revolut_filled,
        "REVOIE23" to DrawableResources.ic_pie_payment_card_revolut_filled,
        "REVOESM2" to DrawableResources.ic_pie_payment_card_revolut_filled,
        "REVONL22" to DrawableResources.ic_pie_payment_card_revolut_filled,
        "SNSBNL2A" to DrawableResources.ic_pie_payment_card_sns_filled,
        "TRIONL2U" to DrawableResources.ic_pie_payment_card_triodos_filled,
        "FVLBNL22" to DrawableResources.ic_pie_payment_card_van_lanschot_filled,
        "BITSNL2A" to DrawableResources.ic_pie_payment_card_yoursafe_filled


    )

    /**
     * Overrides the single lookup method of PaymentProviderIconSource.
     */
    override fun getIconUrl(id: String): String? {
        return iconByProviderId[id]?.let { resId ->
            // Return local drawable resource as Android resource URI
            "android.resource://${appContext.packageName}/$resId"
        }
    }
}
