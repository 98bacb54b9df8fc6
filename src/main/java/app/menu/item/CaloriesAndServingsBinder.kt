/*
 * Formats an item's initial product information together with its calories and servings through
 * InitialProductInformationFormatter, using the Activity's resources, and then either shows the
 * result or hides the field when it is blank.
 */
package app.menu.item

import android.app.Activity
import app.basket.CaloriesAndServings
import productinfo.InitialProductInformationFormatter
import app.product.InitialProductInformation

class CaloriesAndServingsBinder(
    private val initialProductInfoFormatter: InitialProductInformationFormatter,
    context: Activity
) {
    private val resources = context.resources

    fun bind(
        caloriesAndServings: CaloriesAndServings,
        initialProductInformation: InitialProductInformation?,
        view: InitialProductInfoView
    ) {
        val initialProductInfo = initialProductInfoFormatter.format(
            initialProductInformation,
            caloriesAndServings,
            resources
        )
        // Whitespace-only output counts as blank, so it hides the field too.
        if (initialProductInfo.isBlank()) {
            view.hideInitialProductInfo()
            return
        } else {
            view.showInitialProductInfo(initialProductInfo)
        }
    }
}
