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
    val shareBalance: GroupShareBalance? = null,
)

/**
 * The initiator's balance and the group: how much they can share ([availableBalance]), the
 * reference number it was shared with (its employer requires one when [referenceRequired]), and
 * whether it pays for this basket's member ([status]: SUCCESS, ERROR, or NONE while not shared).
 */
data class GroupShareBalance(
    val status: String,
    val availableBalance: Double,
    val referenceNumber: String?,
    val referenceRequired: Boolean,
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
