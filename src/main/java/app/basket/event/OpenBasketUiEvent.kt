/*
 * BasketState holding a group status together with the participant's role in that group.
 */
package app.basket.event

import basket.ParticipantRole
import groupbasket.GroupStatus

data class OpenBasketUiEvent(
    val groupStatus: GroupStatus,
    val participantRole: ParticipantRole,
) : BasketState
