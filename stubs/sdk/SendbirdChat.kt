// Stand-in for the chat SDK's entry point (the SDK is served by no registry here): the connected
// user and the channels known to this device, all kept in memory.
package sdk

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.User
import java.util.concurrent.ConcurrentHashMap

object SendbirdChat {
    private val channels = ConcurrentHashMap<String, BaseChannel>()

    @Volatile
    var currentUser: User? = null
        private set

    fun connect(userId: String, nickname: String = userId): User =
        User(userId, nickname).also { currentUser = it }

    fun disconnect() {
        currentUser = null
        channels.clear()
    }

    /** The channel with this url, made with the given members when it is new. */
    fun getOrCreateChannel(channelUrl: String, name: String, members: List<User>): BaseChannel =
        channels.getOrPut(channelUrl) { BaseChannel(channelUrl, name, members) }

    fun getChannel(channelUrl: String): BaseChannel? = channels[channelUrl]
}
