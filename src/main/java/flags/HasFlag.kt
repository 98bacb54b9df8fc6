package flags

import offerbenefits.containsExclusive

/** Whether an offer's notification flags make it exclusive to members. */
fun hasFlag(flags: List<String>): Boolean = flags.containsExclusive()
