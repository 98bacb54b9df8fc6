package events

import app.basket.Restriction2
import notes.CustomerNotesUiModel
import productinfo.state.ProductInfoState

/** A screen or dialog the item selector opens. */
interface ViewEvent {
    sealed class Screen : ViewEvent {
        data object DepositInfo : Screen()
        data class EnergyProductSheet(val itemId: String) : Screen()
        data class ProductDetailsDescription(val productInfo: ProductInfoState?) : Screen()
        data class EnergyLabelPdf(val pdfUrl: String) : Screen()
    }
}

/** Opens the notes screen for an item. */
data class OpenNotesScreen(val notes: CustomerNotesUiModel) : ViewEvent

/** Opens the info screen of one of the item's rows (its header, a modifier or a variation). */
data class ProductInfo(
    val itemId: String,
    val itemName: String,
    val variationName: String?,
    val groupId: String,
    val parentProductName: String,
    val quantityRestrictionState: Restriction2,
) : ViewEvent
