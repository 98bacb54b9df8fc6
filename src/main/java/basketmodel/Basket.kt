package basketmodel

typealias Basket = basket.Basket

typealias BasketSummary = basket.BasketSummary

typealias BasketOffer = basket.BasketOffer

typealias DisplayBasket = app.basket.DisplayBasket

typealias ParticipantRole = basket.ParticipantRole

/** A basket with no lines and no deals. */
val Basket.isEmpty: Boolean
    get() = summary.products.isEmpty() && summary.deals.isEmpty()

object ParticipantRoles {
    /** The role of the participant whose basket this is, null when it is not among the participants. */
    fun roleOf(groupOrder: grouporder.GroupOrder): ParticipantRole? =
        groupOrder.participants.firstOrNull { it.id == groupOrder.participantId }?.role
}
