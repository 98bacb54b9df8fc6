package serp

import app.restaurant.VerticalId
import optional.Optional
import restaurantlist.resolveSelectedVertical

/**
 * The vertical selected after [toggledVerticalId] was tapped ([resolveSelectedVertical]): tapping the
 * vertical already selected goes back to [defaultVerticalId], tapping another one selects it.
 */
fun selectVertical(
    selectedVerticalId: Optional<VerticalId>,
    toggledVerticalId: VerticalId,
    defaultVerticalId: VerticalId,
): VerticalId = resolveSelectedVertical(selectedVerticalId, toggledVerticalId, defaultVerticalId)
