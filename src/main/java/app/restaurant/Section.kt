/*
 * Groups restaurant ids under one vertical section title, in list order.
 */
package app.restaurant

data class Section(
    val title: VerticalSection,
    val partners: List<RestaurantId>,
)
