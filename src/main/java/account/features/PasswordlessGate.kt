/*
 * Decides whether passwordless login is on by pairing whichever integrity token provider is
 * available with the feature flags for that provider's security variant. For each provider, the JE
 * and TA market flags are ORed. Example: Google is available, JE-Google is off and TA-Google is
 * on, so the result is true whatever the Huawei flags say.
 */
package account.features

import googleintegrity.GooglePlayIntegrityTokenProvider
import huaweiintegrity.HuaweiIntegrityTokenProvider

public class PasswordlessGate(private val passwordlessForJeMarketsWithGoogleSecurityFeature: PasswordlessForJeMarketsWithGoogleSecurityFeature,
private val passwordlessForJeMarketsWithHuaweiSecurityFeature: PasswordlessForJeMarketsWithHuaweiSecurityFeature,
private val passwordlessForTaMarketsWithGoogleSecurityFeature: PasswordlessForTaMarketsWithGoogleSecurityFeature,
private val passwordlessForTaMarketsWithHuaweiSecurityFeature: PasswordlessForTaMarketsWithHuaweiSecurityFeature,
private val googlePlayIntegrityTokenProvider: GooglePlayIntegrityTokenProvider,
private val huaweiIntegrityTokenProvider: HuaweiIntegrityTokenProvider) {
   /**
    * Reads both flags on every access; nothing is cached, so the result follows the current flag
    * state.
    */
   private val isGoogleSecurityEnabled: Boolean
      get() {
      return passwordlessForJeMarketsWithGoogleSecurityFeature.isFeatureEnabled() || passwordlessForTaMarketsWithGoogleSecurityFeature.isFeatureEnabled();
   }

   /**
    * The Huawei counterpart, which is read only when Google's provider is unavailable.
    */
   private val isHuaweiSecurityEnabled: Boolean
      get() {
      return passwordlessForJeMarketsWithHuaweiSecurityFeature.isFeatureEnabled() || passwordlessForTaMarketsWithHuaweiSecurityFeature.isFeatureEnabled();
   }

   // Google's integrity provider takes precedence; Huawei is only consulted when Google's is unavailable.
   public final val isPasswordlessEnabled: Boolean
      get() {
      if (googlePlayIntegrityTokenProvider.isAvailable()) {
         return isGoogleSecurityEnabled;
      } else {
         // With neither provider available, the gate is false even if every flag is on.
         return if (huaweiIntegrityTokenProvider.isAvailable()) isHuaweiSecurityEnabled else false;
      }
   }


   /** The passwordless flow's gate as the login-visibility features read it. */
   public fun isEnabled(): Boolean = isPasswordlessEnabled

   /**
    * Ignores the flags entirely, so it can be true while isPasswordlessEnabled is false.
    */
   public final val hasIntegrityTokenProvider: Boolean
      get() {
      return googlePlayIntegrityTokenProvider.isAvailable() || huaweiIntegrityTokenProvider.isAvailable();
   }

}
