/*
 * Republishes string resource ids from the tellenia module's R, so that callers can reach the
 * stamp-card sheet's texts through this object. Each value is read from R once, when the object is
 * first used, and the names keep the resource names unchanged.
 */
package shared

import com.privomex.tellenia.R

/** The string ids of the stamp cards' "how it works" sheet. */
object StampCardsSharedStringIds {
    val stampcard_shared_info_modal_how_it_works: Int = R.string.stampcard_shared_info_modal_how_it_works
    val stampcard_shared_info_modal_6th_order_note: Int = R.string.stampcard_shared_info_modal_6th_order_note
    val stampcard_shared_info_modal_example_label: Int = R.string.stampcard_shared_info_modal_example_label
    val stampcard_shared_info_modal_payment_note: Int = R.string.stampcard_shared_info_modal_payment_note
    val stampcard_shared_info_modal_terms_and_conditions: Int = R.string.stampcard_shared_info_modal_terms_and_conditions
    val stampcard_shared_info_modal_show_more: Int = R.string.stampcard_shared_info_modal_show_more
    val stampcard_shared_info_modal_show_less: Int = R.string.stampcard_shared_info_modal_show_less
}
