/*
 * Turns the loading state of a small energy label image, as reported by Coil's AsyncImagePainter,
 * into an EnergyLabelLogEvent handed to the caller's callback. Every posted event carries the same
 * item id, display component, label URL and label type, so a log entry shows which label was shown
 * and where.
 */
package menu.productdetails.header

import coil.compose.AsyncImagePainter
import energylabel.EnergyLabelLogEvent

/**
 * Posts an event for the state of the small energy label image via onLogEvent.
 * Any other state posts nothing.
 */
internal fun logEnergyLabelEvent(
    energyLabelImagePainterState: AsyncImagePainter.State,
    itemId: String,
    smallLabelUrl: String,
    displayComponent: EnergyLabelLogEvent.DisplayComponent,
    labelType: EnergyLabelLogEvent.LabelType,
    onLogEvent: (EnergyLabelLogEvent) -> Unit
) {
    // Error states fall to the else branch and are not logged here. Success also passes the
    // result's data source, as text, in the slot after labelType.
    when (energyLabelImagePainterState) {
        is AsyncImagePainter.State.Empty -> onLogEvent(
            EnergyLabelLogEvent.Event.Empty(
                itemId = itemId,
                displayComponent = displayComponent,
                smallLabelUrl = smallLabelUrl,
                labelType = labelType
            )
        )

        is AsyncImagePainter.State.Loading -> onLogEvent(
            EnergyLabelLogEvent.Event.Loading(
                itemId = itemId,
                displayComponent = displayComponent,
                smallLabelUrl = smallLabelUrl,
                labelType = labelType
            )
        )

        is AsyncImagePainter.State.Success -> onLogEvent(
            EnergyLabelLogEvent.Event.Success(
                itemId = itemId,
                displayComponent = displayComponent,
                smallLabelUrl = smallLabelUrl,
                labelType = labelType,
                energyLabelImagePainterState.result.dataSource.toString()
            )
        )

        else -> Unit
    }
}
