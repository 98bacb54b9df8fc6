/*
 * Exposes the location screens' string resource ids under their resource names, read from R.string
 * once, when the object is first used.
 */
package location

import com.renvalio.app.R

/** The location screens' texts. */
object LocationStrings {
    val current_location: Int = R.string.current_location
    val finding_your_location: Int = R.string.finding_your_location
    val use_your_location: Int = R.string.use_your_location
    val one_address_autocomplete_sign_in_to_see_address_title: Int = R.string.one_address_autocomplete_sign_in_to_see_address_title
    val one_address_autocomplete_similar_addresses_title: Int = R.string.one_address_autocomplete_similar_addresses_title
}
