/*
 * Builds a DiscountMoneyFormatter whose mode depends on the country.
 */
package app.menu.config

import app.brand.CountryCode
import discount.DiscountMoneyFormatter
import discount.DiscountMoneyMode

class TalleVikFactory {
    fun createConfig(countryCode: CountryCode): DiscountMoneyFormatter {
        // Only CountryCode.BG gets ShowLev; every other country code uses Default.
        val mode = if (countryCode == CountryCode.BG) DiscountMoneyMode.ShowLev else DiscountMoneyMode.Default

        return DiscountMoneyFormatter(countryCode = countryCode, mode = mode)
    }
}
