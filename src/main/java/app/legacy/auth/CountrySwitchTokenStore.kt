/*
 * Keeps one string preference in AppDataStore holding the toTenant form of a country code, with
 * read, write and remove.
 */
package app.legacy.auth

import androidx.datastore.preferences.core.stringPreferencesKey
import app.brand.CountryCode
import app.brand.toTenant
import com.renvalio.app.prefs.AppDataStore
import kotlinx.coroutines.flow.first

class CountrySwitchTokenStore(
   private val renvaLioDataStore: AppDataStore,
) {
   private val tokenKey = stringPreferencesKey("country_switch_token_exchange_origin_tenant")

   /**
    * Takes one emission; a missing key yields null, which orEmpty turns into an empty string.
    */
   suspend fun getToken(): String = renvaLioDataStore.observe(tokenKey).first().orEmpty()

   suspend fun setToken(value: CountryCode) = renvaLioDataStore.put(tokenKey, value.toTenant())

   suspend fun clearToken() = renvaLioDataStore.remove(tokenKey)
}
