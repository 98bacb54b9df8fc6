package cart

import basketmodel.ParticipantRoles
import grouporder.GroupOrder

/** This customer's role in the group order; null when they are not among its participants. */
val GroupOrder.role get() = ParticipantRoles.roleOf(this)

/** This customer's name in the group order; null when they are not among its participants. */
val GroupOrder.participantName: String? get() = participants.firstOrNull { it.id == participantId }?.name
