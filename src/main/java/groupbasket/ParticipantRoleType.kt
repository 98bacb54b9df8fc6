package groupbasket

/** The side of the group order the basket's owner is on, as the group basket shows it. */
enum class ParticipantRoleType {
    INITIATOR,
    PARTICIPANT;

    companion object {
        fun from(role: ParticipantRole): ParticipantRoleType = when (role) {
            ParticipantRole.INITIATOR -> INITIATOR
            ParticipantRole.PARTICIPANT -> PARTICIPANT
        }
    }
}
