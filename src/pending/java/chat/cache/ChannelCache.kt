/*
 * Declares a clearable channel cache that counts, looks up, upserts and removes channels by URL
 * and records message purge offsets. It also reports each channel's last-updated time and loads
 * GroupChannel pages for a query, with loading able to throw SendbirdException.
 */
package chat.cache

import channelcache.CheckoutVouchersFeature
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import query.ChannelQuery

interface ChannelCache : Clearable {
    fun countChannels(channelUrls: List<String>): Int

    fun findUrlsByCustomType(customTypes: List<String>): List<Pair<String, String>>

    fun get(channelUrl: String): BaseChannel?
    fun updatePurgeOffsets(messagePurgeOffset: Map<String, Long>)
    fun upsertChannels(channels: Collection<BaseChannel>): Boolean
    fun getChannels(): List<BaseChannel>
    fun getLastUpdatedAt(channel: BaseChannel): Long
    fun removeChannel(channelUrl: String): Boolean

    @Throws(SendbirdException::class)
    fun loadChannels(query: ChannelQuery, count: Int, base: CheckoutVouchersFeature): List<GroupChannel>
}
