package aj

/** One entry of the ID verification's log. */
data class AgeVerificationLogEvent(val action: AgeVerificationLogAction)
