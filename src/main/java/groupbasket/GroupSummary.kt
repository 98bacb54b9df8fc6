package groupbasket

import basketdata.BasketAdjustment

/** A group order's two sides, as the group basket names them. */
typealias ParticipantRole = basket.ParticipantRole

/** Where the group order stands, as the group basket names it. */
typealias GroupOrderStatus = GroupStatus

/**
 * The group order seen from one member's basket: who organised it, whether it is still open, and
 * each member with their own lines and what those add up to. [participantId] is the member this
 * basket belongs to.
 */
data class GroupSummary(
    val initiatorName: String,
    val status: GroupOrderStatus,
    val participantId: String,
    val participants: List<GroupParticipant>,
)

/** One member of the group with their lines ([items], and [additionalItems] added for them) and their own total. */
data class GroupParticipant(
    val id: String,
    val name: String,
    val role: ParticipantRole,
    val total: GroupAmount,
    val items: List<GroupParticipantItem>,
    val additionalItems: List<GroupParticipantItem>,
    val adjustments: List<BasketAdjustment>,
)

/** An amount of money in the basket's currency. */
data class GroupAmount(val amount: Double)

/** One of a member's lines: [id] is the basket product id, [price] what the line costs. */
data class GroupParticipantItem(val id: String, val name: String, val price: Double)

/** The restaurant the group orders from, with the address of its page. */
data class RestaurantInfo(val name: String, val url: String)

/** The member this basket belongs to, or null when they are not among the participants. */
fun GroupSummary.currentParticipant(): GroupParticipant? = participants.firstOrNull { it.id == participantId }

/** The role of the member this basket belongs to. */
fun GroupSummary.currentRole(): ParticipantRole? = currentParticipant()?.role
