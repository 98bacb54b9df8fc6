package participant

/** A group order's two sides, as the basket's error mapping names them. */
typealias ParticipantRole = basket.ParticipantRole
