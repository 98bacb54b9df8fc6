/*
 * Turns a rating count into a rounded display value plus a localized string. Numbers are formatted
 * in either the app's current locale or a locale derived from the country code, depending on a
 * feature flag. The secondary constructor supplies the default formatter, which uses ICU
 * NumberFormatter on API R and above and java.text.NumberFormat below that. The primary
 * constructor accepts any formatting function, so formatting can be replaced.
 */
package ratings.display

import android.icu.number.NumberFormatter
import android.os.Build
import app.brand.CountryCode
import app.brand.CountryLabels
import locale.AppLocaleManager
import features.ReviewCountDisplayFeature
import java.text.NumberFormat
import java.util.Locale

class RatingCountDisplayFormatter(
    private val countryCode: CountryCode,
    private val improvedReviewCountDisplayFeature: ReviewCountDisplayFeature,
    private val appLocaleManager: AppLocaleManager,
    private val format: (Locale, Number) -> String,
) {
    constructor(
        countryCode: CountryCode,
        improvedReviewCountDisplayFeature: ReviewCountDisplayFeature,
        appLocaleManager: AppLocaleManager,
    ) : this(
        countryCode,
        improvedReviewCountDisplayFeature,
        appLocaleManager,
        { locale, number -> formatNumber(locale, number) },
    )

    data class DisplayRatingCountConfig(
        val ratingCount: Int,
        val formattedNumberOfRatings: String,
    )

    /**
     * Counts up to 99, negatives included, are shown exactly and without a plus. Counts from 100
     * to 999 round down to tens, and counts from 1000 to 9999 round down to hundreds, both with a
     * "+" suffix. Anything larger is capped at 9999+. Example: 1234 rounds to 1200 and displays as
     * the formatted 1200 followed by "+".
     */
    fun toDisplayConfig(numberOfRatings: Int): DisplayRatingCountConfig = when (numberOfRatings) {
        in Int.MIN_VALUE..99 -> DisplayRatingCountConfig(
            numberOfRatings,
            numberOfRatings.toString()
        )

        in 100..999 -> numberOfRatings.round(10).let { rounded ->
            DisplayRatingCountConfig(
                rounded,
                rounded.formatWithPlus()
            )
        }

        in 1000..9999 -> numberOfRatings.round(100).let { rounded ->
            DisplayRatingCountConfig(
                rounded,
                rounded.formatWithPlus()
            )
        }

        else -> DisplayRatingCountConfig(
            9999,
            9999.formatWithPlus()
        )
    }

    private fun Int.formatWithPlus(): String =
        format(this) + "+"

    private fun Int.round(value: Int): Int {
        // Integer division truncates, so this always rounds down for the positive counts it
        // receives; 987 with value 10 gives 980.
        return (this / value) * value
    }

    fun format(number: Number): String {
        return if (improvedReviewCountDisplayFeature.isFeatureEnabled()){
            val countryLabels = appLocaleManager.currentLocale.value.language.locale
            format.invoke(countryLabels, number)
        } else {
            format.invoke(CountryLabels.toLocale(countryCode), number)
        }
    }

  companion object {
        private fun formatNumber(locale: Locale, number: Number): String =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> NumberFormatter
                    .with()
                    .locale(locale)
                    .format(number)
                    .toString()
                else -> NumberFormat.getInstance(locale).format(number)
            }
    }
}
