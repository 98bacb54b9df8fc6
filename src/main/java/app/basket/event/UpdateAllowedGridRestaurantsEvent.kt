/*
 * A UI event that carries an allow set of restaurant ids; using a Set drops duplicate ids.
 */
package app.basket.event

internal data class UpdateAllowedGridRestaurantsEvent(
    val allowSet: Set<String>,
) : UiEvent()
