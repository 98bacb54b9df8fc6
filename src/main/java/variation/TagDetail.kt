package variation

/** A restaurant tag the server describes: its key, name, text, badge and rank among the others. */
data class TagDetail(
    val tagKey: String,
    val name: String,
    val description: String,
    val imageUrl: String?,
    val priority: Int,
)
