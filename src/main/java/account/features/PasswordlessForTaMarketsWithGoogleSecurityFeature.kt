/*
 * Declares one passwordless sign-in flag: every Feature member comes from the factory-created flag
 * except team.
 */
package account.features

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature

/** One of the flags that PasswordlessGate combines. */
public class PasswordlessForTaMarketsWithGoogleSecurityFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_account_passwordless_for_ta_markets_with_google_security") {
   /**
    * Reports the accounts auth and identity team as this flag's owner.
    */
   public override val team: Team
      get() = Team.ACCOUNTS_AUTH_AND_IDENTITY
}
