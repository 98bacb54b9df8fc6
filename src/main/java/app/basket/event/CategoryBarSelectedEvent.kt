/*
 * UI event carrying a selected category bar id and its offer source.
 */
package app.basket.event

import app.basket.OfferSource

data class CategoryBarSelectedEvent(
    val id: String, val origin: OfferSource
) : UiEvent()
