/*
 * Resolves the application's navigator and checks the intents it builds for order help. An
 * OrderChatRequest opens the chat bot activity, and an OrderChatRequestSimple opens the help form,
 * each with the order's id under EXTRA_ORDER_ID.
 */
package helpchat

import androidx.test.core.app.ApplicationProvider
import app.help.HelpCentreIntentCreator
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import fulfilment.FulfilmentType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderChatRequestTest {

    @Test
    fun anOrdersHelpRequestOpensTheChatBotOrTheHelpFormAboutThatOrder() {
        val app: JEApplication = ApplicationProvider.getApplicationContext()
        val navigator = (app.generatedComponent() as JEApplicationComponent).navigator()

        val chat = navigator.createIntent(app, OrderChatRequest("order-1", "1001", FulfilmentType.DELIVERY))
        // The target is compared by class name, read from the intent's component.
        assertEquals(HelpZendeskChatBotActivity::class.java.name, chat.component?.className)
        assertEquals("order-1", chat.getStringExtra(HelpCentreIntentCreator.EXTRA_ORDER_ID))

        // Only the order id is given here, and it still reaches the form's extra.
        val form = navigator.createIntent(app, OrderChatRequestSimple("order-1"))
        assertEquals(HelpFormActivity::class.java.name, form.component?.className)
        assertEquals("order-1", form.getStringExtra(HelpCentreIntentCreator.EXTRA_ORDER_ID))
    }
}
