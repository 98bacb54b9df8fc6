/*
 * Exposes the older bistro app's stored user keys as StringPreference handles over one private
 * file, fetched through a lambda at each use; clear() removes every key at once.
 */
package legacyprefs

import android.app.Application
import android.content.Context

/** The preferences the older bistro app kept about its signed-in user. */
class BistroPreferences(application: Application) {
    private val prefs = application.getSharedPreferences("bistro_preferences", Context.MODE_PRIVATE)
    private val source = { prefs }

    fun email() = StringPreference(source, "email")
    fun userId() = StringPreference(source, "user_id")
    fun facebookToken() = StringPreference(source, "facebook_token")
    fun token() = StringPreference(source, "token")

    fun clear() = prefs.edit().clear().apply()
}
