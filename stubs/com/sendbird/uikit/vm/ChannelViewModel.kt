// Stand-in for the chat UI kit's channel view model (the UI kit is served by no registry here):
// the channel of the screen and its messages, from the chat SDK stand-in.
package com.sendbird.uikit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.params.UserMessageCreateParams
import fz.ReadyStatus
import jy.BaseMessage
import sdk.SendbirdChat

class ChannelViewModel(private val channelUrl: String) : ViewModel() {
    private var channel: BaseChannel? = null
    private val messageList = MutableLiveData<List<BaseMessage>>(emptyList())
    private val onChannelChanged: (BaseChannel) -> Unit = { messageList.postValue(it.messages) }

    val messages: LiveData<List<BaseMessage>> = messageList

    fun getChannel(): BaseChannel? = channel

    /** Ready when a user is connected and the channel exists. */
    fun authenticate(): ReadyStatus {
        if (channel != null) return ReadyStatus.READY
        if (SendbirdChat.currentUser == null) return ReadyStatus.ERROR
        val found = SendbirdChat.getChannel(channelUrl) ?: return ReadyStatus.ERROR
        channel = found
        found.addChangeListener(onChannelChanged)
        messageList.value = found.messages
        return ReadyStatus.READY
    }

    fun sendUserMessage(text: String) {
        channel?.sendUserMessage(UserMessageCreateParams(text))
    }

    fun resendMessage(message: BaseMessage) {
        channel?.resendMessage(message)
    }

    fun deleteMessage(message: BaseMessage) {
        channel?.deleteMessage(message)
    }

    override fun onCleared() {
        channel?.removeChangeListener(onChannelChanged)
    }
}
