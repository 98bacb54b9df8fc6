package servicetypes

import basket.ServiceType2

/** The menu's delivery/collection toggle: loading, hidden (one service only) or shown with its options. */
sealed class ServiceTypeToggleState {
    data object Loading : ServiceTypeToggleState()

    data object Hidden : ServiceTypeToggleState()

    data class Shown(
        val options: List<Option>,
        val onServiceTypeSelected: (ServiceType2, ToggleOrigin) -> Unit,
    ) : ServiceTypeToggleState()

    /** A service the restaurant offers, and whether the menu shows it now. */
    data class Option(val serviceType: ServiceType2, val isSelected: Boolean)
}

/** Where the customer switched the service type. */
enum class ToggleOrigin { Menu, Basket }
