/*
 * Reports a click on the other assistant chat button to the processor as an argument-free suspend
 * call.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class OtherAssistantChatClickAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.onOtherAssistantChatButtonClicked()
    }
}
