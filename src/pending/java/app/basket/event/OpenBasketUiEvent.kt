package app.basket.event

import grouporder.GroupStatus
import grouporder.ParticipantRole

/**
 * Implements BasketState; status and role are both required, with no defaults.
 */
data class OpenBasketUiEvent(
    val groupStatus: GroupStatus,
    val participantRole: ParticipantRole,
) : BasketState
