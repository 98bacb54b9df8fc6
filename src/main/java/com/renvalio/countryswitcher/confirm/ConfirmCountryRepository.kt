package com.renvalio.countryswitcher.confirm

import android.content.Context
import app.brand.CountryCode

/** Keeps the country the user switched to; the app runs in it from its next start. */
class ConfirmCountryRepository(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun saveCountry(countryCode: CountryCode) {
        preferences.edit().putString(KEY_COUNTRY, countryCode.name).commit()
    }

    companion object {
        private const val PREFERENCES = "country_switch"
        private const val KEY_COUNTRY = "country_code"

        /** The country last switched to, if any. */
        fun savedCountry(context: Context): CountryCode? =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_COUNTRY, null)
                ?.let { name -> CountryCode.entries.firstOrNull { it.name == name } }
    }
}
