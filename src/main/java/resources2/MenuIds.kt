/*
 * Holds the view ids of the menu's layouts under the names its views use. Each val is assigned
 * once, when the object is first used, and keeps that Int from then on. A view that looks up an id
 * its layout lacks gets no view from that lookup.
 */
package resources2

import resources.R

/** The view ids of the menu's layouts that its views look up. */
object MenuIds {
    val itemButtonConstraintLayout = R.id.itemButtonConstraintLayout
    val buttonBackground = R.id.buttonBackground
    val disabledStateClickInterceptor = R.id.disabledStateClickInterceptor
    val addToOrderTextView = R.id.addToOrderTextView
    val okTextView = R.id.okTextView
    val priceTotalTextView = R.id.priceTotalTextView
    val progressDots = R.id.progressDots
    val progressBackground = R.id.progressBackground
    val addToOrderFreeItem = R.id.addToOrderFreeItem
    val declineFreeItem = R.id.declineFreeItem
    val quantityStepper = R.id.quantityStepper
    val quantityStepperStacked = R.id.quantityStepperStacked
}
