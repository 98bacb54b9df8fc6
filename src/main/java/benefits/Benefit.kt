package benefits

/** A benefit of the Plus membership; [icon] is a resource or remote image address. */
data class Benefit(val title: String, val subtitle: String, val icon: String)
