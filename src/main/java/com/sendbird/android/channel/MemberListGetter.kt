/*
 * Returns a new list of a member map's values, so later changes to the map do not change the
 * returned list.
 */
package com.sendbird.android.channel

import com.sendbird.android.user.Member

internal object MemberListGetter : (Map<String, Member>) -> List<Member> {
    override fun invoke(members: Map<String, Member>): List<Member> {
        return members.values.toList()
    }
}
