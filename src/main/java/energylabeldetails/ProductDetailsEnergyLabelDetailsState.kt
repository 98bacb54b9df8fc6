package energylabeldetails

/** The energy label sheet's product: its [itemId] and the address of its large label image. */
data class ProductDetailsEnergyLabelDetailsState(
    val itemId: String,
    val largeEnergyLabelUrl: String,
)
