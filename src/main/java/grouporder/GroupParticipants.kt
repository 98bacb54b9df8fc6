package grouporder

/** A group order's two sides, as the group order names them. */
typealias ParticipantRole = basket.ParticipantRole

/** Whether a member has confirmed their part of the group order. */
enum class ParticipantStatus { NOT_READY, READY }

/** One line of a member's own basket: [id] is the basket product id. */
data class ParticipantBasketItem(val id: String, val name: String, val quantity: Int, val price: Double)

/** The role of the member whose basket this is, among the group's participants. */
object ParticipantRoleResolver {
    /** A member not (or no longer) among the participants counts as an invitee. */
    fun resolveRole(groupOrder: GroupOrder): ParticipantRole =
        groupOrder.participants.firstOrNull { it.id == groupOrder.participantId }?.role ?: ParticipantRole.PARTICIPANT
}

/** The role in this group order of the member whose basket it is. */
fun GroupOrder.toParticipantRole(): ParticipantRole = ParticipantRoleResolver.resolveRole(this)

/** The group as the group basket's mappers name it: each member with their lines and what they add up to. */
fun groupSummaryOf(group: GroupOrder): groupbasket.GroupSummary {
    fun lines(items: List<ParticipantBasketItem>) = items.map { groupbasket.GroupParticipantItem(it.id, it.name, it.price) }
    return groupbasket.GroupSummary(
        initiatorName = group.initiatorName,
        status = groupbasket.GroupStatus.from(group.status),
        participantId = group.participantId,
        participants = group.participants.map { member ->
            groupbasket.GroupParticipant(
                member.id, member.name, member.role, groupbasket.GroupAmount((member.items + member.additionalItems).sumOf { it.price }),
                lines(member.items), lines(member.additionalItems), emptyList(),
            )
        },
    )
}
