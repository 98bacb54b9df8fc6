// Stand-in for the chat UI kit's channel screen (the UI kit is served by no registry here): shows
// the messages of the channel named by the KEY_CHANNEL_URL argument, sends what the user types,
// and offers a menu of actions on a long press of a message.
package com.sendbird.uikit.fragments

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory
import com.sendbird.uikit.vm.ChannelViewModel
import fz.DialogListItem
import fz.ReadyStatus
import hz.ChannelModule
import jy.BaseMessage
import jy.SendingStatus

open class ChannelFragment : Fragment() {
    private lateinit var module: ChannelModule

    protected val viewModel: ChannelViewModel by lazy {
        val channelUrl = requireArguments().getString(KEY_CHANNEL_URL).orEmpty()
        ViewModelProvider(this, viewModelFactory { initializer { ChannelViewModel(channelUrl) } })
            .get(ChannelViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        module = onCreateModule(args)
        onConfigureParams(module, args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        module.onCreateView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onBeforeReady(viewModel.authenticate(), module, viewModel)
    }

    protected open fun onCreateModule(args: Bundle): ChannelModule = ChannelModule()

    protected open fun onConfigureParams(module: ChannelModule, args: Bundle) {}

    /** Joins the module to the view model once the channel is ready. */
    protected open fun onBeforeReady(status: ReadyStatus, module: ChannelModule, viewModel: ChannelViewModel) {
        if (status != ReadyStatus.READY) return
        val list = module.messageListComponent
        viewModel.messages.observe(viewLifecycleOwner) { list.notifyDataSetChanged(it) }
        list.onMessageLongClick = ::showMessageContextMenu
        module.messageInputComponent.onSend = viewModel::sendUserMessage
    }

    /** The actions offered for a message: the user's own can be deleted, failed ones resent. */
    protected open fun makeMessageContextMenu(message: BaseMessage): List<DialogListItem> {
        val keys = when (MessageViewHolderFactory.getMessageType(message)) {
            MessageType.VIEW_TYPE_USER_MESSAGE_ME -> when (message.sendingStatus) {
                // Here a sent message of the user's own offers only copy and delete; the chat UI
                // kit's own menu also offers editing such a text message.
                SendingStatus.SUCCEEDED -> listOf(R.string.sb_text_channel_anchor_copy, R.string.sb_text_channel_anchor_delete)
                SendingStatus.FAILED -> listOf(
                    R.string.sb_text_channel_anchor_retry,
                    R.string.sb_text_button_cancel,
                    R.string.sb_text_channel_anchor_delete,
                )
                SendingStatus.PENDING -> emptyList()
            }
            MessageType.VIEW_TYPE_USER_MESSAGE_OTHER -> listOf(R.string.sb_text_channel_anchor_copy)
            MessageType.VIEW_TYPE_UNKNOWN -> emptyList()
        }
        return keys.map { DialogListItem(it) }
    }

    private fun showMessageContextMenu(message: BaseMessage) {
        val items = makeMessageContextMenu(message)
        if (items.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(items.map { getString(it.key) }.toTypedArray()) { _, which ->
                onMessageContextMenuItemClicked(message, items[which])
            }
            .show()
    }

    private fun onMessageContextMenuItemClicked(message: BaseMessage, item: DialogListItem) {
        when (item.key) {
            R.string.sb_text_channel_anchor_copy -> {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(message.channelUrl, message.message))
            }
            R.string.sb_text_channel_anchor_retry -> viewModel.resendMessage(message)
            R.string.sb_text_channel_anchor_delete -> viewModel.deleteMessage(message)
        }
    }

    companion object {
        const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"
    }
}
