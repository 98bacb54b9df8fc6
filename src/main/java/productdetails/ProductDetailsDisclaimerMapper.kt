package productdetails

import app.basket.DisplayItem.ProductDetailsModels.DisclaimerModel as Disclaimer
import com.renvalio.menu.model.mapper.MenuRowType
import resources2.MenuStrings
import text.LocalizedText

/**
 * Mapper class to map menu disclaimer data into a model to be displayed in the Product Details sheet.
 **/
class ProductDetailsDisclaimerMapper {
    /**
     * Takes no input: every call yields the same fixed disclaimer string resource and the same
     * stable id.
     */
    fun map(): Disclaimer {
        return Disclaimer(
            LocalizedText.resource(
                MenuStrings.menu_product_details_disclaimer_text,
            ), MenuRowType.ProductDetailsDisclaimer.stableId
        )
    }
}
