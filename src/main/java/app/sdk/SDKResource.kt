package app.sdk

import app.R

/** The assistant SDK's string resources that its composables name. */
object SDKResource {
    val assistant_chat_basket_add_to_order = R.string.assistant_chat_basket_add_to_order
    val assistant_chat_basket_send = R.string.assistant_chat_basket_send
    val assistant_chat_menu_item_required = R.string.assistant_chat_menu_item_required
}
