/*
 * Declares the passwordless feature flag for the Google-security variant in one market group,
 * created from its key plus a per-country configuration. The nested configuration returns true for
 * au, es, ie, it and uk and false for every other listed country. Each value sits in a private
 * field read by its override getter. PasswordlessGate ORs this flag with the other market group's
 * Google flag whenever the Google integrity provider is available.
 */
package account.features

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * The configuration is handed to factory.create with the key, and every Feature member is
 * delegated to the object it returns.
 */
public class PasswordlessForJeMarketsWithGoogleSecurityFeature(factory: Feature.FeatureFactory, passwordlessCountryConfiguration: PasswordlessCountryConfiguration) : Feature by factory.create("feature_account_passwordless_for_je_markets_with_google_security", passwordlessCountryConfiguration) {

   /**
    * The feature class and its configuration both report the same team.
    */
   public override val team: Team
      get() {
      return Team.ACCOUNTS_AUTH_AND_IDENTITY;
   }


   companion object

   /**
    * Changing which markets are on means editing the matching private field below; the getters
    * hold no logic of their own.
    */
   public class PasswordlessCountryConfiguration(countryCode: CountryCode) : CountryConfiguration<Boolean>(countryCode) {
      /**
       * The false fields are declared var but are private and never reassigned here, so in
       * practice they act as constants just like the val fields.
       */
      private final var atEnabled: Boolean = false
      /**
       * True for au, es, ie, it and uk only; the remaining eleven are false.
       */
      private final val auEnabled: Boolean = true
      private final var beEnabled: Boolean = false
      private final var chEnabled: Boolean = false
      private final var deEnabled: Boolean = false
      private final val esEnabled: Boolean = true
      private final val ieEnabled: Boolean = true
      private final val itEnabled: Boolean = true
      private final var nlEnabled: Boolean = false
      private final var luEnabled: Boolean = false
      private final var bgEnabled: Boolean = false
      private final var caEnabled: Boolean = false
      private final var dkEnabled: Boolean = false
      private final var skEnabled: Boolean = false
      private final var plEnabled: Boolean = false
      /**
       * uk is the last of the five markets set to true.
       */
      private final val ukEnabled: Boolean = true
      public override val team: Team
         get() {
         return Team.ACCOUNTS_AUTH_AND_IDENTITY;
      }


      public override val at: Boolean
         get() {
         return atEnabled;
      }


      public override val au: Boolean
         get() {
         return auEnabled;
      }


      public override val be: Boolean
         get() {
         return beEnabled;
      }


      public override val bg: Boolean
         get() {
         return bgEnabled;
      }


      public override val ca: Boolean
         get() {
         return caEnabled;
      }


      public override val ch: Boolean
         get() {
         return chEnabled;
      }


      public override val de: Boolean
         get() {
         return deEnabled;
      }


      public override val dk: Boolean
         get() {
         return dkEnabled;
      }


      public override val es: Boolean
         get() {
         return esEnabled;
      }


      public override val ie: Boolean
         get() {
         return ieEnabled;
      }


      public override val `it`: Boolean
         get() {
         return itEnabled;
      }


      public override val lu: Boolean
         get() {
         return luEnabled;
      }


      public override val nl: Boolean
         get() {
         return nlEnabled;
      }


      public override val pl: Boolean
         get() {
         return plEnabled;
      }


      public override val sk: Boolean
         get() {
         return skEnabled;
      }


      public override val uk: Boolean
         get() {
         return ukEnabled;
      }

   }
}
