package com.renvalio.help.livechat.messaging

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvalio.app.helpViewModelFactory
import kj.ChatbotUiAction
import kj.HelpZendeskChatbotScreen
import nj.ZendeskViewModel
import theme.PieTheme
import zendesk.android.Zendesk

/**
 * The help chat bot: a loading screen while the chat starts, then the Zendesk conversation. If the
 * chat cannot start, the error is shown and the screen closes once it is dismissed.
 */
class HelpZendeskChatBotActivity : ComponentActivity() {
    private val viewModel: ZendeskViewModel by viewModels { helpViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val ready by viewModel.messagingReady.collectAsStateWithLifecycle()
            LaunchedEffect(ready) {
                if (ready) {
                    Zendesk.instance.messaging.showMessaging(this@HelpZendeskChatBotActivity)
                    finish()
                }
            }
            PieTheme {
                HelpZendeskChatbotScreen(viewModel) { action ->
                    when (action) {
                        ChatbotUiAction.OnErrorMessageDismissed -> finish()
                    }
                }
            }
        }
    }
}
