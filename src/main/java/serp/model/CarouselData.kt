package serp.model

import app.restaurant.VerticalId
import optional.Optional

/** A carousel of the search answer; one tied to a vertical shows only under that vertical. */
data class CarouselData(
    val id: String,
    val name: String,
    private val vertical: Optional<VerticalId> = Optional.NONE,
) {
    fun verticalId(): Optional<VerticalId> = vertical
}
