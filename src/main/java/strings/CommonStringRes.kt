package strings

import com.renvalio.app.R

/** Texts the checkout's breakdown shares with the basket. */
object CommonStringRes {
    val checkout_details_subtotal_label: Int = R.string.checkout_details_subtotal_label
    val checkout_payment_service_fee_label: Int = R.string.checkout_payment_service_fee_label
    val menu_service_fee_info_content_description: Int = R.string.menu_service_fee_info_content_description
}
