package submission

/** The help form's values as they are sent. */
data class FormSubmission(
    val name: String,
    val email: String,
    val phone: String,
    val queryTypeId: String,
    val contactReason: String,
    val orderId: String,
    val message: String,
    val restaurantName: String?,
    val total: Double,
    val date: String?,
)
