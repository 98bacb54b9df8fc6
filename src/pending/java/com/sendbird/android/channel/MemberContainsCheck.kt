/*
 * Reports whether groupChannel.cachedMembers has an entry for userId. A null userId always gives
 * false, without looking anything up.
 */
package com.sendbird.android.channel

import com.sendbird.android.user.Member

internal class MemberContainsCheck(
    private val userId: String?,
    private val groupChannel: GroupChannel
) : (Map<String, Member>) -> Boolean {
    override fun invoke(members: Map<String, Member>): Boolean {
        val id = userId
        return if (id != null) groupChannel.cachedMembers.containsKey(id) else false
    }
}
