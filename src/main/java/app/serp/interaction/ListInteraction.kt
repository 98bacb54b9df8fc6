package app.serp.interaction

/** Something the user did with the results list's item at [position] (seen or tapped). */
data class ListInteraction(val position: Int)
