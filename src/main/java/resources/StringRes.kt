package resources

import com.renvalio.app.R

/** The checkout's string resources, by the names its code reads them under. */
object StringRes {
    val customer_details_form_label_tipping_info_subtitle: Int = R.string.customer_details_form_label_tipping_info_subtitle
    val customer_details_form_label_tipping_info_subtitle_v2: Int = R.string.customer_details_form_label_tipping_info_subtitle_v2
    val delivery_method_bottom_sheet_button: Int = R.string.delivery_method_bottom_sheet_button
    val checkout_form_restricted_items_vouchers_bottom_sheet_dialog_description: Int = R.string.checkout_form_restricted_items_vouchers_bottom_sheet_dialog_description
}
