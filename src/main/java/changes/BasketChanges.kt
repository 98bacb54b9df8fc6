package changes

import app.basket.BasketSubstitutionType
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution

/**
 * What the substitutions sheet hands back to the basket: nothing to change, a dismissal, or the
 * confirmed preferences.
 */
sealed class BasketChanges {
    /** Confirmed without any change, or the sheet came back from saved state. */
    data object NoChange : BasketChanges()

    /** The sheet was closed without confirming. */
    data object Dismissed : BasketChanges()

    /** The basket's preference and, for ITEM, each line's own choice by its basket line id. */
    data class Substitutions(
        val preference: BasketSubstitutionType,
        val itemPreferences: Map<String, Substitution>,
    ) : BasketChanges()
}
