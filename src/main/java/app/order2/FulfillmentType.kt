/*
 * Enumerates three order fulfillment types, each paired with its lowercase string value.
 */
package app.order2

enum class FulfillmentType(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
    /**
     * The raw value has no separator, unlike the constant name.
     */
    DINE_IN("dinein")
}
