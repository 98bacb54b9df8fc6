/*
 * Reads the Guest client id from TakeawayPreferences for one country code fixed at construction,
 * and can clear that country's Guest entries.
 */
package app.legacy.auth

import android.app.Application
import config.LegacyTakeawayCountryCodeConfig
import legacyprefs.TakeawayPreferences

class LegacyTakeawayCountryStore(
   application: Application,
   legacyTakeawayCountryCodeConfig: LegacyTakeawayCountryCodeConfig,
) {
   private val countryCode = legacyTakeawayCountryCodeConfig.get()

   fun migrateCountryCode() {
      TakeawayPreferences.Guest.clear(countryCode)
   }

   fun getCountryCode() = TakeawayPreferences.Guest.clientId(countryCode)

   /**
    * Runs in the constructor, so TakeawayPreferences is ready before either method is used.
    */
   init {
      TakeawayPreferences.init(application)
   }
}
