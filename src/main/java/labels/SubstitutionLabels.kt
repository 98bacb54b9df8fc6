/*
 * Maps each basket substitution choice to the string resources of its title and its description,
 * and the explanation's expanded state to its toggle's text; the ids returned still need resolving
 * by the caller.
 */
package labels

import androidx.annotation.StringRes
import app.basket.BasketSubstitutionType
import com.renvalio.app.R

/** The texts of the substitutions screen's choices and of its explanation's toggle. */
object SubstitutionLabels {
    @StringRes
    fun title(type: BasketSubstitutionType): Int = when (type) {
        // An exhaustive when with no else: a new BasketSubstitutionType stops compiling until it
        // gets a title here and a description below.
        BasketSubstitutionType.BEST_MATCH -> R.string.substitution_best_match_basket_item
        BasketSubstitutionType.REFUND -> R.string.substitution_refund_item_basket_item
        BasketSubstitutionType.ITEM -> R.string.substitution_each_item_basket_item
    }

    @StringRes
    fun description(type: BasketSubstitutionType): Int = when (type) {
        BasketSubstitutionType.BEST_MATCH -> R.string.substitution_best_match_description
        BasketSubstitutionType.REFUND -> R.string.substitution_refund_description
        BasketSubstitutionType.ITEM -> R.string.substitution_each_item_description
    }

    @StringRes
    fun toggleText(isExpanded: Boolean): Int =
        if (isExpanded) R.string.substitution_information_show_less else R.string.substitution_information_show_more
}
