/*
 * Holds string resource ids under their resource names: autocomplete sign-in texts plus a few from
 * other screens.
 */
package strings

import com.renvalio.app.R

/** Texts of the one-address autocomplete. */
object StringRes {
    val one_address_autocomplete_sign_in_to_add_address_title: Int = R.string.one_address_autocomplete_sign_in_to_add_address_title
    val place_new_label: Int = R.string.place_new_label
    val restaurant_card_dish_servings: Int = R.string.restaurant_card_dish_servings
    /**
     * Each val is an int id read from R when the object is first used, not the text itself.
     */
    val one_address_autocomplete_sign_in_to_add_address_subtitle: Int = R.string.one_address_autocomplete_sign_in_to_add_address_subtitle
    val checkout_details_total_label: Int = R.string.checkout_details_total_label
}
