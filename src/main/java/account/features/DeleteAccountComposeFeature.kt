/*
 * Declares the "delete_account_compose" feature flag, which delegates all Feature behaviour to the
 * factory's instance and names the core team as owner.
 */
package account.features

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature

public class DeleteAccountComposeFeature(factory: Feature.FeatureFactory) : Feature by factory.create("delete_account_compose") {

   public override val team: Team
      get() {
      return Team.CORE;
   }


   companion object
}
