package app.valnoren.model

import Cj.DomainSearchScreenAction
import Cj.SearchDistrict
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * The meal-deal step of a help flow about an order: its title, header icon and body lines, the
 * deal's items (each with its own sub items), the step's actions and the texts the step fills in
 * (e.g. "hint", "validationErrorEmptyField").
 */
data class ValnorenMealDealData(
    val title: String,
    val headerIcon: SearchDistrict?,
    val body: ImmutableList<String>,
    val items: List<DomainSearchScreenAction>,
    val actions: ImmutableList<FeedbackAction>,
    val placeholders: ImmutableMap<String, String>,
)
