/*
 * Holds the values of a menu view: restaurant and menu identifiers, offer and cuisine text,
 * service types, open status, item counts and an optional conversation id. Equality, hashing and
 * the string form are written out by hand over all thirteen properties, so a property added to the
 * constructor must also be added to each of those three methods to take part.
 */
package app.basket

class DisplayAnalyticsViewMenuEventData(
    val menuVersion: String,
    val restaurantId: String,
    val restaurantSeoName: String,
    val restaurantOffer: String,
    val restaurantCuisines: String,
    val serviceTypes: List<String>,
    val openStatus: String,
    val menuId: String,
    val serviceType: String,
    val numberOfCategories: Int,
    val numberOfSimpleItems: Int,
    val numberOfItemsTotal: Int,
    val conversationId: String?
) {
    /**
     * Checks each property in declaration order and returns false at the first mismatch.
     * serviceTypes is compared element by element, so the same names in a different order are not
     * equal, and two null conversationId values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayAnalyticsViewMenuEventData) return false

        if (menuVersion != other.menuVersion) return false
        if (restaurantId != other.restaurantId) return false
        if (restaurantSeoName != other.restaurantSeoName) return false
        if (restaurantOffer != other.restaurantOffer) return false
        if (restaurantCuisines != other.restaurantCuisines) return false
        if (serviceTypes != other.serviceTypes) return false
        if (openStatus != other.openStatus) return false
        if (menuId != other.menuId) return false
        if (serviceType != other.serviceType) return false
        if (numberOfCategories != other.numberOfCategories) return false
        if (numberOfSimpleItems != other.numberOfSimpleItems) return false
        if (numberOfItemsTotal != other.numberOfItemsTotal) return false
        if (conversationId != other.conversationId) return false

        return true
    }

    /**
     * Folds each property's hash into the running result with the multiplier 31, over the same
     * properties that equals compares, so equal objects hash alike; Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = menuVersion.hashCode()
        result = 31 * result + restaurantId.hashCode()
        result = 31 * result + restaurantSeoName.hashCode()
        result = 31 * result + restaurantOffer.hashCode()
        result = 31 * result + restaurantCuisines.hashCode()
        result = 31 * result + serviceTypes.hashCode()
        result = 31 * result + openStatus.hashCode()
        result = 31 * result + menuId.hashCode()
        result = 31 * result + serviceType.hashCode()
        result = 31 * result + numberOfCategories.hashCode()
        result = 31 * result + numberOfSimpleItems.hashCode()
        result = 31 * result + numberOfItemsTotal.hashCode()
        // A null conversationId contributes 0 to the hash.
        result = 31 * result + (conversationId?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property in constructor order; a null conversationId prints as "null".
     */
    override fun toString(): String {
        return "DisplayAnalyticsViewMenuEventData(menuVersion=$menuVersion, " +
            "restaurantId=$restaurantId, restaurantSeoName=$restaurantSeoName, " +
            "restaurantOffer=$restaurantOffer, restaurantCuisines=$restaurantCuisines, " +
            "serviceTypes=$serviceTypes, openStatus=$openStatus, menuId=$menuId, " +
            "serviceType=$serviceType, numberOfCategories=$numberOfCategories, " +
            "numberOfSimpleItems=$numberOfSimpleItems, numberOfItemsTotal=$numberOfItemsTotal, " +
            "conversationId=$conversationId)"
    }
}
