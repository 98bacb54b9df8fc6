package strings

import com.renvalio.app.R

/** The checkout's texts, by the names its code reads them under. */
object CheckoutStrings {
    val checkout_dynamic_delivery_fee_inline_label: Int = R.string.checkout_dynamic_delivery_fee_inline_label
}
