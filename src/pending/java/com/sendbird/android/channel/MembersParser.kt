/*
 * Applies member data from a channel JSON object to a GroupChannel. A "members" array rebuilds
 * cachedMembers and derives both counts from it. Explicit "member_count" and "joined_member_count"
 * numbers, when present, then override those derived counts. The result is Unit only when
 * joined_member_count was present, and null otherwise.
 */
package com.sendbird.android.channel

import com.google.gson.JsonObject
import com.sendbird.android.user.Member
import common.asObjectOrNull
import common.getArray
import common.getNumber
import member.MemberState

internal class MembersParser(
    private val json: JsonObject,
    private val channel: GroupChannel
) : (Map<String, Member>) -> Unit? {
    override fun invoke(members: Map<String, Member>): Unit? {
        val memberArray = json.getArray("members")
        if (memberArray != null) {
            // Elements that are not objects are dropped. Members that share a userId collapse to
            // the last one, so three entries with two distinct ids give memberCount 2.
            val memberObjects = memberArray.mapNotNull { it.asObjectOrNull() }
            val parsedMembers = memberObjects.map { Member(channel.context, it) }
            val entries = parsedMembers.map { it.userId to it }
            // The map is cleared first, so the array fully replaces the cached members instead of
            // merging into them.
            channel.cachedMembers.clear()
            channel.cachedMembers.putAll(entries)
            channel.memberCount = channel.cachedMembers.size
            val joinedCount = channel.cachedMembers.values.count { it.state == MemberState.JOINED }
            channel.joinedMemberCount = joinedCount
        }
        // For example, an array of 5 members with 3 joined, plus member_count 8, ends with
        // memberCount 8 and joinedMemberCount 3.
        val memberCount = json.getNumber("member_count")
        if (memberCount != null) {
            channel.memberCount = memberCount.toInt()
        }
        val joinedMemberCount = json.getNumber("joined_member_count")
        if (joinedMemberCount != null) {
            channel.joinedMemberCount = joinedMemberCount.toInt()
            return Unit
        }
        return null
    }
}
