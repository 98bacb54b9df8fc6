package trackingdata

/** One promoted placement as the restaurant tracking reports it (coordinates as text). */
data class DisplaySummary(
    val latitude: String?,
    val longitude: String?,
    val originalRnum: String,
    val filterSelected: String?,
    val anonymous_user_id: String,
    val global_user_id: String?,
    val selectTime: Long,
    val displayTime: Long,
    val conversationId: String,
    val isSponsored: Boolean,
    val deliveryArea: String,
    val isSortApplied: Boolean,
    val resultMode: String,
    val positionInPartnerList: Int,
    val positionInCandidateList: Int,
)
