/*
 * Translates a domain search screen action into a toggles action through TogglesMapper, so screen
 * actions can drive the toggles machine.
 */
package app.domainsearch

import com.renvalio.serp.shared.state.statemachine.toggles.TogglesAction
import com.renvalio.serp.shared.state.statemachine.toggles.TogglesMapper

object SearchActionToToggleMapper {
        operator fun invoke(action: DomainSearchScreenAction): TogglesAction {
        return TogglesMapper.mapSearchScreenActionsToTogglesActions(action)
    }
}
