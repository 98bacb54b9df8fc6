package verticalselection

import app.restaurant.VerticalId
import optional.Optional
import serp.model.Vertical

/**
 * The vertical selected in a new search answer: the one selected before if the answer still has
 * it, else the answer's landing vertical, else its first; none for an answer without verticals.
 */
fun selectVerticalId(verticals: List<Vertical>, selectedVerticalId: Optional<VerticalId>): Optional<VerticalId> {
    val previous = selectedVerticalId.orNull()
    val selected = verticals.firstOrNull { it.verticalId == previous }
        ?: verticals.firstOrNull { it.isLanding }
        ?: verticals.firstOrNull()
    return Optional.ofNullable(selected?.verticalId)
}
