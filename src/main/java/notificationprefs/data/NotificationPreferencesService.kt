/*
 * getPreferences reads every preference. setPreference sends one subscribed flag for the type
 * named in the path. Both calls answer with the full preference list.
 */
package notificationprefs.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The customer's notification preferences on the program's server. */
interface NotificationPreferencesService {
    @GET("consumer/notification-preferences")
    suspend fun getPreferences(): PreferencesResponse

    @PUT("consumer/notification-preferences/{type}")
    suspend fun setPreference(@Path("type") type: String, @Body body: PreferenceChange): PreferencesResponse

    data class PreferencesResponse(val preferences: List<Preference>)
    data class Preference(val type: String, val subscribed: Boolean)
    data class PreferenceChange(val subscribed: Boolean)
}
