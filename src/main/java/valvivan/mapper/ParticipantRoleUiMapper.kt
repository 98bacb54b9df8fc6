/*
 * Maps each participant role one to one onto its UI model.
 */
package valvivan.mapper

import grouporderingui.ParticipantRoleUiModel
import groupbasket.ParticipantRole

class ParticipantRoleUiMapper {

    fun mapParticipantRole(participantRole: ParticipantRole): ParticipantRoleUiModel {
        // The when has no else branch. A new ParticipantRole value will not compile here until it
        // is mapped.
        return when (participantRole) {
            ParticipantRole.INITIATOR -> ParticipantRoleUiModel.Initiator
            ParticipantRole.PARTICIPANT -> ParticipantRoleUiModel.Participant
        }
    }
}
