package strategy

import androidx.compose.runtime.MutableState
import com.privomex.assistant.sdk.clients.assistant.AssistRequest
import com.privomex.assistant.sdk.clients.assistant.UserAssistantClient
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import configuration.JetAssistantConfig
import kotlinx.coroutines.flow.MutableStateFlow
import state.ReplyLoadingState

/**
 * How a message goes to the assistant's backend. Both strategies show the loading state while a
 * reply is on its way and hand each reply to the caller.
 */
sealed class ClientStrategy(
    protected val config: JetAssistantConfig,
    private val _replyLoadingState: MutableStateFlow<ReplyLoadingState>,
    private val chatId: MutableState<String>,
    protected val clientWrapper: UserAssistantClient,
) {
    suspend fun send(
        message: String,
        consentedToShareData: Boolean,
        data: AssistantArgs,
        onResponse: (UserAssistantResponse) -> Unit,
    ) {
        _replyLoadingState.value = ReplyLoadingState.Loading
        try {
            val request = AssistRequest(
                chatId = chatId.value,
                message = message,
                tenant = config.tenant(),
                consentedToShareData = consentedToShareData,
                postcode = config.postcode(),
                location = config.location(),
                userAnalyticsId = config.userAnalyticsId(),
                analyticalSessionId = config.analyticalSessionId(),
                installationId = config.installationId(),
                personalise = config.personalise(),
                basket = config.basketInfo(),
                args = data.values,
            )
            deliver(request, config.authToken(), onResponse)
            _replyLoadingState.value = ReplyLoadingState.Idle
        } catch (e: Throwable) {
            // The chat shows the failure in place of the loading bubble, with a retry.
            _replyLoadingState.value = ReplyLoadingState.Error(e)
            throw e
        }
    }

    protected abstract suspend fun deliver(
        request: AssistRequest,
        authToken: String?,
        onResponse: (UserAssistantResponse) -> Unit,
    )
}

/** Waits for the whole answer, then hands on its replies. */
class HttpClientStrategy(
    config: JetAssistantConfig,
    _replyLoadingState: MutableStateFlow<ReplyLoadingState>,
    chatId: MutableState<String>,
    clientWrapper: UserAssistantClient,
) : ClientStrategy(config, _replyLoadingState, chatId, clientWrapper) {
    override suspend fun deliver(
        request: AssistRequest,
        authToken: String?,
        onResponse: (UserAssistantResponse) -> Unit,
    ) {
        clientWrapper.assist(request, authToken).forEach(onResponse)
    }
}

/** Hands on each reply as soon as it has arrived. */
class HttpStreamingClientStrategy(
    config: JetAssistantConfig,
    _replyLoadingState: MutableStateFlow<ReplyLoadingState>,
    chatId: MutableState<String>,
    clientWrapper: UserAssistantClient,
) : ClientStrategy(config, _replyLoadingState, chatId, clientWrapper) {
    override suspend fun deliver(
        request: AssistRequest,
        authToken: String?,
        onResponse: (UserAssistantResponse) -> Unit,
    ) {
        clientWrapper.assistStream(request, authToken).collect { onResponse(it) }
    }
}
