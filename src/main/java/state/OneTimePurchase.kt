package state

import text.LocalizedText

/**
 * The one-time purchase of the delivery pass the checkout offers: its localized price text, its
 * price against the regular price, and whether it can still be bought.
 */
data class OneTimePurchase(
    val purchaseId: String,
    val productName: String,
    val priceText: LocalizedText,
    val price: Double,
    val regularPrice: Double,
    val isPurchasable: Boolean,
    val isPurchased: Boolean,
    val purchaseType: String,
    val purchaseSource: String,
    val termsUrl: String,
)
