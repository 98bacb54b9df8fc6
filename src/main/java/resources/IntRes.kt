package resources

import com.renvalio.app.R

/** The personal details form's integer resources, by the names its code reads them under. */
object IntRes {
    val customer_details_form_max_table_length: Int = R.integer.customer_details_form_max_table_length
}
