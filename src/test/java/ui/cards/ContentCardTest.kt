/*
 * Renders a ContentCard for a basket-items event in the light theme. The event's header has a
 * title, a subtitle and one fact, and its list holds two items with different optional fields. The
 * test checks that the header texts, both item names, the trailing price and the item subtitle
 * appear. It then expects one click on the title to call onClick exactly once.
 */
package ui.cards

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentCardType
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact
import com.privomex.assistant.sdk.realtime.uievents.ContentCardEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class ContentCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun showsTheHeaderAndItemsAndReportsAClick() {
        // The first item sets a trailing text and a check, and the second sets a subtitle, so each
        // optional field is exercised by one item.
        val event = ContentCardEvent(
            ContentCardType.BasketItems,
            CardHeader("Your basket", subtitle = "Pizza Place", facts = listOf(Fact(label = "Items", value = "2"))),
            ContentList(
                listOf(
                    CardItem.ListItem("Margherita", trailingText = "£8.00", isChecked = true),
                    CardItem.ListItem("Garlic bread", subtitle = "Extra cheese"),
                )
            ),
            basketInfo = null,
        )
        // Counts calls, so the expected 1 also rules out a handler that fires twice per tap.
        var clicks = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) { ContentCard(event, onClick = { clicks++ }) }
        }

        listOf("Your basket", "Pizza Place", "Margherita", "£8.00", "Garlic bread", "Extra cheese")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // The click lands on the header title, so the card's handler must receive clicks made on
        // its text.
        rule.onNodeWithText("Your basket").performClick()
        assertEquals(1, clicks)
    }
}
