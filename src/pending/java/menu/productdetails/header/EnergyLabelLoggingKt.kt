package menu.productdetails.header

import coil.compose.f_2
import energylabel.EnergyLabelLogEvent

/**
 * Posts an event for the state of the small energy label image via onLogEvent.
 * Any other state posts nothing.
 */
internal fun logEnergyLabelEvent(
    energyLabelImagePainterState: f_2.b_2,
    itemId: String,
    smallLabelUrl: String,
    displayComponent: EnergyLabelLogEvent.DisplayComponent,
    labelType: EnergyLabelLogEvent.LabelType,
    onLogEvent: (EnergyLabelLogEvent) -> Unit
) {
    // Each matched subtype posts one event with the same item, component, URL and label type.
    // Success also carries a value read from the state.
    when (energyLabelImagePainterState) {
        is f_2.b_2.c_2 -> onLogEvent(
            EnergyLabelLogEvent.Event.Empty(
                itemId = itemId,
                displayComponent = displayComponent,
                smallLabelUrl = smallLabelUrl,
                labelType = labelType
            )
        )

        is f_2.b_2.d_2 -> onLogEvent(
            EnergyLabelLogEvent.Event.Loading(
                itemId = itemId,
                displayComponent = displayComponent,
                smallLabelUrl = smallLabelUrl,
                labelType = labelType
            )
        )

        is f_2.b_2.b_3 -> onLogEvent(
            EnergyLabelLogEvent.Event.Success(
                itemId = itemId,
                displayComponent = displayComponent,
                smallLabelUrl = smallLabelUrl,
                labelType = labelType,
                energyLabelImagePainterState.d().c().toString()
            )
        )

        else -> Unit
    }
}
