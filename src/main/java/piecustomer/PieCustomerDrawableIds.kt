/*
 * Holds one large customer illustration's drawable id, read once.
 */
package piecustomer

import com.renvalio.app.R

object PieCustomerDrawableIds {
    val img_pie_customer_getting_notification_2_large: Int = R.drawable.img_pie_customer_getting_notification_2_large
}
