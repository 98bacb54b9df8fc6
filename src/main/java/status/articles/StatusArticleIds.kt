/*
 * Maps each supported country code to the help-article identifier for the restaurant status
 * article. The base CountryConfiguration uses the country code to choose one of these values.
 */
package status.articles

import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * Several countries share the same slug, and au, ie and uk share one numeric identifier.
 */
class StatusArticleIds(countryCode: CountryCode) : CountryConfiguration<String>(countryCode) {
        override val at = "what-is-the-status-of-restaurants-listed"
        override val au = "5691590116241"
        override val be = "what-is-the-status-of-restaurants-listed"
        override val bg = "what-is-the-status-of-restaurants-listed"
        override val ca: String
                get() = todoCa(de)
        override val ch = "what-is-the-status-of-restaurants-listed"
        override val de = "what-is-the-status-of-restaurants-listed"
        override val dk = "what-is-the-status-of-restaurants-listed"
        override val es = "5691641543569"
        override val ie = "5691590116241"
        override val it = "4978744291997"
        override val lu = "what-is-the-status-of-restaurants-listed"
        override val nl = "what-is-the-status-of-restaurants-listed"
        /**
         * Only pl uses its own slug.
         */
        override val pl = "jaki-jest-status-restauracji-i-sklepow-wymienionych-na-liscie"
        override val sk = "what-is-the-status-of-restaurants-listed"
        override val uk = "5691590116241"
}
