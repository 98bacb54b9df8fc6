package sizing

import androidx.compose.ui.unit.Dp

/**
 * The map's new height in dp: [currentHeight] grown (or shrunk) by how far [heightAdjustment]
 * lies from [referenceHeight]; an adjustment equal to the reference keeps the height.
 */
fun adjustMapHeight(currentHeight: Float, heightAdjustment: Dp, referenceHeight: Dp): Float =
    currentHeight + (heightAdjustment - referenceHeight).value
