package nj

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.help.livechat.network.LivechatConsumerApi
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import qj.ErrorEvent
import retrofit2.HttpException
import zendesk.android.Zendesk

/**
 * Starts the help chat: the live chat's channel from the server, then Zendesk messaging on it.
 * [messagingReady] turns true once the conversation can be shown; what goes wrong comes through
 * [errorEvent].
 */
class ZendeskViewModel(
    private val application: Application,
    private val livechatConsumerApi: LivechatConsumerApi,
) : ViewModel() {
    private val errors = Channel<ErrorEvent>(Channel.BUFFERED)
    val errorEvent: Flow<ErrorEvent> = errors.receiveAsFlow()

    private val _messagingReady = MutableStateFlow(false)
    val messagingReady: StateFlow<Boolean> = _messagingReady

    init {
        viewModelScope.launch { start() }
    }

    private suspend fun start() {
        val configuration = try {
            livechatConsumerApi.configuration()
        } catch (e: IOException) {
            errors.send(ErrorEvent.InitialisationError)
            return
        } catch (e: HttpException) {
            errors.send(ErrorEvent.InitialisationError)
            return
        }
        val channelKey = configuration.channelKey
        if (channelKey.isNullOrBlank()) {
            errors.send(ErrorEvent.NoChannelKey)
            return
        }
        // The bot answers on its own; without agents it cannot hand the chat over.
        if (!configuration.agentsAvailable) errors.send(ErrorEvent.NoAgentsAvailable)
        Zendesk.initialize(
            application,
            channelKey,
            successCallback = { _messagingReady.value = true },
            failureCallback = { errors.trySend(ErrorEvent.InitialisationError) },
        )
    }
}
