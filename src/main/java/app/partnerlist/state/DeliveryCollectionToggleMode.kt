/*
 * A two-way choice in which toBoolean maps DELIVERY to true and COLLECTION to false.
 */
package app.partnerlist.state

enum class DeliveryCollectionToggleMode {
    DELIVERY, COLLECTION;

    fun toBoolean() = when (this) {
        DELIVERY -> true
        COLLECTION -> false
    }
}
