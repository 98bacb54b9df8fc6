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

    private companion object {
        const val PAYMENT_OPENED_IN_BROWSER = "payment_opened_in_browser"
        const val INSTALLATION_ID = "installation_id"
    }
}
