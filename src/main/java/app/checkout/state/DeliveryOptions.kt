package app.checkout.state

/** The order's delivery options as the free-delivery terms read them: none, or shown with the delivery fee. */
sealed class DeliveryOptions {
    data object Hidden : DeliveryOptions()

    data class Display(val spacing: Fee?) : DeliveryOptions()

    /** The delivery fee, whether delivery is free, and the page of its terms (null: the generic terms). */
    data class Fee(val amount: Double, val isFree: Boolean, val termsUrl: String? = null)
}
