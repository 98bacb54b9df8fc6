package energylabeldetails

/** What the energy label sheet's view model is told. */
sealed class ProductDetailsEnergyLabelUiEvent {
    /** The sheet is about to open on [state]. */
    data class Init(val state: ProductDetailsEnergyLabelDetailsState) : ProductDetailsEnergyLabelUiEvent()
}
