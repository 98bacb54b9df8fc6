/*
 * Opens the older takeaway app's private preferences file and exposes its keys: the signed-in
 * user's details as preference handles, and one guest client id per country. The file sits in a
 * lateinit field that init sets, and a read through either nested object before init throws.
 */
package legacyprefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences the older takeaway app kept: the signed-in user's details and, per country, the
 * guest's client id. [init] must run before any read.
 */
object TakeawayPreferences {
    private lateinit var prefs: SharedPreferences

    fun init(application: Application) {
        prefs = application.getSharedPreferences("takeaway_preferences", Context.MODE_PRIVATE)
    }

    object UserInfo {
        /**
         * A lambda, so the lateinit field is read at each use rather than when UserInfo is first
         * loaded.
         */
        private val prefs = { TakeawayPreferences.prefs }
        fun token() = StringPreference(prefs, "user_info_token")
        fun email() = StringPreference(prefs, "user_info_email")
        fun userId() = StringPreference(prefs, "user_info_user_id")
        fun country() = StringPreference(prefs, "user_info_country")
        fun accountId() = StringPreference(prefs, "user_info_account_id")
        fun sessionKey() = StringPreference(prefs, "user_info_session_key")
        fun lastLogin() = StringPreference(prefs, "user_info_last_login")
        fun socialType() = IntPreference(prefs, "user_info_social_type")
        fun guestId() = StringPreference(prefs, "user_info_guest_id")
    }

    object Guest {
        /**
         * For the country code "DE" this gives guest_client_id_DE.
         */
        private fun key(countryCode: String) = "guest_client_id_$countryCode"

        fun clientId(countryCode: String): String = prefs.getString(key(countryCode), "") ?: ""

        fun clear(countryCode: String) = prefs.edit().remove(key(countryCode)).apply()
    }
}
