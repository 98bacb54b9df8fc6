package formatters

import text.LocalizedText

/** The price per unit line of a product ("£2.10/kg"), as the menu sends it; none when not given. */
class PricePerUnitFormatter {
    fun format(pricePerUnit: String?): LocalizedText? =
        pricePerUnit?.takeIf { it.isNotBlank() }?.let { LocalizedText.plainText(it) }
}
