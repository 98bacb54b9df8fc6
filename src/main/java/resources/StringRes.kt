/*
 * Maps checkout and customer-details message names to their Android string resource ids. Every
 * entry is a stored Int, set once when the object is first accessed. Nothing here reads the text,
 * so resolving an id still needs a Context or a composition. Because every entry shares the Int
 * type, swapping two of them still compiles and shows up only as the wrong text on screen.
 */
package resources

import com.renvalio.app.R

/** The checkout's string resources, by the names its code reads them under. */
object StringRes {
    /**
     * The change-required and confirmation warnings for a prefilled address are separate ids;
     * which one applies is chosen outside this object.
     */
    val customer_details_form_prefill_address_change_required_warning: Int = R.string.customer_details_form_prefill_address_change_required_warning
    val customer_details_form_prefill_address_confirmation_warning: Int = R.string.customer_details_form_prefill_address_confirmation_warning
    val customer_details_add_tax_id_tag_message: Int = R.string.customer_details_add_tax_id_tag_message
    /**
     * The order of entries in this object has no effect on their values.
     */
    val checkout_proximity_warning: Int = R.string.checkout_proximity_warning
    val customer_details_form_restaurant_order_summary_title: Int = R.string.customer_details_form_restaurant_order_summary_title
    val order_summary_bottom_sheet_restricted_vouchers_item_excluded_from_voucher: Int = R.string.order_summary_bottom_sheet_restricted_vouchers_item_excluded_from_voucher
    /**
     * The plain and _v2 tipping subtitles are both kept, and nothing here chooses between them.
     */
    val customer_details_form_label_tipping_info_subtitle: Int = R.string.customer_details_form_label_tipping_info_subtitle
    val customer_details_form_label_tipping_info_subtitle_v2: Int = R.string.customer_details_form_label_tipping_info_subtitle_v2
    val delivery_method_bottom_sheet_button: Int = R.string.delivery_method_bottom_sheet_button
    val checkout_form_restricted_items_vouchers_bottom_sheet_dialog_description: Int = R.string.checkout_form_restricted_items_vouchers_bottom_sheet_dialog_description
    /**
     * The fee entries are separate ids: a service fee body and label, then a dynamic delivery fee
     * info title and a delivery fee label.
     */
    val menu_service_fee_compliant_body: Int = R.string.menu_service_fee_compliant_body
    val checkout_payment_service_fee_label: Int = R.string.checkout_payment_service_fee_label
    val checkout_dynamic_delivery_fee_info_title: Int = R.string.checkout_dynamic_delivery_fee_info_title
    val checkout_payment_delivery_fee_label: Int = R.string.checkout_payment_delivery_fee_label
    /**
     * Age verification covers two error kinds, a general failure and an inappropriate age. Each
     * has its own title and body, and the retry and back-to-basket buttons follow.
     */
    val age_verification_general_error_dialog_title: Int = R.string.age_verification_general_error_dialog_title
    val age_verification_general_error_dialog_body: Int = R.string.age_verification_general_error_dialog_body
    val age_verification_try_again_button: Int = R.string.age_verification_try_again_button
    val age_verification_back_to_basket_button: Int = R.string.age_verification_back_to_basket_button
    val age_verification_inappropriate_age_error_title: Int = R.string.age_verification_inappropriate_age_error_title
    val age_verification_inappropriate_age_error_body: Int = R.string.age_verification_inappropriate_age_error_body
    val customer_details_form_label_tipping_info_button: Int = R.string.customer_details_form_label_tipping_info_button
    val customer_details_form_label_delivery_fee_change_title: Int = R.string.customer_details_form_label_delivery_fee_change_title
    val customer_details_form_label_delivery_fee_change_subtitle: Int = R.string.customer_details_form_label_delivery_fee_change_subtitle
    val customer_details_generic_error: Int = R.string.customer_details_generic_error
    /**
     * retry has no checkout prefix, but like every entry here it comes from the app's R class
     * imported above.
     */
    val retry: Int = R.string.retry
    val customer_details_secondary_cta_button: Int = R.string.customer_details_secondary_cta_button
    val date_of_birth_verification_row_required_label: Int = R.string.date_of_birth_verification_row_required_label
    val checkout_delivery_free_offer_title: Int = R.string.checkout_delivery_free_offer_title
    val checkout_details_otp_modal_conditions_title: Int = R.string.checkout_details_otp_modal_conditions_title
    val checkout_terms_and_conditions: Int = R.string.checkout_terms_and_conditions
    /**
     * Validation messages start here: mandatory-field messages, then too-short and too-long
     * messages for first name, last name, phone, table, note and voucher.
     */
    val customer_details_form_validation_mandatory_first_name: Int = R.string.customer_details_form_validation_mandatory_first_name
    val customer_details_form_label_error_phone_too_short: Int = R.string.customer_details_form_label_error_phone_too_short
    val customer_details_form_validation_mandatory_table_number: Int = R.string.customer_details_form_validation_mandatory_table_number
    val customer_details_form_label_error_first_name_too_long: Int = R.string.customer_details_form_label_error_first_name_too_long
    val customer_details_form_label_error_last_name_too_long: Int = R.string.customer_details_form_label_error_last_name_too_long
    val customer_details_form_label_error_phone_too_long: Int = R.string.customer_details_form_label_error_phone_too_long
    val customer_details_form_label_error_table_too_long: Int = R.string.customer_details_form_label_error_table_too_long
    val customer_details_form_label_error_note_too_long: Int = R.string.customer_details_form_label_error_note_too_long
    val customer_details_form_label_error_voucher_too_long: Int = R.string.customer_details_form_label_error_voucher_too_long
    val checkout_details_content_description_address_click: Int = R.string.checkout_details_content_description_address_click
    /**
     * An empty phone and a missing mandatory phone have distinct message ids.
     */
    val customer_details_form_validation_phone_empty: Int = R.string.customer_details_form_validation_phone_empty
    val customer_details_form_validation_mandatory_phone_number: Int = R.string.customer_details_form_validation_mandatory_phone_number
    val customer_details_form_phone_end_icon_content_description: Int = R.string.customer_details_form_phone_end_icon_content_description
    val checkout_details_content_description_add_phone_number: Int = R.string.checkout_details_content_description_add_phone_number
    /**
     * The reference-code entry and its sheet placeholder are two ids, while the reference's
     * maximum length is an integer resource in IntegerRes.
     */
    val checkout_details_add_jet_pay_reference_code: Int = R.string.checkout_details_add_jet_pay_reference_code
    val checkout_details_add_jet_pay_reference_code_sheet_placeholder_label: Int = R.string.checkout_details_add_jet_pay_reference_code_sheet_placeholder_label
    val checkout_details_add_voucher_sheet_cancel_button: Int = R.string.checkout_details_add_voucher_sheet_cancel_button
    val checkout_details_collection_time: Int = R.string.checkout_details_collection_time
    val checkout_details_courier_notes: Int = R.string.checkout_details_courier_notes
    val checkout_details_delivery_time: Int = R.string.checkout_details_delivery_time
    val checkout_details_save_button: Int = R.string.checkout_details_save_button
    /**
     * The _compose hint and label for the courier note are resources of their own, distinct from
     * checkout_details_courier_notes above.
     */
    val customer_details_form_hint_add_note_courier_compose: Int = R.string.customer_details_form_hint_add_note_courier_compose
    val customer_details_form_label_leave_note_courier_compose: Int = R.string.customer_details_form_label_leave_note_courier_compose
    val customer_details_notes_label: Int = R.string.customer_details_notes_label
    val customer_details_optional_label: Int = R.string.customer_details_optional_label
    /**
     * Field hints for first name, last name, phone and table follow, with the required and
     * optional markers as separate ids.
     */
    val customer_details_form_label_your_details: Int = R.string.customer_details_form_label_your_details
    val customer_details_form_hint_first_name: Int = R.string.customer_details_form_hint_first_name
    val customer_details_required_label: Int = R.string.customer_details_required_label
    val customer_details_form_hint_last_name: Int = R.string.customer_details_form_hint_last_name
    val customer_details_form_hint_phone: Int = R.string.customer_details_form_hint_phone
    val customer_details_form_hint_table: Int = R.string.customer_details_form_hint_table
    /**
     * The OTP and extension modal texts close the list with the transaction costs label, while the
     * OTP modal's conditions title is listed earlier as
     * checkout_details_otp_modal_conditions_title.
     */
    val checkout_details_otp_modal_description: Int = R.string.checkout_details_otp_modal_description
    val checkout_details_extension_modal_description: Int = R.string.checkout_details_extension_modal_description
    val checkout_details_extension_modal_title: Int = R.string.checkout_details_extension_modal_title
    val checkout_details_transaction_costs_label: Int = R.string.checkout_details_transaction_costs_label
}
