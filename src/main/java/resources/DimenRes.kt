package resources

import com.renvalio.app.R

/** The checkout's dimensions, by the names its code reads them under. */
object DimenRes {
    val grid_248: Int = R.dimen.grid_248
    val customer_details_form_restaurant_notes_height: Int = R.dimen.customer_details_form_restaurant_notes_height
}
