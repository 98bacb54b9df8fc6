package com.renvalio.app.prefs

import android.content.Context

/** The app's stored flags. */
class RenvaLioPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("renvalio_preferences", Context.MODE_PRIVATE)

    /** Whether a payment page was last opened in the browser (so the app knows to poll on return). */
    fun setPaymentOpenedInBrowser(opened: Boolean) {
        preferences.edit().putBoolean(PAYMENT_OPENED_IN_BROWSER, opened).apply()
    }

    fun isPaymentOpenedInBrowser(): Boolean = preferences.getBoolean(PAYMENT_OPENED_IN_BROWSER, false)

    /** This installation's id, made the first time it is asked for. */
    fun getInstallationId(): String = preferences.getString(INSTALLATION_ID, null)
        ?: java.util.UUID.randomUUID().toString().also { preferences.edit().putString(INSTALLATION_ID, it).apply() }

    /** Whether the checkout's customer details are on screen (cleared when they close). */
    fun setCustomerDetailsVisible(visible: Boolean) {
        preferences.edit().putBoolean(CUSTOMER_DETAILS_VISIBLE, visible).apply()
    }

    fun isCustomerDetailsVisible(): Boolean = preferences.getBoolean(CUSTOMER_DETAILS_VISIBLE, false)

    private companion object {
        const val CUSTOMER_DETAILS_VISIBLE = "customer_details_visible"
        const val PAYMENT_OPENED_IN_BROWSER = "payment_opened_in_browser"
        const val INSTALLATION_ID = "installation_id"
    }
}
