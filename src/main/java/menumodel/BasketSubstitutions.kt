package menumodel

import app.restaurant.RestaurantId
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution as SubstitutionId

/** The substitution choices saved to a basket. */
object BasketSubstitutions {
    /** The restaurant's basket and each line's choice, by the basket product id of its products and deals. */
    data class BasketSubstitutionsChanges(
        val restaurantId: RestaurantId,
        val productSubstitutions: Map<String, SubstitutionId>,
        val dealSubstitutions: Map<String, SubstitutionId>,
    )
}
