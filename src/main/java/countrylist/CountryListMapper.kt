/*
 * Builds the country switcher's rows from market codes. Each code gets a flag drawable, a name
 * string resource and a site URL made from its domain, and every row starts unselected. Both
 * lookups are exhaustive whens over CountryCode, so a new CountryCode value fails to compile until
 * both lookups give it an entry.
 */
package countrylist

import accessibility.DomainCountryResolver
import app.brand.CountryCode
import app.pie.PieDrawableIds
import com.renvalio.countryswitcher.R
import com.renvalio.countryswitcher.ui.model.CountryUrl
import com.renvalio.countryswitcher.ui.model.DisplayCountry

/** Maps the app's markets to the country switcher's rows: flag, name and site of each. */
class CountryListMapper {
    /**
     * Keeps the input's order and length, so an empty list gives an empty list.
     */
    fun map(countries: List<CountryCode>): List<DisplayCountry> = countries.map(::map)

    /**
     * The URL is the https scheme, the www host prefix, the domain from DomainCountryResolver and
     * a closing slash. isSelected is fixed to false here, so every row returned is unselected.
     */
    fun map(code: CountryCode): DisplayCountry.Internal =
        DisplayCountry.Internal(code, flag(code), name(code), CountryUrl("https://www.${DomainCountryResolver(code).get()}/"), isSelected = false)

    /**
     * Returns a drawable resource id from the shared icon set, not an index or a code.
     */
    private fun flag(code: CountryCode): Int = when (code) {
        CountryCode.AT -> PieDrawableIds.ic_pie_flag_austria
        CountryCode.AU -> PieDrawableIds.ic_pie_flag_australia
        CountryCode.BE -> PieDrawableIds.ic_pie_flag_belgium
        CountryCode.BG -> PieDrawableIds.ic_pie_flag_bulgaria
        CountryCode.CA -> PieDrawableIds.ic_pie_flag_canada
        CountryCode.CH -> PieDrawableIds.ic_pie_flag_switzerland
        CountryCode.DE -> PieDrawableIds.ic_pie_flag_germany
        CountryCode.DK -> PieDrawableIds.ic_pie_flag_denmark
        CountryCode.ES -> PieDrawableIds.ic_pie_flag_spain
        CountryCode.IE -> PieDrawableIds.ic_pie_flag_ireland
        CountryCode.IT -> PieDrawableIds.ic_pie_flag_italy
        CountryCode.LU -> PieDrawableIds.ic_pie_flag_luxembourg
        CountryCode.NL -> PieDrawableIds.ic_pie_flag_netherlands
        CountryCode.PL -> PieDrawableIds.ic_pie_flag_poland
        CountryCode.SK -> PieDrawableIds.ic_pie_flag_slovakia
        CountryCode.UK -> PieDrawableIds.ic_pie_flag_united_kingdom
    }

    /**
     * Returns a string resource id, so the name appears in the device's language only once it is
     * resolved against resources.
     */
    private fun name(code: CountryCode): Int = when (code) {
        CountryCode.AT -> R.string.country_name_at
        CountryCode.AU -> R.string.country_name_au
        CountryCode.BE -> R.string.country_name_be
        CountryCode.BG -> R.string.country_name_bg
        CountryCode.CA -> R.string.country_name_ca
        CountryCode.CH -> R.string.country_name_ch
        CountryCode.DE -> R.string.country_name_de
        CountryCode.DK -> R.string.country_name_dk
        CountryCode.ES -> R.string.country_name_es
        CountryCode.IE -> R.string.country_name_ie
        CountryCode.IT -> R.string.country_name_it
        CountryCode.LU -> R.string.country_name_lu
        CountryCode.NL -> R.string.country_name_nl
        CountryCode.PL -> R.string.country_name_pl
        CountryCode.SK -> R.string.country_name_sk
        CountryCode.UK -> R.string.country_name_uk
    }
}
