package app.ordersummary

import com.renvalio.app.R

/** The order summary's string ids that its composables hold. */
object OrderSummaryStringIds {
    val order_summary_out_of_stock_tag_view_text: Int = R.string.order_summary_out_of_stock_tag_view_text
}
