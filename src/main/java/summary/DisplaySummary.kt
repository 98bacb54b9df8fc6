package summary

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes

/**
 * The order summary's address section: where a delivery goes, or where a collection is picked up
 * with a button that opens the restaurant on a map.
 */
sealed interface DisplaySummary {
    @get:StringRes val titleResId: Int
    val address: String
    val arrivalWindow: String?

    data class DetailSection(
        @StringRes override val titleResId: Int,
        override val address: String,
        override val arrivalWindow: String?,
        val specialInstruction: String?,
    ) : DisplaySummary

    data class CollectionSection(
        @StringRes override val titleResId: Int,
        override val address: String,
        override val arrivalWindow: String?,
        // Builds the intent that shows the restaurant on a map.
        val intentHelper: (Context) -> Intent,
        val mapsAction: MapsAction,
    ) : DisplaySummary {
        /** The maps button: before the order is collected, and after. */
        sealed interface MapsAction {
            @get:StringRes val mapsButtonTextRes: Int
            val onMapsButtonClick: (Context, Intent) -> Unit

            data class CollectionMapsAction(
                @StringRes override val mapsButtonTextRes: Int,
                override val onMapsButtonClick: (Context, Intent) -> Unit,
            ) : MapsAction

            data class CollectedMapsAction(
                @StringRes override val mapsButtonTextRes: Int,
                override val onMapsButtonClick: (Context, Intent) -> Unit,
            ) : MapsAction
        }
    }
}
