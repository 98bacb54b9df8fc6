/*
 * Declares the Google-login feature flag, created by the factory from its string key together with
 * a per-country configuration. The nested configuration extends CountryConfiguration<Boolean> for
 * a given CountryCode and answers true from every country getter, so each listed market reads as
 * enabled. Each getter returns a matching private constant, so a market's value lives in exactly
 * one field. Feature behaviour comes from the object that factory.create returns.
 */
package account.features

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * The feature class does not override team itself, unlike its nested configuration, so its team
 * comes from the delegate that factory.create returns.
 */
public class GoogleLoginFeature(factory: Feature.FeatureFactory, configuration: GoogleLoginCountryConfiguration) : Feature by factory.create("feature_account_google_login_with_credential_manager", configuration) {

   companion object

   /**
    * The countryCode is passed straight to the CountryConfiguration base; this class supplies only
    * the per-country Boolean values and a team.
    */
   public class GoogleLoginCountryConfiguration(countryCode: CountryCode) : CountryConfiguration<Boolean>(countryCode) {
      /**
       * All sixteen flags are true; bg is declared last, though its getter sits between be and ca.
       */
      private final val atEnabled: Boolean = true
      private final val auEnabled: Boolean = true
      private final val beEnabled: Boolean = true
      private final val caEnabled: Boolean = true
      private final val chEnabled: Boolean = true
      private final val deEnabled: Boolean = true
      private final val dkEnabled: Boolean = true
      private final val esEnabled: Boolean = true
      private final val ieEnabled: Boolean = true
      private final val itEnabled: Boolean = true
      private final val luEnabled: Boolean = true
      private final val nlEnabled: Boolean = true
      private final val plEnabled: Boolean = true
      private final val skEnabled: Boolean = true
      private final val ukEnabled: Boolean = true
      private final val bgEnabled: Boolean = true
      /**
       * This is the team reported by the configuration object, separate from any team the
       * enclosing feature reports.
       */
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
