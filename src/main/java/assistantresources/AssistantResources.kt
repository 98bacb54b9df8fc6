/*
 * Each getter below returns a string or plural resource id from the app's R class. The id is read
 * on every access rather than stored in the object.
 */
package assistantresources

import com.renvalio.app.R

/** The strings of the assistant's recommendation cards. */
object Strings {
    val assistant_recommended_retailer_hide_reviews_summary: Int get() = R.string.assistant_recommended_retailer_hide_reviews_summary
    val assistant_recommended_retailer_reviews_summary: Int get() = R.string.assistant_recommended_retailer_reviews_summary
    val assistant_recommended_retailer_reviews_disclaimer: Int get() = R.string.assistant_recommended_retailer_reviews_disclaimer
    val assistant_top_pick_title1: Int get() = R.string.assistant_top_pick_title1
    val assistant_top_pick_title2: Int get() = R.string.assistant_top_pick_title2
}

/** The plurals of the assistant's recommendation cards. */
object Plurals {
    /**
     * A plurals id, so it must be resolved with a quantity rather than as a plain string.
     */
    val assistant_recommended_retailer_load_suggestions: Int get() = R.plurals.assistant_recommended_retailer_load_suggestions
}
