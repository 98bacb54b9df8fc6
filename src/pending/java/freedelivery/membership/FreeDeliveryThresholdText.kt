/*
 * Formats the free-delivery threshold for one country. The threshold is looked up once at
 * construction through the private CountryThresholdProvider, a CountryConfiguration whose
 * per-country getters return fixed amounts. getFormattedThreshold passes that amount to the money
 * formatter with true as the second argument.
 */
package freedelivery.membership

import app.brand.CountryCode
import app.brand.CountryConfiguration
import money.MoneyFormatter

internal class FreeDeliveryThresholdText(
    private val countryCode: CountryCode,
    private val moneyFormatter: MoneyFormatter
) {
    /**
     * The value is resolved once per instance, so every getFormattedThreshold call formats the
     * same amount without repeating the lookup.
     */
    private val threshold = CountryThresholdProvider(countryCode).get()

    fun getFormattedThreshold(): String {
        return moneyFormatter.format(threshold, true)
    }

    private class CountryThresholdProvider(
        countryCode: CountryCode
    ) : CountryConfiguration<Double>(countryCode) {

        /**
         * Amounts are plain Doubles handed to the formatter unchanged; for example, an nl country
         * code yields 10.0.
         */
        private val thresholdAt = 15.0
        private val thresholdAu = 20.0
        private val thresholdBe = 15.0
        private val thresholdBg = 12.99
        private val thresholdCa = 999.0
        private val thresholdCh = 14.00
        private val thresholdDe = 15.0
        private val thresholdDk = 100.0
        private val thresholdEs = 999.0
        private val thresholdIe = 999.0
        private val thresholdIt = 999.0
        private val thresholdLu = 15.0
        private val thresholdNl = 10.0
        private val thresholdPl = 50.0
        private val thresholdSk = 10.0
        private val thresholdUk = 15.0

        override fun getAt(): Double = thresholdAt

        override fun getAu(): Double = thresholdAu

        override fun getBe(): Double = thresholdBe

        override fun getBg(): Double = thresholdBg

        override fun getCa(): Double = thresholdCa

        override fun getCh(): Double = thresholdCh

        override fun getDe(): Double = thresholdDe

        override fun getDk(): Double = thresholdDk

        override fun getEs(): Double = thresholdEs

        override fun getIt(): Double = thresholdIt

        override fun getIe(): Double = thresholdIe

        override fun getLu(): Double = thresholdLu

        override fun getNl(): Double = thresholdNl

        override fun getPl(): Double = thresholdPl

        override fun getSk(): Double = thresholdSk

        override fun getUk(): Double = thresholdUk

    }
}
