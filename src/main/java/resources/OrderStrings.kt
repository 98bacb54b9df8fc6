package resources

/** The order details' string resources that its factories name. */
object OrderStrings {
    /**
     * Each value is fixed when the object is first used, and its type is inferred as Int from the
     * R field.
     */
    val orders_OK = R.string.orders_OK
    val orders_error_retry_button = R.string.orders_error_retry_button
    val orders_stl_order_number = R.string.orders_stl_order_number
    val orders_stl_dialog_message = R.string.orders_stl_dialog_message
    val orders_dialog_close_button = R.string.orders_dialog_close_button
    /**
     * The non-trackable title and the two non-trackable bodies are separate ids. Nothing here
     * chooses between the grocery body and the other body.
     */
    val orders_delivery_status_processing_title_non_trackable_order = R.string.orders_delivery_status_processing_title_non_trackable_order
    val orders_dialog_non_trackable_order_body = R.string.orders_dialog_non_trackable_order_body
    val orders_dialog_non_trackable_grocery_order_body = R.string.orders_dialog_non_trackable_grocery_order_body
    val orders_dialog_review_order_success_title = R.string.orders_dialog_review_order_success_title
    val orders_dialog_review_order_success_body = R.string.orders_dialog_review_order_success_body
}
