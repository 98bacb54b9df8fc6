/*
 * Fixes the string value stored for each way an order is fulfilled.
 */
package fulfilment

enum class FulfilmentType(
    val rawValue: String
) {
    DELIVERY("delivery"),
    COLLECTION("collection");
}
