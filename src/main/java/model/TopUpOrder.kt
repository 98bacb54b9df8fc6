package model

/** The top-up offer after an order: more restaurants that deliver with it for free until it ends. */
object TopUpOrder {
    /**
     * What the top-up carousel shows: when the offer ends (ISO-8601), the minimum order value in
     * cents, and the partners to order from.
     */
    data class CarouselInformation(
        val expiresAt: String,
        val totalPrice: Long,
        val partners: List<Partner>,
    )
}
