/*
 * Reads and clears the UserInfo entries in TakeawayPreferences for the Takeaway branch of
 * LegacyUserInfoResolver. The constructor initialises TakeawayPreferences before anything else
 * runs. Callers then read entries through the getters or wipe them with clearAll. clearAll goes
 * through nine private removers, one per entry.
 */
package app.legacy.auth

import android.app.Application
import legacyprefs.TakeawayPreferences

class LegacyUserInfoProvider(
   application: Application,
) {
   private fun clearBistroToken() = TakeawayPreferences.UserInfo.token().remove()

   private fun clearEmail() = TakeawayPreferences.UserInfo.email().remove()

   private fun clearUserId() = TakeawayPreferences.UserInfo.userId().remove()

   private fun clearCountry() = TakeawayPreferences.UserInfo.country().remove()

   private fun clearAccountId() = TakeawayPreferences.UserInfo.accountId().remove()

   private fun clearSessionKey() = TakeawayPreferences.UserInfo.sessionKey().remove()

   private fun clearLastLogin() = TakeawayPreferences.UserInfo.lastLogin().remove()

   private fun clearSocialType() = TakeawayPreferences.UserInfo.socialType().remove()

   private fun clearGuestId() = TakeawayPreferences.UserInfo.guestId().remove()

   /**
    * Removes nine entries, including the country, account id, session key, last login and guest id
    * ones that no getter here reads.
    */
   fun clearAll() {
      clearBistroToken()
      clearEmail()
      clearSocialType()
      clearUserId()
      clearCountry()
      clearAccountId()
      clearSessionKey()
      clearLastLogin()
      clearGuestId()
   }

   fun getEmail() = TakeawayPreferences.UserInfo.email().get("")

   fun getUserId() = TakeawayPreferences.UserInfo.userId().get("")

   /**
    * When nothing is stored, this falls back to EMAIL's value.
    */
   fun getSocialType() = TakeawayPreferences.UserInfo.socialType().get(SocialLoginType.EMAIL.value)

   /**
    * Returns the stored token, or an empty string by default; the resolver uses it as the token
    * field.
    */
   fun getToken() = TakeawayPreferences.UserInfo.token().get("")

   init {
      TakeawayPreferences.init(application)
   }
}
