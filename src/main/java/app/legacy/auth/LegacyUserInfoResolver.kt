/*
 * Assembles a LegacyUserInfo from the legacy preference stores, picking the source per country
 * through CountryConfiguration's properties. The sk property reads the Bistro store, the
 * properties from at to bg read the Takeaway stores, and es, ie, it and uk return empty defaults.
 * Getters that call a build function read the stores afresh on every access, so results follow the
 * current preference contents.
 */
package app.legacy.auth

import app.brand.CountryCode
import app.brand.CountryConfiguration

class LegacyUserInfoResolver(
   countryCode: CountryCode,
   private val legacyTakeAwayUserInfoProvider: LegacyUserInfoProvider,
   private val legacyTakeawayGuestProvider: LegacyTakeawayCountryStore,
   private val legacyBistroUserInfoProvider: LegacyPreferenceReader,
) : CountryConfiguration<LegacyUserInfoResolver.LegacyUserInfo>(countryCode) {
   /**
    * Returned by es, ie, it and uk; every field is a read-only val, so one instance serves them
    * all.
    */
   private val emptyUserInfo = LegacyUserInfo()

   /**
    * Every string field defaults to empty and socialType to EMAIL's value, 0, so the Bistro path
    * leaves guestClientId empty.
    */
   data class LegacyUserInfo(
      val token: String = "",
      val email: String = "",
      val userId: String = "",
      val guestClientId: String = "",
      val socialType: Int = SocialLoginType.EMAIL.value,
   )

   /**
    * Combines four reads from the Takeaway user info provider with the guest client id from the
    * country store; socialType is the raw stored integer, passed on unmapped.
    */
   private fun buildTakeawayUserInfo(): LegacyUserInfo {
      val token = legacyTakeAwayUserInfoProvider.getToken()
      val email = legacyTakeAwayUserInfoProvider.getEmail()
      val userId = legacyTakeAwayUserInfoProvider.getUserId()
      val guestId = legacyTakeawayGuestProvider.getCountryCode()
      val socialLoginType = legacyTakeAwayUserInfoProvider.getSocialType()
      return LegacyUserInfo(
         token = token,
         email = email,
         userId = userId,
         guestClientId = guestId,
         socialType = socialLoginType,
      )
   }

   private fun buildBistroUserInfo(): LegacyUserInfo {
      // A stored Facebook token marks a Facebook login.
      val type = if (legacyBistroUserInfoProvider.getGuestKey().isNotEmpty()) {
         SocialLoginType.FACEBOOK
      } else {
         SocialLoginType.EMAIL
      }
      // The token comes from the same entry that chose the type, and this path never yields
      // GOOGLE. Example: facebookToken "fb1" and token "t1" give token "fb1" with socialType 1; an
      // empty facebookToken gives token "t1" with socialType 0.
      val primary = if (type == SocialLoginType.FACEBOOK) {
         legacyBistroUserInfoProvider.getGuestKey()
      } else {
         legacyBistroUserInfoProvider.getFallbackKey()
      }
      val email = legacyBistroUserInfoProvider.getPrimaryId()
      val secondary = legacyBistroUserInfoProvider.getSecondaryId()
      return LegacyUserInfo(
         token = primary,
         email = email,
         userId = secondary,
         socialType = type.value,
      )
   }

   override val sk: LegacyUserInfo
      get() = buildBistroUserInfo()

   override val at: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val be: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val ch: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val de: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val dk: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val lu: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val nl: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val pl: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val au: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val bg: LegacyUserInfo
      get() = buildTakeawayUserInfo()

   override val ca: LegacyUserInfo
      get() = todoCa(uk)

   override val es: LegacyUserInfo
      get() = emptyUserInfo

   override val ie: LegacyUserInfo
      get() = emptyUserInfo

   override val it: LegacyUserInfo
      get() = emptyUserInfo

   override val uk: LegacyUserInfo
      get() = emptyUserInfo
}
