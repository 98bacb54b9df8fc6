package serp

import app.restaurant.VerticalId
import optional.Optional

/**
 * The vertical selected after [toggledVerticalId] was tapped: tapping the vertical already selected
 * goes back to [defaultVerticalId], tapping another one selects it.
 */
fun selectVertical(
    selectedVerticalId: Optional<VerticalId>,
    toggledVerticalId: VerticalId,
    defaultVerticalId: VerticalId,
): VerticalId = if (selectedVerticalId.orNull() == toggledVerticalId) defaultVerticalId else toggledVerticalId
