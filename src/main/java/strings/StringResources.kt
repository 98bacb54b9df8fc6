/*
 * Gives string resource ids for the payment options screen and the stamp card info sheet under
 * their resource names, so callers read them through this object instead of R.
 */
package strings

import com.renvalio.app.R

/**
 * These are plain vals set once when the object is first used, unlike FilterStringResources'
 * getters, which read R on each access. Callers still resolve the text from each id.
 */
object StringResources {
    val show_less: Int = R.string.show_less
    val show_more: Int = R.string.show_more
    val payment_options_search: Int = R.string.payment_options_search
    val payment_options_open_banking_redirection_notification: Int = R.string.payment_options_open_banking_redirection_notification
    val payment_options_jet_plus_subscription_card_required_notification: Int = R.string.payment_options_jet_plus_subscription_card_required_notification
    val payment_option_remove_saved_method_dialog_title: Int = R.string.payment_option_remove_saved_method_dialog_title
    val payment_option_remove_saved_method_dialog_body: Int = R.string.payment_option_remove_saved_method_dialog_body
    /**
     * These four ids are the stamp card info sheet's title, subtitle and two example lines.
     */
    val stampcard_shared_info_modal_title: Int = R.string.stampcard_shared_info_modal_title
    val stampcard_shared_info_modal_subtitle: Int = R.string.stampcard_shared_info_modal_subtitle
    val stampcard_shared_info_modal_example_discount: Int = R.string.stampcard_shared_info_modal_example_discount
    val stampcard_shared_info_modal_example_5_orders_total: Int = R.string.stampcard_shared_info_modal_example_5_orders_total
}
