package ordersummary.ui.model

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import summary.DisplaySummary

/** The order's address section: loading, where a delivery goes, or where a collection is picked up. */
sealed class OrderAddressUiModel {
    @get:StringRes abstract val title: Int

    object Loading : OrderAddressUiModel() {
        override val title: Int = 0
    }

    data class DeliveryDetails(
        @StringRes override val title: Int,
        val address: String,
        val courierNotes: String?,
        val restaurantNotes: String?,
    ) : OrderAddressUiModel()

    data class CollectionDetails(
        @StringRes override val title: Int,
        val address: String,
        val notes: String?,
        val action: Action,
        // Builds the intent the action's button opens; null hides the button.
        val intentFactory: (Context) -> Intent?,
    ) : OrderAddressUiModel() {
        /** The maps button: Collect before the order is collected, Collected after. */
        sealed class Action {
            @get:StringRes abstract val labelRes: Int
            abstract val launch: (Context, Intent) -> Unit

            data class Collect(@StringRes override val labelRes: Int, override val launch: (Context, Intent) -> Unit) : Action()
            data class Collected(@StringRes override val labelRes: Int, override val launch: (Context, Intent) -> Unit) : Action()
        }
    }

    companion object {
        /** The section as the order summary's factory builds it. */
        fun of(summary: DisplaySummary): OrderAddressUiModel = when (summary) {
            is DisplaySummary.DetailSection ->
                DeliveryDetails(summary.titleResId, summary.address, summary.specialInstruction, null)
            is DisplaySummary.CollectionSection -> CollectionDetails(
                summary.titleResId, summary.address, null,
                when (val maps = summary.mapsAction) {
                    is DisplaySummary.CollectionSection.MapsAction.CollectionMapsAction -> CollectionDetails.Action.Collect(maps.mapsButtonTextRes, maps.onMapsButtonClick)
                    is DisplaySummary.CollectionSection.MapsAction.CollectedMapsAction -> CollectionDetails.Action.Collected(maps.mapsButtonTextRes, maps.onMapsButtonClick)
                },
                summary.intentHelper,
            )
        }
    }
}
