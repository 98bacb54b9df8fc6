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

/** One member of a group order, with the basket that holds their items. */
data class GroupParticipant(
    val id: String,
    val name: String,
    val role: ParticipantRole,
    val basketId: String,
)
