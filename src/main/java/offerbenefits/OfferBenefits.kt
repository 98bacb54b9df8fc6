package offerbenefits

/** The benefit an offer names when only Jet+ members may have it. */
const val EXCLUSIVE_BENEFIT = "exclusive"

/** Whether an offer's benefits make it exclusive to members. */
fun List<String>.containsExclusive(): Boolean = any { it.equals(EXCLUSIVE_BENEFIT, ignoreCase = true) }
