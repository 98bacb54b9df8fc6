/*
 * Customises a chat channel screen built on the base ChannelFragment. Each method calls its super
 * first and then adjusts the result. When the module is created, it receives this fragment's own
 * view-holder factory and message-status listener. The message list config is replaced with a zero
 * grouping window. Long-press menus are cut down to set actions per message kind, and once the
 * screen is nearly ready the current channel is pushed to the message list as an event.
 */
package com.privomex.courierchat.api.components

import android.os.Bundle
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory
import com.sendbird.uikit.fragments.ChannelFragment
import com.sendbird.uikit.vm.ChannelViewModel
import fz.DialogListItem
import fz.MessageListConfig
import fz.ReadyStatus
import hz.ChannelModule
import iz.MessageViewHolderProvider
import iz.OnMessageStatusListener
import jy.BaseMessage
import jy.SendingStatus
import oa.ChannelEvent
import oa.MessageStatusListener
import oa.ViewHolderFactory

class CustomChannelFragment : ChannelFragment() {
    /**
     * Menu items are matched by key against these string resource ids. An id the base menu never
     * produced simply matches nothing.
     */
    private val sentMessageAnchorItems: List<Int> =
        listOf(R.string.sb_text_channel_anchor_copy)

    private val failedMessageAnchorItems: List<Int> = listOf(
        R.string.sb_text_channel_anchor_retry,
        R.string.sb_text_button_cancel,
        R.string.sb_text_channel_anchor_delete
    )

    private val receivedMessageAnchorItems: List<Int> =
        listOf(R.string.sb_text_channel_anchor_copy)

    private val messageViewHolderFactory: MessageViewHolderProvider = ViewHolderFactory()
    private val messageStatusListener: OnMessageStatusListener = MessageStatusListener()

    override fun onConfigureParams(module: ChannelModule, args: Bundle) {
        super.onConfigureParams(module, args)
        // The config is assigned after super, so it replaces any message list config the base
        // class set.
        module.messageListComponent.params.messageListConfig =
            MessageListConfig.Builder().setGroupingWindowMillis(0).build()
    }

    override fun makeMessageContextMenu(message: BaseMessage): List<DialogListItem> {
        val menuItems = super.makeMessageContextMenu(message)
        val messageStatus = message.sendingStatus
        // Only own and others' user messages are filtered. Every other message type keeps the base
        // menu as is.
        when (MessageViewHolderFactory.getMessageType(message)) {
            MessageType.VIEW_TYPE_USER_MESSAGE_ME -> {
                // Only SUCCEEDED limits own messages to copy. Any other status, pending included,
                // allows retry, cancel and delete.
                val validAnchorItems = when (messageStatus) {
                    SendingStatus.SUCCEEDED -> sentMessageAnchorItems
                    SendingStatus.FAILED -> failedMessageAnchorItems
                    else -> failedMessageAnchorItems
                }

                // Order comes from the base menu, not from these lists. The result is a new list,
                // and the base list is left as is.
                return menuItems.filterTo(ArrayList()) { item -> validAnchorItems.contains(item.key) }
            }

            MessageType.VIEW_TYPE_USER_MESSAGE_OTHER -> {
                return menuItems.filterTo(ArrayList()) { item ->
                    receivedMessageAnchorItems.contains(
                        item.key
                    )
                }
            }

            else -> {
                return menuItems
            }
        }
    }

    override fun onBeforeReady(
        status: ReadyStatus,
        module: ChannelModule,
        viewModel: ChannelViewModel
    ) {
        super.onBeforeReady(status, module, viewModel)
        // With no channel yet, no event is sent and the list gets nothing from this step.
        viewModel.getChannel()?.let {
            module.messageListComponent.onEvent(ChannelEvent(it))
        }
    }

    override fun onCreateModule(args: Bundle): ChannelModule {
        val module = super.onCreateModule(args)
        // Both objects are field initialisers, so they exist before any module is created.
        module.setMessageViewHolderFactory(messageViewHolderFactory)
        module.setOnMessageStatusListener(messageStatusListener)
        return module
    }
}
