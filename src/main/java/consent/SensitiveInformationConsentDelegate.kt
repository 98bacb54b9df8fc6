package consent

/**
 * Decides whether the item selector asks for the customer's consent before adding an item with
 * sensitive information (a certified pharmacy's item). Consent is asked once per restaurant: after
 * [onConsentAccepted], the restaurant last asked about needs no dialog again.
 */
class SensitiveInformationConsentDelegate {
    private val acceptedRestaurants = mutableSetOf<String>()
    private var pendingRestaurantId: String? = null

    suspend fun isConsentRequired(
        shouldDisplayConsentDialog: Boolean,
        hasIncompleteTopLevelItem: Boolean,
        restaurantId: String,
    ): Boolean {
        val required = shouldDisplayConsentDialog && hasIncompleteTopLevelItem && restaurantId !in acceptedRestaurants
        pendingRestaurantId = if (required) restaurantId else null
        return required
    }

    /** A menu item's action needs consent on a menu with sensitive information, once per basket, as [isConsentRequired]. */
    suspend fun requiresConsent(hasSensitiveInformation: Boolean, isQuickAddReady: Boolean, basketId: String?): Boolean =
        isConsentRequired(hasSensitiveInformation, isQuickAddReady, basketId.orEmpty())

    fun onConsentAccepted() {
        pendingRestaurantId?.let { acceptedRestaurants += it }
        pendingRestaurantId = null
    }
}
