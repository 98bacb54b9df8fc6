/*
 * Reads four string entries from BistroPreferences, each with an empty-string default, and can
 * clear the whole store.
 */
package app.legacy.auth

import android.app.Application
import legacyprefs.BistroPreferences

class LegacyPreferenceReader(
   application: Application,
) {
   private val legacyStore = BistroPreferences(application)

   fun getPrimaryId() = legacyStore.email().get("")

   fun getSecondaryId() = legacyStore.userId().get("")

   /**
    * Reads the facebookToken entry; the resolver treats a non-empty result as a Facebook login.
    */
   fun getGuestKey() = legacyStore.facebookToken().get("")

   fun getFallbackKey() = legacyStore.token().get("")

   fun clearAll() {
      legacyStore.clear()
   }
}
