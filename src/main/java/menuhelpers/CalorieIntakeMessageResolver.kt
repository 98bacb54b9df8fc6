package menuhelpers

import androidx.annotation.StringRes
import app.basket.CaloriesAndServings
import resources2.MenuStrings
import variation.AvailabilityStatus

/**
 * The calorie intake message a menu shows under its items, by the energy units it lists: none
 * when it lists no energy or hides it.
 */
class CalorieIntakeMessageResolver {
    @StringRes
    fun resolve(caloriesAndServings: CaloriesAndServings): Int? =
        if (caloriesAndServings.isHidden) null else when (caloriesAndServings.availabilityStatus) {
            AvailabilityStatus.KCAL -> MenuStrings.calorie_intake_kcal_only_message_uk
            AvailabilityStatus.KCALANDKJ -> MenuStrings.calorie_intake_kcal_and_kj_message_uk
            AvailabilityStatus.KJ -> MenuStrings.calorie_intake_kj_only_message_au
            AvailabilityStatus.NONE -> null
        }
}
