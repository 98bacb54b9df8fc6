/*
 * Models the destination an action leads to as a closed set of seven variants, so a `when` over
 * ActionTarget must handle every case.
 */
package app.restaurant

sealed interface ActionTarget {
    data class CopyCode(
        val voucherCode: String,
    ) : ActionTarget

    data class Filters(
        val filterIds: List<FilterId>,
    ) : ActionTarget

    /**
     * Modal carries no data, so it is a single shared instance.
     */
    data object Modal : ActionTarget

    data class PartnerMenu(
        val partnerId: RestaurantId,
    ) : ActionTarget

    data class Url(
        val url: String,
    ) : ActionTarget

    data class Vertical(
        val verticalId: VerticalId,
    ) : ActionTarget

    data class VerticalAndFilters(
        val verticalId: VerticalId,
        val filterIds: List<FilterId>,
    ) : ActionTarget
}
