/*
 * Maps a stored integer login type to LegacyAuthType.
 */
package app.legacy.auth

import auth.LegacyAuthType

internal class LegacyLoginTypeMapper() {
   /**
    * Any unmatched integer falls back to LEGACY_NATIVE, the same result as EMAIL.
    */
   fun toLoginType(socialLoginType: Int): LegacyAuthType = when (socialLoginType) {
      SocialLoginType.EMAIL.value -> LegacyAuthType.LEGACY_NATIVE
      SocialLoginType.FACEBOOK.value -> LegacyAuthType.LEGACY_FACEBOOK
      SocialLoginType.GOOGLE.value -> LegacyAuthType.LEGACY_GOOGLE
      else -> LegacyAuthType.LEGACY_NATIVE
   }
}
