/*
 * Maps each supported country to the Regex its postcodes should match, as a CountryConfiguration
 * for the given country code. Every property reads the regex of the same-named entry of
 * PostcodePattern, which is imported here as PostcodeFormat.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.address.format.PostcodePattern as PostcodeFormat

class PostcodeRegexProvider(countryCode: CountryCode) : CountryConfiguration<Regex>(countryCode) {
    override val uk: Regex get() = PostcodeFormat.UK.regex
    override val lu: Regex get() = PostcodeFormat.LU.regex
    override val it: Regex get() = PostcodeFormat.IT.regex
    override val dk: Regex get() = PostcodeFormat.DK.regex
    override val es: Regex get() = PostcodeFormat.ES.regex
    override val at: Regex get() = PostcodeFormat.AT.regex
    override val au: Regex get() = PostcodeFormat.AU.regex
    override val ca: Regex get() = todoCa(de)
    override val be: Regex get() = PostcodeFormat.BE.regex
    override val bg: Regex get() = PostcodeFormat.BG.regex
    override val ch: Regex get() = PostcodeFormat.CH.regex
    override val de: Regex get() = PostcodeFormat.DE.regex
    override val ie: Regex get() = PostcodeFormat.IE.regex
    override val nl: Regex get() = PostcodeFormat.NL.regex
    override val pl: Regex get() = PostcodeFormat.PL.regex
    override val sk: Regex get() = PostcodeFormat.SK.regex
}
