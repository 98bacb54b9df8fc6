/*
 * Load state of a display: either loading, or loaded with the item id and the large energy label
 * URL.
 */
package app.display.state

internal sealed class DisplayLoadState {
    data object Loading : DisplayLoadState()
    data class Success(
        val itemId: String,
        val largeEnergyLabelUrl: String,
    ) : DisplayLoadState()
}
