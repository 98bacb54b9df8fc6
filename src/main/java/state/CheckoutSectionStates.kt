package state

/** Extra information about the basket's order, shown under the voucher. */
data class AdditionalInfo(val text: String)

/** The membership upsell of the checkout: hidden, or shown with its title and text. */
sealed class UpsellState {
    data object Hidden : UpsellState()

    data class Shown(val title: String, val description: String, val isSelected: Boolean = false) : UpsellState()
}
