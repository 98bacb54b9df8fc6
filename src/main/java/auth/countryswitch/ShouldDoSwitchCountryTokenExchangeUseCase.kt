/*
 * Decides whether a switch to a target country should go through the switch-country token
 * exchange. All three conditions must hold: the retain-login feature flag is enabled, the target
 * country is in the configured country list, and the current user category is Permitted.
 */
package auth.countryswitch

import app.brand.CountryCode
import com.renvalio.authorization.api.featureflags.RetainLoginCountrySwitchFeature
import com.renvalio.experiment.fullstack.isEnabled
import tokenexchange.SwitchCountryTokenExchangeConfig
import kotlinx.coroutines.withContext
import user.UserCategory
import user.UserCategoryUseCase
import dispatchers.CoroutineDispatchers

class ShouldDoSwitchCountryTokenExchangeUseCase(
  private val userCategoryUserCase: UserCategoryUseCase,
  private val coroutineDispatchers: CoroutineDispatchers,
  private val switchCountryTokenExchangeConfig: SwitchCountryTokenExchangeConfig,
  private val retainLoginCountrySwitchFeature: RetainLoginCountrySwitchFeature
) {

  /**
   * Runs on the io dispatcher, and && short-circuits. The config lookup and the user category read
   * therefore only happen when the earlier checks have passed.
   */
  suspend operator fun invoke(targetCountryCode: CountryCode): Boolean = withContext(coroutineDispatchers.io) {
    retainLoginCountrySwitchFeature.isEnabled() && isCountrySupportedForSwitch(targetCountryCode) && hasPermittedUserCategory()
  }

  private fun hasPermittedUserCategory(): Boolean {
    // Denied and Unknown both refuse. The when has no else branch, so a new UserCategory subtype
    // has to be given a branch here before the code compiles.
    return when (userCategoryUserCase.getUserCategory()) {
      is UserCategory.Permitted -> true
      is UserCategory.Denied,
      is UserCategory.Unknown -> false
    }
  }

  private fun isCountrySupportedForSwitch(targetCountryCode: CountryCode): Boolean {
    return switchCountryTokenExchangeConfig.get().countries().contains(targetCountryCode)
  }
}
