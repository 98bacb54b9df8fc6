/*
 * Fetches a member from groupChannel.cachedMembers by userId. It returns null when userId is null
 * or has no entry.
 */
package com.sendbird.android.channel

import com.sendbird.android.user.Member

internal class MemberLookup(
    private val userId: String?,
    private val groupChannel: GroupChannel
) : (Map<String, Member>) -> Member? {
    override fun invoke(members: Map<String, Member>): Member? {
        val id = userId
        if (id != null) {
            return groupChannel.cachedMembers[id]
        }
        return null
    }
}
