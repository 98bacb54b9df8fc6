package ordermodels

import app.review.ui.OrderTrackingUiModel
import app.review.ui.TrackingHandler
import orderdetails.model.OrderDialogUiModel

/** A header without the live map is compact: the page's sheet then rests higher. */
fun TrackingHandler?.isCompact(): Boolean {
    val tracking = this?.orderTracking
    return tracking !is OrderTrackingUiModel.WelvaVexUiModel || tracking.mapSize == OrderTrackingUiModel.WelvaVexUiModel.MapSize.NONE
}

/** A code shown with its picture (the collection's QR code) is shown at full brightness, for the scanner. */
val OrderDialogUiModel.isFullBrightness: Boolean get() = image != null
