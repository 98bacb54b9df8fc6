package restaurant

/** A vertical's id, as the carousels and the vertical selection key it. */
data class VerticalId(val id: String)
