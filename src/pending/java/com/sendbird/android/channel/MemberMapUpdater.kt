/*
 * Writes the channel's cached members into the given JsonObject as a "members" array, with each
 * element built by Member.toJson. Any existing "members" key in that object is replaced.
 */
package com.sendbird.android.channel

import com.google.gson.JsonObject
import com.sendbird.android.user.Member
import common.toJsonArray

internal class MemberMapUpdater(
    private val json: JsonObject,
    private val groupChannel: GroupChannel
) : (Map<String, Member>) -> Unit {
    override fun invoke(members: Map<String, Member>) {
        // Serializes the channel's cached members, not the passed map.
        json.add("members", groupChannel.cachedMembers.values.map { it.toJson() }.toJsonArray())
    }
}
