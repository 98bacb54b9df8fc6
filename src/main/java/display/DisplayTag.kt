package display

/** The tag shown on a menu's header: its name, what it means, and its badge. */
data class DisplayTag(val name: String, val description: String, val imageUrl: String?)
