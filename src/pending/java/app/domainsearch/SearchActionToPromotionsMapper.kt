/*
 * Translates a domain search screen action into a promotions action through the shared mapper, so
 * screen actions can drive the promotions machine.
 */
package app.domainsearch

import com.renvalio.serp.shared.state.statemachine.promotions.PromotionsAction
import com.renvalio.serp.shared.state.statemachine.promotions.mapSearchScreenActionsToPromotionsActions

object SearchActionToPromotionsMapper {
        operator fun invoke(action: DomainSearchScreenAction): PromotionsAction =
            mapSearchScreenActionsToPromotionsActions(action)
}
