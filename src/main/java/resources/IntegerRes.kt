package resources

import com.renvalio.app.R

/** The checkout's integer resources, by the names its code reads them under. */
object IntegerRes {
    val customer_details_form_max_jet_pay_reference_length: Int = R.integer.customer_details_form_max_jet_pay_reference_length
}
