/*
 * Lists two fulfilment modes, delivery and collection, and carries no other data.
 */
package options

enum class FulfilmentType { DELIVERY, COLLECTION }
