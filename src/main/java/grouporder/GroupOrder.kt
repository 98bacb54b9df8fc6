package grouporder

import basket.ParticipantRole

/**
 * The group order a basket belongs to, as the group order service answers it: the group's
 * [shareUrl] invites others, [participantId] is the one of [participants] this basket is for.
 */
data class GroupOrder(
    val id: String,
    val name: String,
    val shareUrl: String?,
    val status: String,
    val initiatorName: String,
    val participantId: String,
    val participants: List<GroupParticipant>,
)

/**
 * One member of a group order, with the basket that holds their items: its lines ([items], and
 * [additionalItems] added for them) and whether they have confirmed their part ([status]).
 */
data class GroupParticipant(
    val id: String,
    val name: String,
    val role: ParticipantRole,
    val basketId: String,
    val status: ParticipantStatus,
    val items: List<ParticipantBasketItem>,
    val additionalItems: List<ParticipantBasketItem>,
)
